/*
 * Backs a transaction register page as a session-scoped bean: a lazy table model read from the
 * repository, filter inputs for type, org id, role and a from/to date range, and validity flags
 * for the typed date texts. The date value listeners store each new date and recompute print,
 * which is true only when both bounds are set. The date text listeners parse strictly as
 * dd.MM.yyyy and record failures. export() either turns the filters into a parameter map and
 * passes it to the CSV export service, resetting the inputs, or posts error messages on the
 * rejected date fields.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.pvlight.dataaccess.dao.repository.TransaktionsRegisterRepo;
import de.lorberex.pvlight.dataaccess.model.register.Transaktionsregister;
import de.lorberex.pvlight.share.dto.MonitoringDto;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.services.ExportService;
import de.zenlevia.pvlight.client.services.TransaktionsregisterService;
import de.zenlevia.pvlight.client.servlet.ExportServlet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import org.icefaces.ace.event.DateTextChangeEvent;
import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Bean to provide the current registered transactions
 * 
 * */
@Component
@Scope(value = "session")
public class TransaktionsRegisterBean {

    private final Logger log = LoggerFactory.getLogger(getClass());

    @Autowired
    private TransaktionsregisterService transaktionsregisterService;

    /**
     * True only while both date bounds are set; checkValues recomputes it after each date change
     * and after a reset, and the page reads it through isPrint.
     */
    private boolean print;

    /**
     * The CSV implementation of ExportService, picked by the exportCSV qualifier; export() hands
     * it the collected filter map.
     */
    @Autowired
    @Qualifier("exportCSV")
    private ExportService export;

    // ------------Eingabewerte-------------------------

    private String logTransaktionstyp;
    /**
     * export() calls equals on logTransaktionstyp, orgid and rolle, so each must hold a value when
     * it runs; resetExportInputtext sets all three to empty strings.
     */
    private String orgid;
    private String rolle;

    // Eingabedatum

    private Date transTransaktionszeitpunktVon;
    private Date transTransaktionszeitpunktBis;

    private UIInput logTransaktionstypText;
    private UIInput orgidText;
    private UIInput rolleText;

    /**
     * Set by the date text listeners when the typed text does not parse; while either flag is true
     * export() sends nothing and shows errors instead.
     */
    private boolean isDateVonInvalid;
    /**
     * Bound date input; export() clears its submitted text when the matching flag is set, so the
     * binding must be in place before an export with a rejected date.
     */
    private UIInput dateTextVon;
    private boolean isDateBisInvalid;
    private UIInput dateTextBis;

    private LazyDataModel<Transaktionsregister> lazyModel;

    @Autowired
    private TransaktionsRegisterRepo transaktionsRegisterRepo;

    @PostConstruct
    protected void init() {
        // The model is built once per session, because the bean is session scoped.
        this.lazyModel = new IcefacesSpringDataLazyModel<Transaktionsregister>(
                transaktionsRegisterRepo, new GenericDetailsSpezifikation<Transaktionsregister>("id", true));
    }

    public LazyDataModel<Transaktionsregister> getLazyModel() {
        return lazyModel;
    }

    public void setLazyModel(LazyDataModel<Transaktionsregister> lazyModel) {
        this.lazyModel = lazyModel;
    }

    /**
     * @return an empty monitoring dto
     */
    public MonitoringDto load(Long monitoringId) {
        // monitoringId must not be null, because toString is called on it; the id is only logged,
        // and the returned dto carries nothing from it.
        log.trace(monitoringId.toString());

        return new MonitoringDto();
    }

    /**
     * A null new value keeps the stored date, so emptying the field does not clear the bound;
     * checkValues then updates print from both bounds.
     */
    public void transTransaktionszeitpunktBisChanged(ValueChangeEvent event) {
        if (event.getNewValue() != null)
            transTransaktionszeitpunktBis = (Date) event.getNewValue();
        checkValues();
    }

    /**
     * Same handling as the upper bound, applied to the lower bound.
     */
    public void transTransaktionszeitpunktVonChanged(ValueChangeEvent event) {
        if (event.getNewValue() != null)
            transTransaktionszeitpunktVon = (Date) event.getNewValue();
        checkValues();
    }

