package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.pvlight.dataaccess.dao.repository.SamRepo;
import de.lorberex.pvlight.dataaccess.model.samcluster.Sam;
import de.lorberex.pvlight.share.service.rmi.SamclusterControlService;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.managedbeans.datarouting.GenericDetailsSpezifikation;
import de.zenlevia.pvlight.client.services.SamService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import javax.annotation.PostConstruct;
import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.event.DateTextChangeEvent;
import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * ManagedBean Klasse für die Ansicht der Sams.
 */
@Component
@Scope("session")
public class SamBean implements ISamBean {

    private final Logger log = LoggerFactory.getLogger(getClass());
    
    /**
     * Deaktivierungs Zeitpunkt
     */
    private Calendar deactivTime;
    /**
     * Deaktivierungs Benutzer
     */
    private String deactivUser;
    /**
     * Deaktivierungs Kommentar
     */
    private String deactivComment;

    @Autowired
    private SamService samService;

    /**
     * Set by dateTextSamChangeListener and checked by updateEntityDialog. Because the bean is
     * session scoped, the flag persists between requests until the next date change resets it.
     */
    private boolean isDateSamInvalid;
    private UIInput dateTextSam;
    /**
     * Takes the JVM default zone at the time the session bean is created.
     */
    private TimeZone timeZone = TimeZone.getDefault();

    @Autowired
    private SamclusterControlService samCluster;

    private LazyDataModel<Sam> lazyModel;

    @Autowired
    private SamRepo samRepo;

	@PostConstruct
    protected void init() {
        lazyModel = new IcefacesSpringDataLazyModel<Sam>(samRepo,new GenericDetailsSpezifikation<Sam>("samID", true));
    }

    /**
     * <b>Get Methode</b>
     * @return Ruft den lazyModel Wert für ein Sem Bean Objekt ab.
     */
    @Override
    public LazyDataModel<Sam> getLazyModel(){
        return lazyModel;
    }

    /**
     * <b>Set Methode</b>
     * Setze den lazyModel Wert für ein Sem Bean Objekt.
     * @param lazyModel
     */
    @Override
    public void setLazyModel(LazyDataModel<Sam> lazyModel){
        this.lazyModel=lazyModel;
    }

	/**
     * Funktion zum Bearbeiten Eines Datensatzes in der Tabelle einer Seite.
     * @param e - ActionEvent mit der bearbeiteten Zeile
     * @return false bei ungültigem Datum, sonst true
     */
    @Override
    @Transactional
    public boolean updateEntityDialog(ActionEvent e) {
        // Rejects the save before the row is read or anything is written. The flag reflects the
        // last date text change.
        if (isDateSamInvalid) {
            FacesUtils.errorMessage("datumsfelder.ungueltigesDatum", null,null);
            // Replaces the rejected text with an empty submitted value.
            dateTextSam.setSubmittedValue("");
            return false;
        }

        // The row attribute must hold a Sam. Another type fails the cast, and a missing row fails
        // on the next line.
        Sam dto = (Sam) e.getComponent().getAttributes().get("row");

        //datum muss nicht mehr für DB umgerechnet werden
        //das macht das framework von ICEfaces so wie ich das verstanden habe.
        if (dto.getDeactivTime() != null){
            dto.setDeactivTime(dto.getDeactivTime());
        } else {
            dto.setDeactivTime(null);
        }

        // Saved before the monitoring call, so the update is kept even when monitoring cannot be
        // reached.
        this.samService.updateEntity(dto);
        refreshDtos(null);

        try {
            // ruft den Monitoring Dienst auf.
            samCluster.checkSamCluster();
        } catch (Exception ex) {
            // The exception is swallowed and the method still returns true. Because it is not
            // rethrown, it never reaches the @Transactional boundary, so the update saved above is
            // not rolled back.
            log.error("Keine Verbindung zum Monitoring!");
        }

        return true;
    }
    
    /**
     * aktualisiert alle DTOs
     * @param event Das Action Event
     */
    @Override
    @Transactional
    public void refreshDtos(ActionEvent event) {
        getLazyModel();
    }

