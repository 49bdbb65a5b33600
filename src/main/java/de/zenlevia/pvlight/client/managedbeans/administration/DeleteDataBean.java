/*
 * Backs a page for deleting stored data. The user picks one of five DeleteScope values, fills in
 * the inputs for that scope, and then triggers start(). start() fetches the matching DeleteTask
 * bean by name from FacesUtils and hands it the entered values. updateSelection runs when the
 * scope changes: it clears every input, drops the previous task and enables only the inputs of the
 * new scope. The two date listeners check typed date text and leave flags that start() reads
 * before it launches a date-based task. One instance lives per session, so entered values, bound
 * UIInput components and the last started task persist across requests until they are reset.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.persistence.EntityNotFoundException;

import org.icefaces.ace.event.DateTextChangeEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.orm.jpa.JpaObjectRetrievalFailureException;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class DeleteDataBean {
    
    private final Logger log = LoggerFactory.getLogger(this.getClass());
    
    /**
     * The constant chosen here decides in start() which task bean is fetched and which inputs it
     * receives; getScopeItems also uses the constant names as labels.
     */
    public enum DeleteScope {
        Transaktionsregister, Berechtigungsregister, Nutzungsregister, Monitoring, Meldungen
    };
    /**
     * Changed only through its setter and hideErrorMessage; start() reports problems through
     * FacesUtils messages instead.
     */
    private boolean showErrorMessage;
    private String errorMessage;
    /**
     * Held only for the page through its getter and setter; nothing in this class updates it.
     */
    private int progress;
    /**
     * The task fetched by the last start(); it is replaced on each start and cleared by initBean
     * and updateSelection.
     */
    private DeleteTask bean;
    /**
     * Begin and end of the ID range passed to the Berechtigungsregister task; resetGUIFields sets
     * both to 0, not null.
     */
    private Long berechtigungBeginId;
    private Long berechtigungEndId;
    private Date meldungenDatum;
    private MonitoringStatus monitoringStatus;
    private List<SelectItem> monitoringFehlerstatus;
    /**
     * Bound selector component; resetGUIFields clears its value, so it must be bound before the
     * first scope change.
     */
    private UIInput monitoringFehlerstatusBeliebig;
    /**
     * Starts at beliebig and returns to it on every reset, so the Monitoring task receives
     * beliebig when the user picks no direction.
     */
    private Monitoring.Richtung richtung = Monitoring.Richtung.beliebig;
    private List<SelectItem> monitoringRichtung;
    private UIInput monitoringRichtungBeliebig;
    private Date monitoringDatum;
    /**
     * Passed unchanged to the Monitoring task; 0 after a reset.
     */
    private Long monitoringTyp;
    private Long nutzungBeginId;
    private Long nutzungEndId;
    private Long transaktionBeginId;
    private Long transaktionEndId;
    /**
     * Null until a scope is chosen; both start() and updateSelection switch on it.
     */
    private DeleteScope scope;
    private ArrayList<SelectItem> scopeItems;
    /**
     * updateSelection sets exactly one of these five flags to true; before any selection only the
     * Berechtigungsregister flag starts as true.
     */
    private boolean isTransaktionsregisterEnabled;
    private boolean isBerechtigungsregisterEnabled = true;
    private boolean isNutzungsregisterEnabled;
    private boolean isMonitoringEnabled;
    private boolean isMeldungenEnabled;
    /**
     * Component bindings whose submitted values are cleared, so the page shows empty fields
     * instead of redisplaying the old model values.
     */
    public UIInput berechtigungBeginText;
    public UIInput berechtigungEndText;
    public UIInput meldungdateText;
    public UIInput monitoringtypText;
    public UIInput monitoringdateText;
    public UIInput nutzungBeginText;
    public UIInput nutzungEndText;
    public UIInput transaktionBeginText;
    public UIInput transaktionEndText;
    /**
     * Set by the date text listeners and read by start(); true blocks the matching task and shows
     * an invalid-date message.
     */
    private boolean isMeldungDateInvalid;
    private boolean isMonitoringDateInvalid;

    /**
     * Clears the submitted text of each bound input and drops the task reference. Each binding is
     * null-checked because this action may run before the page has bound its components. Model
     * values such as the IDs and dates are left unchanged.
     */
    public void initBean(ActionEvent event) {
        if(berechtigungBeginText != null)
            berechtigungBeginText.setSubmittedValue("");
        if(berechtigungEndText != null)
            berechtigungEndText.setSubmittedValue("");
        if(meldungdateText != null)
            meldungdateText.setSubmittedValue("");
        if(monitoringtypText != null)
            monitoringtypText.setSubmittedValue("");
        if(monitoringdateText != null)
            monitoringdateText.setSubmittedValue("");
        if(nutzungBeginText != null)
            nutzungBeginText.setSubmittedValue("");
        if(nutzungEndText != null)
            nutzungEndText.setSubmittedValue("");
        if(transaktionBeginText != null)
            transaktionBeginText.setSubmittedValue("");
        if(transaktionEndText != null)
            transaktionEndText.setSubmittedValue("");
        
        bean = null;
    }
    
    /**
     * Order matters: fields are reset and the task is dropped before the new scope is taken, so
     * inputs from the previous scope never reach the next start().
     */
    public void updateSelection(ValueChangeEvent event) {
        resetGUIFields();
        resetGrossesMeldungsfeld();
        // A null new value keeps the previous scope. If scope is still null, the switch below
        // throws a NullPointerException, so a scope must already be chosen.
        if (event.getNewValue() != null) {
            scope = (DeleteScope) event.getNewValue();
        }

        // Each case sets exactly one flag to true, which lets the page enable only the inputs of
        // the chosen scope.
        switch (scope) {
            case Berechtigungsregister:
                isTransaktionsregisterEnabled = false;
                isBerechtigungsregisterEnabled = true;
                isNutzungsregisterEnabled = false;
                isMonitoringEnabled = false;
                isMeldungenEnabled = false;
                break;
            case Meldungen:
                isTransaktionsregisterEnabled = false;
                isBerechtigungsregisterEnabled = false;
                isNutzungsregisterEnabled = false;
                isMonitoringEnabled = false;
                isMeldungenEnabled = true;
                break;
            case Monitoring:
                isTransaktionsregisterEnabled = false;
                isBerechtigungsregisterEnabled = false;
                isNutzungsregisterEnabled = false;
                isMonitoringEnabled = true;
                isMeldungenEnabled = false;
                break;
            case Nutzungsregister:
                isTransaktionsregisterEnabled = false;
                isBerechtigungsregisterEnabled = false;
                isNutzungsregisterEnabled = true;
                isMonitoringEnabled = false;
                isMeldungenEnabled = false;
                break;
            case Transaktionsregister:
                isTransaktionsregisterEnabled = true;
                isBerechtigungsregisterEnabled = false;
                isNutzungsregisterEnabled = false;
                isMonitoringEnabled = false;
                isMeldungenEnabled = false;
                break;
            default:
                break;
        }
    }

    public void setBerechtigungBeginText(UIInput berechtigungBeginText) {
        this.berechtigungBeginText = berechtigungBeginText;
    }

    public UIInput getBerechtigungBeginText() {
        return berechtigungBeginText;
    }

    public void setBerechtigungEndText(UIInput berechtigungEndText) {
        this.berechtigungEndText = berechtigungEndText;
    }

    public UIInput getBerechtigungEndText() {
        return berechtigungEndText;
    }

    public void setMeldungdateText(UIInput meldungdateText) {
        this.meldungdateText = meldungdateText;
    }

    public UIInput getMeldungdateText() {
        return meldungdateText;
    }

    public void setMonitoringtypText(UIInput monitoringtypText) {
        this.monitoringtypText = monitoringtypText;
    }

    public UIInput getMonitoringtypText() {
        return monitoringtypText;
    }

    public void setMonitoringdateText(UIInput monitoringdateText) {
        this.monitoringdateText = monitoringdateText;
    }

    public UIInput getMonitoringdateText() {
        return monitoringdateText;
    }

    public void setNutzungBeginText(UIInput nutzungBeginText) {
        this.nutzungBeginText = nutzungBeginText;
    }

    public UIInput getNutzungBeginText() {
        return nutzungBeginText;
    }

    public void setNutzungEndText(UIInput nutzungEndText) {
        this.nutzungEndText = nutzungEndText;
    }

    public UIInput getNutzungEndText() {
        return nutzungEndText;
    }

    public void setTransaktionBeginText(UIInput transaktionBeginText) {
        this.transaktionBeginText = transaktionBeginText;
    }

    public UIInput getTransaktionBeginText() {
        return transaktionBeginText;
    }

    public void setTransaktionEndText(UIInput transaktionEndText) {
        this.transaktionEndText = transaktionEndText;
    }

    public UIInput getTransaktionEndText() {
        return transaktionEndText;
    }

    /**
     * Unlike initBean, nothing here is null-checked. All nine text bindings and both selector
     * bindings must be bound before this runs, or it throws a NullPointerException. ID and type
     * fields become 0 rather than null, both dates become null, and both monitoring filters return
     * to beliebig.
     */
    private void resetGUIFields() {
        berechtigungBeginId = 0L;
        berechtigungEndId = 0L;
        meldungenDatum = null;
        monitoringStatus = MonitoringStatus.beliebig;
        // Clearing the component value as well as the field keeps the selector from showing the
        // previous choice.
        monitoringFehlerstatusBeliebig.setValue(null);
        richtung = Monitoring.Richtung.beliebig;
        monitoringRichtungBeliebig.setValue(null);
        monitoringTyp = 0L;
        monitoringDatum = null;
        nutzungBeginId = 0L;
        nutzungEndId = 0L;
        transaktionBeginId = 0L;
        transaktionEndId = 0L;
        
        berechtigungBeginText.setSubmittedValue("");
        berechtigungEndText.setSubmittedValue("");
        meldungdateText.setSubmittedValue("");
        monitoringtypText.setSubmittedValue("");
        monitoringdateText.setSubmittedValue("");
        nutzungBeginText.setSubmittedValue("");
        nutzungEndText.setSubmittedValue("");
        transaktionBeginText.setSubmittedValue("");
        transaktionEndText.setSubmittedValue("");
    }

    /**
     * Drops the task reference, so getBean returns null until the next start().
     */
    private void resetGrossesMeldungsfeld() {
        bean = null;
    }

    /**
     * Every exception is caught inside this method, so none reaches the transactional boundary and
     * a failed task does not cause a rollback from here. The GUI fields are reset only when the
     * chosen case ran without an exception. Otherwise the entered values stay as they were, and
     * the failure is logged and reported to the user. The tasks delete on their own thread, so a
     * failure while deleting is written to the task's log instead.
     */
    @Transactional
    public void start() {
        try {
            // Each case fetches its own task bean by name; if the lookup returns null, the start
            // call is skipped.
            switch (scope) {
                case Berechtigungsregister:
                    bean = (DeleteTask) FacesUtils.getBean("deleteBerechtigungsregisterTask");
                    if (bean != null) {
                        // The range comes straight from the fields; values still in their reset
                        // state arrive as 0.
                        bean.start(berechtigungBeginId, berechtigungEndId);
                    }
                    log.debug("start: deleteBerechtigungsregisterTask," + bean.toString());
                    break;
                case Meldungen:
                    // Returning here skips resetGUIFields, so the other entered values stay. Only
                    // the rejected date text is cleared, so the user has to retype it.
                    if (isMeldungDateInvalid) {
                        FacesUtils.errorMessage("datumsfelder.ungueltigesDatum", null, "meldungen_datum");
                        meldungdateText.setSubmittedValue("");
                        return;
                    }
                    bean = (DeleteTask) FacesUtils.getBean("deleteMeldungenTask");
                    if (bean != null) {
                        // The chosen day is widened to the midnight at its end, so the whole
                        // selected day is included. A null meldungenDatum makes this conversion
                        // throw; the generic catch below then reports it as an unknown error.
                        bean.startWithDate(addiereZeitBisMitternachtWeilInklusiveDatum(meldungenDatum));
                    }
                    log.debug("start: deleteMeldungenTask," + bean.toString());
                    break;
                case Monitoring:
                    if (isMonitoringDateInvalid) {
                        FacesUtils.errorMessage("datumsfelder.ungueltigesDatum", null, "monitoring_datum");
                        monitoringdateText.setSubmittedValue("");
                        return;
                    }
                    bean = (DeleteTask) FacesUtils.getBean("deleteMonitoringTask");
                    if (bean != null) {
                        log.debug("enum+list: " + monitoringStatus + "," + monitoringFehlerstatus);
                        log.debug("enum+list: " + richtung + "," + monitoringRichtung);
                        // Status and direction may be beliebig. The date is widened to end of day
                        // as in the Meldungen case, and monitoringTyp is passed as entered.
                        bean.startWithErrorstateDirectionDateTyp(monitoringStatus, richtung, addiereZeitBisMitternachtWeilInklusiveDatum(monitoringDatum), monitoringTyp);
                    }
                    log.debug("start: deleteMonitoringTask," + bean.toString());
                    break;
                case Nutzungsregister:
                    bean = (DeleteTask) FacesUtils.getBean("deleteNutzungsregisterTask");
                    if (bean != null) {
                        bean.start(nutzungBeginId, nutzungEndId);
                    }
                    log.debug("start: deleteNutzungsregisterTask," + bean.toString());
                    break;
                case Transaktionsregister:
                    bean = (DeleteTask) FacesUtils.getBean("deleteTransaktionsregisterTask");
                    if (bean != null) {
                        bean.start(transaktionBeginId, transaktionEndId);
                    }
                    log.debug("start: deleteTransaktionsregisterTask," + bean.toString());
                    break;
                default:
                    break;
            }
            // Reached only when the switch finished without an exception and without an early
            // return, so a rejected or failed start keeps the entered values.
            resetGUIFields();
        } catch (JpaObjectRetrievalFailureException ex) {
            log.error("JpaObjectRetrievalFailureException", ex);
            FacesUtils.errorMessage("unkownError.msg", null, null);
        } catch (EntityNotFoundException ex) {
            log.error("EntityNotFoundException", ex);
            FacesUtils.errorMessage("unkownError.msg", null, null);
        } catch (Exception ex) {
            log.error("Exception", ex);
            FacesUtils.errorMessage("unkownError.msg", null, null);
        }
    }

    // Moves the date to midnight at the end of the given day, so the day itself is included
    private Date addiereZeitBisMitternachtWeilInklusiveDatum(Date datumBis) {
        // Calendar.getInstance uses the default time zone, so the day boundary is the server's
        // local midnight.
        Calendar cal = Calendar.getInstance();
        // setTime reads the date's milliseconds, so a null argument throws a NullPointerException.
        cal.setTime(datumBis);
        // Worked example for 14:30:15: adding 9 hours gives 23:30:15, adding 29 minutes gives
        // 23:59:15, and adding 44 seconds gives 23:59:59. The final second then rolls over to
        // 00:00:00 of the next day. Milliseconds are not touched, so any milliseconds in the input
        // are kept.
        cal.add(Calendar.HOUR_OF_DAY, 23 - cal.get(Calendar.HOUR_OF_DAY));
        cal.add(Calendar.MINUTE, 59 - cal.get(Calendar.MINUTE));
        cal.add(Calendar.SECOND, 59 - cal.get(Calendar.SECOND));
        cal.add(Calendar.SECOND, 1);
        return cal.getTime();
    }

    public void valueStatusChangedMethod(ValueChangeEvent e) {
    }

    public void valueRichtungChangedMethod(ValueChangeEvent e) {
    }
    
    /**
     * Resets the flag first, so a corrected entry clears an earlier error; null text counts as
     * valid. Strict parsing rejects out-of-range parts such as day 32 or month 13 instead of
     * rolling them over. An empty string also fails to parse and is flagged.
     */
    public void dateTextMeldungChangeListener(DateTextChangeEvent event) {
        isMeldungDateInvalid = false;
        String dateText = event.getDateText();
        if( dateText != null ) {
            // SimpleDateFormat is not thread-safe, so a new one is created for each call rather
            // than kept in a field.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            sdf.setLenient(false);
            try {
                sdf.parse(dateText);
            }
            catch (ParseException e) {
                isMeldungDateInvalid = true;
            }
        }
    }
    
    /**
     * Same check as dateTextMeldungChangeListener, but with its own flag, so an invalid monitoring
     * date does not block the Meldungen scope and vice versa.
     */
    public void dateTextMonitoringChangeListener(DateTextChangeEvent event) {
        isMonitoringDateInvalid = false;
        String dateText = event.getDateText();
        if( dateText != null ) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            sdf.setLenient(false);
            try {
                sdf.parse(dateText);
            }
            catch (ParseException e) {
                isMonitoringDateInvalid = true;
            }
        }
    }

    /**
     * Built once per session on first access. Each item's value is the enum constant and its label
     * is the constant's name, in the order Berechtigungsregister, Meldungen, Monitoring,
     * Nutzungsregister, Transaktionsregister.
     */
    public List<SelectItem> getScopeItems() {
        if (scopeItems == null) {
            scopeItems = new ArrayList<SelectItem>();
            scopeItems.add(new SelectItem(DeleteScope.Berechtigungsregister, DeleteScope.Berechtigungsregister.name()));
            scopeItems.add(new SelectItem(DeleteScope.Meldungen, DeleteScope.Meldungen.name()));
            scopeItems.add(new SelectItem(DeleteScope.Monitoring, DeleteScope.Monitoring.name()));
            scopeItems.add(new SelectItem(DeleteScope.Nutzungsregister, DeleteScope.Nutzungsregister.name()));
            scopeItems.add(new SelectItem(DeleteScope.Transaktionsregister, DeleteScope.Transaktionsregister.name()));
        }

        return scopeItems;
    }

    /**
     * Hides the error text and empties it.
     */
    public void hideErrorMessage() {
        this.showErrorMessage = false;
        this.errorMessage = "";
    }

    public boolean isShowErrorMessage() {
        return showErrorMessage;
    }

    public void setShowErrorMessage(boolean showErrorMessage) {
        this.showErrorMessage = showErrorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Returns the task from the last start(), or null before any start and after initBean or
     * updateSelection.
     */
    public DeleteTask getBean() {
        return bean;
    }

    public Long getBerechtigungBeginId() {
        return berechtigungBeginId;
    }

    public void setBerechtigungBeginId(Long beginId) {
        this.berechtigungBeginId = beginId;
    }

    public Long getBerechtigungEndId() {
        return berechtigungEndId;
    }

    public void setBerechtigungEndId(Long endId) {
        this.berechtigungEndId = endId;
    }

    public DeleteScope getScope() {
        return scope;
    }

    public void setScope(DeleteScope scope) {
        this.scope = scope;
    }

    public boolean getIsTransaktionsregisterEnabled() {
        return isTransaktionsregisterEnabled;
    }

    public void setIsTransaktionsregisterEnabled(boolean isTransaktionsregisterEnabled) {
        this.isTransaktionsregisterEnabled = isTransaktionsregisterEnabled;
    }

    public boolean getIsBerechtigungsregisterEnabled() {
        return isBerechtigungsregisterEnabled;
    }

    public void setIsBerechtigungsregisterEnabled(boolean isBerechtigungsregisterEnabled) {
        this.isBerechtigungsregisterEnabled = isBerechtigungsregisterEnabled;
    }

    public boolean getIsNutzungsregisterEnabled() {
        return isNutzungsregisterEnabled;
    }

    public void setIsNutzungsregisterEnabled(boolean isNutzungsregisterEnabled) {
        this.isNutzungsregisterEnabled = isNutzungsregisterEnabled;
    }

    public boolean getIsMonitoringEnabled() {
        return isMonitoringEnabled;
    }

    public void setIsMonitoringEnabled(boolean isMonitoringEnabled) {
        this.isMonitoringEnabled = isMonitoringEnabled;
    }

    public boolean getIsMeldungenEnabled() {
        return isMeldungenEnabled;
    }

    public void setIsMeldungenEnabled(boolean isMeldungenEnabled) {
        this.isMeldungenEnabled = isMeldungenEnabled;
    }

    public Date getMeldungenDatum() {
        return meldungenDatum;
    }

    public void setMeldungenDatum(Date meldungenDatum) {
        this.meldungenDatum = meldungenDatum;
    }

    /**
     * Built lazily once per session. SelectItem(Object) uses the value's string form as its label,
     * so the labels are the constant names beliebig, OK, Bearbeitung and Fehler.
     */
    public List<SelectItem> getMonitoringFehlerstatus() {
        if (monitoringFehlerstatus == null) {
            monitoringFehlerstatus = new ArrayList<SelectItem>();
            monitoringFehlerstatus.add(new SelectItem(MonitoringStatus.beliebig));
            monitoringFehlerstatus.add(new SelectItem(MonitoringStatus.OK));
            monitoringFehlerstatus.add(new SelectItem(MonitoringStatus.Bearbeitung));
            monitoringFehlerstatus.add(new SelectItem(MonitoringStatus.Fehler));
        }
        return monitoringFehlerstatus;
    }

    /**
     * A list set here replaces the built one; the getter rebuilds only while the field is null.
     */
    public void setMonitoringFehlerstatus(List<SelectItem> monitoringFehlerstatus) {
        this.monitoringFehlerstatus = monitoringFehlerstatus;
    }

    /**
     * Built lazily once per session with the three directions beliebig, EIN and AUS, labelled by
     * their constant names.
     */
    public List<SelectItem> getMonitoringRichtung() {
        if (monitoringRichtung == null) {
            monitoringRichtung = new ArrayList<SelectItem>();
            monitoringRichtung.add(new SelectItem(Monitoring.Richtung.beliebig));
            monitoringRichtung.add(new SelectItem(Monitoring.Richtung.EIN));
            monitoringRichtung.add(new SelectItem(Monitoring.Richtung.AUS));
        }
        return monitoringRichtung;
    }

    public void setMonitoringRichtung(List<SelectItem> monitoringRichtung) {
        this.monitoringRichtung = monitoringRichtung;
    }

    public Monitoring.Richtung getRichtung() {
        return richtung;
    }

    public void setRichtung(Monitoring.Richtung richtung) {
        this.richtung = richtung;
    }

    public MonitoringStatus getMonitoringStatus() {
        return monitoringStatus;
    }

    public void setMonitoringStatus(MonitoringStatus monitoringStatus) {
        this.monitoringStatus = monitoringStatus;
    }

    public Date getMonitoringDatum() {
        return monitoringDatum;
    }

    public void setMonitoringDatum(Date monitoringDatum) {
        this.monitoringDatum = monitoringDatum;
    }

    public Long getMonitoringTyp() {
        return monitoringTyp;
    }

    public void setMonitoringTyp(Long monitoringTyp) {
        this.monitoringTyp = monitoringTyp;
    }

    public Long getNutzungBeginId() {
        return nutzungBeginId;
    }

    public void setNutzungBeginId(Long nutzungBeginId) {
        this.nutzungBeginId = nutzungBeginId;
    }

    public Long getNutzungEndId() {
        return nutzungEndId;
    }

    public void setNutzungEndId(Long nutzungEndId) {
        this.nutzungEndId = nutzungEndId;
    }

    public Long getTransaktionBeginId() {
        return transaktionBeginId;
    }

    public void setTransaktionBeginId(Long transaktionBeginId) {
        this.transaktionBeginId = transaktionBeginId;
    }

    public Long getTransaktionEndId() {
        return transaktionEndId;
    }

    public void setTransaktionEndId(Long transaktionEndId) {
        this.transaktionEndId = transaktionEndId;
    }

    /**
     * Returns the component that resetGUIFields clears; it must be bound through the setter before
     * any reset.
     */
    public UIInput getMonitoringFehlerstatusBeliebig() {
        return monitoringFehlerstatusBeliebig;
    }

    public void setMonitoringFehlerstatusBeliebig(UIInput monitoringFehlerstatusBeliebig) {
        this.monitoringFehlerstatusBeliebig = monitoringFehlerstatusBeliebig;
    }

    public UIInput getMonitoringRichtungBeliebig() {
        return monitoringRichtungBeliebig;
    }

    public void setMonitoringRichtungBeliebig(UIInput monitoringRichtungBeliebig) {
        this.monitoringRichtungBeliebig = monitoringRichtungBeliebig;
    }

    /**
     * Exposes the flag kept by dateTextMeldungChangeListener; start() checks the field directly.
     */
    public boolean isMeldungDateInvalid() {
        return isMeldungDateInvalid;
    }

    public void setMeldungDateInvalid(boolean isMeldungDateInvalid) {
        this.isMeldungDateInvalid = isMeldungDateInvalid;
    }

    /**
     * Exposes the flag kept by dateTextMonitoringChangeListener; start() checks the field
     * directly.
     */
    public boolean isMonitoringDateInvalid() {
        return isMonitoringDateInvalid;
    }

    public void setMonitoringDateInvalid(boolean isMonitoringDateInvalid) {
        this.isMonitoringDateInvalid = isMonitoringDateInvalid;
    }
}