    private void checkValues() {
        // Example: a from date with no to date gives print false; once the to date is set as well
        // it becomes true.
        if (transTransaktionszeitpunktVon != null && transTransaktionszeitpunktBis != null) {
            print = true;
        } else {
            print = false;
        }
    }

    public boolean isPrint() {
        return print;
    }

    public Date getTransTransaktionszeitpunktVon() {
        return transTransaktionszeitpunktVon;
    }

    public void setTransTransaktionszeitpunktVon(Date transTransaktionszeitpunkt) {
        this.transTransaktionszeitpunktVon = transTransaktionszeitpunkt;
    }

    public Date getTransTransaktionszeitpunktBis() {
        return transTransaktionszeitpunktBis;
    }

    public void setTransTransaktionszeitpunktBis(Date transTransaktionszeitpunktBis) {
        this.transTransaktionszeitpunktBis = transTransaktionszeitpunktBis;
    }

    public String getLogTransaktionstyp() {
        return logTransaktionstyp;
    }

    public void setLogTransaktionstyp(String logTransaktionstyp) {
        this.logTransaktionstyp = logTransaktionstyp;
    }

    /**
     * Clears every filter after an export so the next one starts empty; the closing checkValues
     * turns print off because both dates are now null.
     */
    private void resetExportInputtext() {
        this.logTransaktionstyp = "";
        this.orgid = "";
        this.rolle = "";
        transTransaktionszeitpunktVon = null;
        transTransaktionszeitpunktBis = null;
        checkValues();
    }

    // ************* DATETEXTCHANG EVON **************
    /**
     * Prueft den eingegebenen Datumstext (dd.MM.yyyy, nicht nachsichtig) und
     * merkt sich, ob er ungueltig ist.
     */
    public void dateTextVonChangeListener(DateTextChangeEvent event) {
        // The flag is cleared first so that a corrected entry removes an earlier error. A null
        // or empty text (no date) counts as valid.
        isDateVonInvalid = false;
        String dateText = event.getDateText();
        if (dateText != null && !dateText.isEmpty()) {
            // A new formatter on each call, as SimpleDateFormat keeps mutable state while parsing.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            // Strict parsing rejects a day 31 in month 02 or a month 13 instead of rolling it into
            // a later date; parse(String) still accepts text with extra characters after a valid
            // date.
            sdf.setLenient(false);
            try {
                sdf.parse(dateText);
            } catch (ParseException e) {
                isDateVonInvalid = true;
            }
        }
    }

    public void dateTextBisChangeListener(DateTextChangeEvent event) {
        // Same check as dateTextVonChangeListener for the upper bound's text; clearing the flag
        // first lets a corrected entry remove the error.
        isDateBisInvalid = false;
        String dateText = event.getDateText();
        if (dateText != null && !dateText.isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            sdf.setLenient(false);
            try {
                sdf.parse(dateText);
            } catch (ParseException e) {
                isDateBisInvalid = true;
            }
        }
    }

    // ****************finde das komponent rekursiv durch
    // die Root-Komp**************************