    /**
     * Liest den Text im Datumsfeld der Sam Tabelle aus und prüft mit Hilfe
     * des SimpleDateFormat interpreters welcher dann mit der lenient-Option auf false
     * ob das Datum ein gültiges ist.
     *
     * Ist das Datum ungültig, so wird die private boolean Variable isDateSamInvalid auf wahr
     * gesetzt, über die dann im anderen Teil des Beans die ungültige Datumseingabe gemeldet wird.
     * @param event
     */
    @Override
	public void dateTextSamChangeListener(DateTextChangeEvent event) {
        // Reset first, so an earlier invalid entry no longer blocks saving once the text changes.
        isDateSamInvalid = false;
        String dateText = event.getDateText();

        // nix wurde eingegeben.
        if("".equals(dateText)) {
            // An empty field counts as valid, so the deactivation date can be cleared.
            return;
        }

        // noch bei den Konstellationen die zu Parsefehlern führen conversionmessage setzen?
        if(dateText != null){
            // Only reached for non-null text. A null text leaves the flag false.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            // Without lenient parsing, impossible values such as day 31 in month 02 raise
            // ParseException instead of rolling over into the next month. parse(String) needs only
            // a valid prefix, so characters after the year are not checked.
            sdf.setLenient(false);

            try{
                sdf.parse(dateText);
            }catch(ParseException e){
                isDateSamInvalid=true;
            }
        }
    }

    /**
     * <b>Get Methode</b>
     * @return Ruft den deactivTime Wert für ein Sam Bean Objekt ab.
     */
    @Override
	public Calendar getDeactivTime() {
        return deactivTime;
    }

    /**
     * <b>Set Methode</b>
     * Setzt den deactivTime Wert für ein Sam Bean Objekt.
     * @param deactivTime
     */
    @Override
	public void setDeactivTime(Calendar deactivTime) {
        this.deactivTime = deactivTime;
    }

    /**
     * <b>Get Methode</b>
     * @return Ruft den deactivUser Wert für ein Sam Bean Objekt ab.
     */
    @Override
	public String getDeactivUser() {
        return deactivUser;
    }

    /**
     * <b>Set Methode</b>
     * Setzt den deactivUser Wert für ein Sam Bean Objekt.
     * @param deactivUser
     */
    @Override
	public void setDeactivUser(String deactivUser) {
        this.deactivUser = deactivUser;
    }

    /**
     * <b>Get Methode</b>
     * @return Ruft den deactivComment Wert für ein Sam Bean Objekt ab.
     */
    @Override
	public String getDeactivComment() {
        return deactivComment;
    }

    /**
     * <b>Set Methode</b>
     * Setzt den deactivComment Wert für ein Sam Bean Objekt.
     * @param deactivComment
     */
    @Override
	public void setDeactivComment(String deactivComment) {
        this.deactivComment = deactivComment;
    }

    /**
     * <b>Get Methode</b>
     * @return Ruft den isDateSamInvalid Wert für ein Sem Bean Objekt ab.
     */
    @Override
	public boolean isDateSamInvalid() {
        return isDateSamInvalid;
    }

    /**
     * <b>Set Methode</b>
     * Setzt den isDateSamInvalid Wert für ein Sam Bean Objekt.
     * @param isDateSamInvalid
     */
    @Override
	public void setDateSamInvalid(boolean isDateSamInvalid) {
        this.isDateSamInvalid = isDateSamInvalid;
    }

    /**
     * <b>Get Methode</b>
     * @return Ruft den dateTextSam Wert für ein Sem Bean Objekt ab.
     */
    @Override
	public UIInput getDateTextSam() {
        return dateTextSam;
    }

    /**
     * <b>Set Methode</b>
     * Setzt den dateTextSam Wert für ein Sam Bean Objekt.
     * @param dateTextSam
     */
    @Override
	public void setDateTextSam(UIInput dateTextSam) {
        this.dateTextSam = dateTextSam;
    }

    /**
     * <b>Get Methode</b>
     * @return Ruft den timeZone Wert für ein Sam Bean Objekt ab.
     */
    @Override
	public TimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * <b>Set Methode</b>
     * Setzt den timeZone Wert für ein Sam Bean Objekt.
     * @param timeZone
     */
    @Override
	public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }
}