    private UIComponent findComponent(UIComponent c, String id) {
        // Depth-first search: the component itself is checked, then each facet and child in turn;
        // the first match wins, and null means nothing in this subtree has the id.
        if (id.equals(c.getId())) {
            return c;
        }
        Iterator<UIComponent> kids = c.getFacetsAndChildren();
        while (kids.hasNext()) {
            UIComponent found = findComponent(kids.next(), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ++++++++++++++++++++++++++ EXPORT ++++++++++++++++++++++++++++++++++++++

    public String export() {
        log.debug("Start export von bis ({} - {})", this.transTransaktionszeitpunktVon, this.transTransaktionszeitpunktBis);
        FacesContext context = FacesContext.getCurrentInstance();
        UIViewRoot root = context.getViewRoot();
        // The export runs only when both date texts parsed; otherwise nothing is sent and errors
        // are attached to the rejected fields.
        if (!isDateVonInvalid && !isDateBisInvalid) {
            Map<ExportServlet.ExportParameter, Object> param = new HashMap<ExportServlet.ExportParameter, Object>();
            // Each empty text filter is sent as the Integer 0, otherwise as its String; the map
            // holds Object values, so the receiver sees either type under one key.
            if (this.logTransaktionstyp.equals("")) {
                param.put(ExportServlet.ExportParameter.transaktionLogtransaktionstypcode, 0);
            }
            else {
                param.put(ExportServlet.ExportParameter.transaktionLogtransaktionstypcode, this.logTransaktionstyp);
            }
            if (this.orgid.equals("")) {
                param.put(ExportServlet.ExportParameter.transaktionOrgid, 0);
            }
            else {
                param.put(ExportServlet.ExportParameter.transaktionOrgid, this.orgid);
            }
            if (this.rolle.equals("")) {
                param.put(ExportServlet.ExportParameter.transaktionRolle, 0);
            }
            else {
                param.put(ExportServlet.ExportParameter.transaktionRolle, this.rolle);
            }
            // Dates are sent as Long milliseconds since the epoch from getTime(), or as the
            // Integer 0 when unset; a bound one second after the epoch becomes 1000.
            if (this.transTransaktionszeitpunktVon == null) {
                param.put(ExportServlet.ExportParameter.transaktionVon, 0);
            }
            else {
                param.put(ExportServlet.ExportParameter.transaktionVon, this.transTransaktionszeitpunktVon.getTime());
            }
            if (this.transTransaktionszeitpunktBis == null) {
                param.put(ExportServlet.ExportParameter.transaktionBis, 0);
            }
            else {
                param.put(ExportServlet.ExportParameter.transaktionBis, this.transTransaktionszeitpunktBis.getTime());
            }
            // The map already holds the values, so clearing the fields here does not change what
            // is exported; afterwards the fields are empty and print is false.
            resetExportInputtext();
            export.export(ExportService.ExportServiceEnum.transaktionsregister, param);
            log.debug("End export von bis ({} - {}) url: {}", this.transTransaktionszeitpunktVon,
                    this.transTransaktionszeitpunktBis);
            // Returns "#" after an export has run and "" when a date text was rejected.
            return "#";
        }

        if (isDateVonInvalid) {
            // findComponent searches the whole view from the root; its result is used without a
            // null check, so the page must contain a component with this id.
            UIComponent c = findComponent(root, "transaktionszeitpunktvon");
            FacesUtils.errorMessage("datumsfelder.ungueltigesDatum", null, c.getClientId());
            // Clears the text the user submitted in the bound field.
            dateTextVon.setSubmittedValue("");
        }
        if (isDateBisInvalid) {
            // Same lookup and clearing for the upper bound; both messages can be posted in one
            // call.
            UIComponent d = findComponent(root, "transaktionszeitpunktbis");
            FacesUtils.errorMessage("datumsfelder.ungueltigesDatum", null, d.getClientId());
            dateTextBis.setSubmittedValue("");
        }

        return "";
    }

    // ******************* Getter und Setter ******************************

    public UIInput getLogTransaktionstypText() {
        return logTransaktionstypText;
    }

    public void setLogTransaktionstypText(UIInput logTransaktionstypText) {
        this.logTransaktionstypText = logTransaktionstypText;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getRolle() {
        return rolle;
    }

    public void setRolle(String rolle) {
        this.rolle = rolle;
    }

    public UIInput getOrgidText() {
        return orgidText;
    }

    public void setOrgidText(UIInput orgidText) {
        this.orgidText = orgidText;
    }

    public UIInput getRolleText() {
        return rolleText;
    }

    public void setRolleText(UIInput rolleText) {
        this.rolleText = rolleText;
    }

    public boolean isDateVonInvalid() {
        return isDateVonInvalid;
    }

    public void setDateVonInvalid(boolean isDateVonInvalid) {
        this.isDateVonInvalid = isDateVonInvalid;
    }

    public UIInput getDateTextVon() {
        return dateTextVon;
    }

    public void setDateTextVon(UIInput dateTextVon) {
        this.dateTextVon = dateTextVon;
    }

    public boolean isDateBisInvalid() {
        return isDateBisInvalid;
    }

    public void setDateBisInvalid(boolean isDateBisInvalid) {
        this.isDateBisInvalid = isDateBisInvalid;
    }

    public UIInput getDateTextBis() {
        return dateTextBis;
    }

    public void setDateTextBis(UIInput dateTextBis) {
        this.dateTextBis = dateTextBis;
    }

}
