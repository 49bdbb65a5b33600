/*
 * Backs a session-scoped view for symmetric keys. It offers a lazy table over the key repository
 * and a form that stores a new key with number 64 and an entered version. It also has actions that
 * send lock and release orders or requests for one key through WsControlService. The view sets
 * keyId, orgId, abgefragteRolle and the sperrauftrag or sperranforderung flag before an action
 * runs. A lock takes steps: keySperrauftrag or keySperranforderung opens the input box,
 * dateTextChangeListener records whether the typed end date parses, and sperren checks that and
 * sends.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.jaws.service.MessageService;
import de.lorberex.pvlight.dataaccess.dao.repository.SymKeyRepo;
import de.lorberex.pvlight.dataaccess.model.register.Mkpv;
import de.lorberex.pvlight.dataaccess.model.register.MkpvId;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.Sperrgrund;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.managedbeans.datarouting.GenericDetailsSpezifikation;
import de.zenlevia.pvlight.client.services.OrganisationService;
import de.zenlevia.pvlight.client.services.SymmetrischeSchluesselService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.persistence.NoResultException;

import org.icefaces.ace.event.DateTextChangeEvent;
import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class SymmetrischeSchluesselBean {

    private static Logger log = LoggerFactory.getLogger(SymmetrischeSchluesselBean.class);
    @Autowired
    private WsControlService wsControlService;
    @Autowired
    private SymmetrischeSchluesselService keyService;
    @Autowired
    private MessageService meldungService;
    /**
     * Key every order and request action passes to the service; set by the view through setKeyId.
     */
    private MkpvId keyId;

    /**
     * Organisation whose lock state sperren checks before sending anything.
     */
    private Long orgId;
    /**
     * Organisation and role for a new key; init and every resetGUIField set them back to the
     * configured PV organisation and role.
     */
    private Long orgIdEingegeben;
    private Integer rolleEingegeben;

    /**
     * Choose what sperren sends; when both are true, both blocks run in turn.
     */
    private boolean sperrauftrag;
    private boolean sperranforderung;
    /**
     * Role passed with orgId to the lock check in sperren; 0 until the view sets it.
     */
    private Integer abgefragteRolle = 0;

    private Integer sperrgrund;
    /**
     * Now plus 86,400,000 ms minus 400,000 ms, i.e. 23 h 53 min 20 s ahead; the product
     * 1000*24*60*60 still fits in an int.
     */
    private Date akzeptanzende = new Date(System.currentTimeMillis() + (1000 * 24 * 60 * 60) - 400000);
    private boolean showKeyDataBox;
    private boolean showSuccessMessage;
    private boolean showErrorMessage;
    private String successMessage;
    private String errorMessage;

    @Autowired
    private SymmetrischeSchluesselService symmetrischeSchluesselService;
    @Autowired
    private ConfigurationService confService;

    @Autowired
    private OrganisationService orgService;

    private List<SelectItem> sperrgruende;

    /**
     * Raw text of the version field; isValid checks it before createEntity parses it.
     */
    private String keyVersion;
    /**
     * Bound version input; resetGUIField clears its submitted value, so the binding must exist
     * before createEntity runs.
     */
    private UIInput kvText;
    /**
     * Set by dateTextChangeListener when the typed date does not parse; read by sperren.
     */
    private boolean isDateInvalid;
    /**
     * Bound date input; sperren reads and resets its submitted text, so it must be bound.
     */
    private UIInput akzeptanzendeDatetext;

    private boolean showAkzeptanzendeErrorMessage;

    public LazyDataModel<Mkpv> getLazyModel() {
        return lazyModel;
    }

    public void setLazyModel(LazyDataModel<Mkpv> lazyModel) {
        this.lazyModel = lazyModel;
    }

    /**
     * Form object for a new key, reused across calls; createEntity sets its id, organisation and
     * role each time.
     */
    private Mkpv mkpv = new Mkpv();
    private LazyDataModel<Mkpv> lazyModel;
    @Autowired
    private SymKeyRepo symKeyRepo;

    @PostConstruct
    protected void init() {
        // The key repository is cast to JpaSpecificationExecutor for the lazy table, so it must
        // implement that interface or the cast throws ClassCastException.
        lazyModel = new IcefacesSpringDataLazyModel<Mkpv>((JpaSpecificationExecutor<Mkpv>) symKeyRepo, new GenericDetailsSpezifikation<Mkpv>("id", true));
        showKeyDataBox = false;
        initForOwnKey();
        initSperrgruende();
    }

    /**
     * Calls the getter and discards the result; lazyModel stays the instance built in init.
     */
    @Transactional
    public void refreshDtos(ActionEvent event) {
        this.getLazyModel();
    }

    private void initForOwnKey() {
        orgIdEingegeben = (long) confService.getAsInt(ConfigParameterPVLight.sys_pv_org_id.toString());
        rolleEingegeben = (int) confService.getAsShort(ConfigParameterPVLight.sys_pv_rolle.toString());
    }

    /**
     * One select item per Sperrgrund constant in declaration order, with getWert as value and
     * "wert - text" as label.
     */
    private void initSperrgruende() {
        sperrgruende = new ArrayList<SelectItem>();
        for (Sperrgrund sperrgr : Sperrgrund.values()) {
            sperrgruende.add(new SelectItem(sperrgr.getWert(), sperrgr.getWert() + " - " + sperrgr.getText()));
        }
    }

    /**
     * False when number or version is null or the service reports the id as not unique; all three
     * cases raise the same message key.
     */
    protected boolean valid(Mkpv mkpv) {
        if (mkpv.getId().getSchluesselnummer() == null || mkpv.getId().getSchluesselversion() == null ||
            !symmetrischeSchluesselService.checkUnique(mkpv)) {
            FacesUtils.errorMessage("symmetrischeSchluessel.idNichtEindeutig", null, null);
            return false;
        }
        return true;
    }

    /**
     * Returns true or throws; it never returns false. The pattern allows "0" or digits without a
     * leading zero, and values above 255 are rejected. So "007" and "256" fail, and "" asks for
     * input. More than three digits are above 255 without being parsed.
     */
    private boolean isValid() throws Exception {
        if (Pattern.matches("^(?:0|[1-9][0-9]{0,18})$", keyVersion)) {
            // The length test comes first so Integer.parseInt never sees up to 19 digits, which
            // would overflow int and throw NumberFormatException.
            if (keyVersion.length() > 3 || Integer.parseInt(keyVersion) > 255) {
                FacesUtils.errorMessage("symmetrischeSchluessel.falscherWertebereich", null, null);
                throw new Exception("falscher Wertebereich");
            }
            return true;
        } else if (Pattern.matches("^$", keyVersion)) {
            FacesUtils.errorMessage("symmetrischeSchluessel.erforderlicheEingabe", null, null);
            throw new Exception("Eingabe erforderlich");
        } else {
            FacesUtils.errorMessage("symmetrischeSchluessel.falscherWertebereich", null, null);
            throw new Exception("falscher Wertebereich");
        }
    }

    /**
     * Returns true or queues an error message and throws; callers use the exception only to stop.
     */
    private boolean isOrgInListe(Long org, Integer rolle) throws Exception {
        if (orgService.isOrganisationInListe(org, rolle)) { return true; }
        FacesUtils.errorMessage("symmetrischeSchluessel.falscheOrganisation", null, null);
        throw new Exception("falsche Organisation");
    }

    /**
     * Each check has already queued its error message, so a caught exception just ends the method.
     */
    public void createEntity() {
        try {
            isValid();
        } catch (Exception e) {
            return;
        }
        try {
            isOrgInListe(orgIdEingegeben, rolleEingegeben);
        } catch (Exception e) {
            return;
        }

        MkpvId mkpvId = new MkpvId();
        mkpvId.setSchluesselnummer(64L);
        // Parsing cannot fail here because isValid only let 0 to 255 through.
        mkpvId.setSchluesselversion(Long.parseLong(keyVersion));

        mkpv.setOrganisationsID(orgIdEingegeben);
        mkpv.setRolle(rolleEingegeben);
        mkpv.setId(mkpvId);

        // Rejected when this number and version already exist. The id is number and version only,
        // so saving a key of another organisation would overwrite that organisation's row.
        if (symKeyRepo.exists(mkpvId)) {
            Mkpv tmp = symKeyRepo.findOne(mkpvId);
            if (tmp.getOrganisationsID().equals(orgIdEingegeben)) {
                FacesUtils.errorMessage("symmetrischeSchluessel.idNichtEindeutig", null, null);
            } else {
                FacesUtils.errorMessage("symmetrischeSchluessel.idNichtEindeutig", null, null);
            }
        } else {
            symKeyRepo.save(mkpv);
        }
        // Runs after a save and after a rejected duplicate alike.
        resetGUIField();
    }

    private void resetGUIField() {
        // Makes the version field render empty; keyVersion itself keeps the last value.
        kvText.setSubmittedValue("");
        initForOwnKey();
    }

    /**
     * Setzt das Akzeptanzende auf knapp einen Tag in der Zukunft und zeigt die Eingabebox an.
     */
    public void keySperrauftrag(ActionEvent event) {
        log.debug(event.toString());
        akzeptanzende = new Date(System.currentTimeMillis() + (1000 * 24 * 60 * 60) - 400000);
        showKeyDataBox = true;
    }

    /**
     * Unlike keySperrauftrag, leaves akzeptanzende as it was, e.g. a date entered earlier in the
     * session.
     */
    public void keySperranforderung(ActionEvent event) {
        log.debug(event.toString());
        showKeyDataBox = true;
    }

    public void keyFreigabeauftrag(ActionEvent event) {
        log.debug(event.toString());
        try {
            wsControlService.sperrFreigabeAuftragErzeugenKey(keyId);
            successMessage = "Freigabeauftrag erfolgreich";
            showSuccessMessage = true;
        } catch (NoResultException ne) {
            log.error(ne.toString());
            errorMessage = ne.getMessage();
            showErrorMessage = true;
        } catch (Exception e) {
            log.error(e.toString(), e);
            errorMessage = "Freigabeauftrag fehlgeschlagen.";
            meldungService.message(117, "keyId=" + keyId, errorMessage + " (Ursache: " + e + "). Weitere Details entnehmen Sie bitte dem Serverlog.");
            showErrorMessage = true;
        }
    }

    public void keyFreigabeanforderung(ActionEvent event) {
        log.debug(event.toString());
        try {
            wsControlService.sperrAufgebungsAnforderungErzeugenKey(keyId);
            successMessage = "Freigabeanforderung erfolgreich";
            showSuccessMessage = true;
        } catch (Exception e) {
            log.error(e.toString(), e);
            errorMessage = "Freigabeanforderung fehlgeschlagen.";
            meldungService.message(117, "keyId=" + keyId, errorMessage + " (Ursache: " + e + "). Weitere Details entnehmen Sie bitte dem Serverlog.");
            showErrorMessage = true;
        }
    }

    @Transactional
    public void sperren(ActionEvent event) {
        log.debug(event.toString());

        // Prüfung der Attributenwerte
        if ("".equals(akzeptanzendeDatetext.getSubmittedValue())) {
            showAkzeptanzendeErrorMessage = true;
            return;
        } else if (akzeptanzende == null) {
            showAkzeptanzendeErrorMessage = true;
            akzeptanzendeDatetext.setSubmittedValue("");
            return;
        } else if (isDateInvalid) {
            showAkzeptanzendeErrorMessage = true;
            akzeptanzendeDatetext.setSubmittedValue("");
            return;
        }

        showKeyDataBox = false;
        // Suche gesperrte Orgs
        if (keyService.isOrgGesperrt(orgId, abgefragteRolle)) {
            errorMessage = "Organisation gesperrt.";
            showErrorMessage = true;
            return;
        }

        // ************* SPERRAUFTRAG *******************
        if (sperrauftrag) {
            try {
                // The service takes a Calendar, so the date is copied into one in the default time
                // zone.
                Calendar ae = Calendar.getInstance();
                ae.setTime(akzeptanzende);
                wsControlService.sperrAuftragErzeugenKey(keyId, sperrgrund, ae);
                successMessage = "Sperrauftrag erfolgreich";
                showSuccessMessage = true;
            } catch (NoResultException ne) {
                log.error(ne.toString(), ne);
                errorMessage = ne.getMessage();
                showErrorMessage = true;
            } catch (Exception e) {
                log.error(e.toString(), e);
                errorMessage = "Sperrauftrag fehlgeschlagen.";
                meldungService.message(117, "keyId=" + keyId, errorMessage + " sperrgrund=" + sperrgrund + " (Ursache: " + e + "). Weitere Details entnehmen Sie bitte dem Serverlog.");
                showErrorMessage = true;
            }

            // Attribute zuruecksetzen
            akzeptanzendeDatetext.setSubmittedValue(getDateForInput(Calendar.getInstance()));
            sperrgrund = 0; 
        }

        // ************* SPERRANFORDERUNG *******************
        if (sperranforderung) {
            try {
                Calendar ae = Calendar.getInstance();
                ae.setTime(akzeptanzende);
                wsControlService.sperrAnforderungErzeugenKey(keyId, sperrgrund, ae);
                successMessage = "Sperranforderung erfolgreich";
                showSuccessMessage = true;
            } catch (NoResultException ne) {
                log.error(ne.toString(), ne);
                errorMessage = ne.getMessage();
                showErrorMessage = true;
            } catch (Exception e) {
                log.error(e.toString(), e);
                errorMessage = "Sperranforderung fehlgeschlagen.";
                meldungService.message(117, "keyId=" + keyId, errorMessage + " sperrgrund=" + sperrgrund + " (Ursache: " + e + "). Weitere Details entnehmen Sie bitte dem Serverlog.");
                showErrorMessage = true;
            }

            // Attribute zuruecksetzen
            akzeptanzendeDatetext.setSubmittedValue(getDateForInput(Calendar.getInstance()));
            sperrgrund = 0; 
        }
    }

    /**
     * Formatiert das Datum des Kalenders fuer das Datumseingabefeld.
     *
     * @param c Kalender mit dem Datum
     * @return das Datum im Format dd.MM.yyyy
     */
    private String getDateForInput(Calendar c) {
        // A new formatter per call, since SimpleDateFormat instances are not thread-safe.
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
        Date today = c.getTime();
        return df.format(today);
    }

    /**
     * Prüft, ob es sich um einen symm. Schlüssel des PV-Kerns handelt.
     */
    public boolean isPvEigenerSchluessel(Long dtoOrgid, Integer dtoRolle) {
        Long orgid = (long) confService.getAsInt(ConfigParameterPVLight.sys_pv_org_id.toString());
        Integer rolle = (int) confService.getAsShort(ConfigParameterPVLight.sys_pv_rolle.toString());
        // A null dtoOrgid or dtoRolle never matches, since equals is false for null.
        if (orgid.equals(dtoOrgid) && rolle.equals(dtoRolle)) return true;
        return false;
    }


    /**
     * Prüft, ob das Akzeptanzendedatum gültig ist
     *
     * @param event Ereignis mit dem eingegebenen Datumstext
     */
    public void dateTextChangeListener(DateTextChangeEvent event) {
        // Both flags are cleared first, so a later valid text undoes an earlier error; a null text
        // leaves them cleared.
        isDateInvalid = false;
        showAkzeptanzendeErrorMessage = false;
        String dateText = event.getDateText();
        if (dateText != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            // Non-lenient parsing rejects out-of-range day or month values instead of rolling them
            // over. The parsed date is discarded, and akzeptanzende comes from its setter.
            sdf.setLenient(false);
            try {
                sdf.parse(dateText);
            } catch (ParseException e) {
                isDateInvalid = true;
            }
        }
    }


    public void hideKeyDataBox(ActionEvent event) {
        showKeyDataBox = false;
    }

    /**
     * Only the flag is cleared; successMessage keeps its text until the next action.
     */
    public void hideSuccesMessage(ActionEvent event) {
        showSuccessMessage = false;
        log.debug(event.toString());
    }

    public void hideErrorMessage(ActionEvent event) {
        showErrorMessage = false;
        log.debug(event.toString());
    }

    public void setKeyId(MkpvId keyId) {
        this.keyId = keyId;
    }

    public void setSperrgrund(Integer sperrgrund) {
        this.sperrgrund = sperrgrund;
    }

    public void setAkzeptanzende(Date akzeptanzende) {
        this.akzeptanzende = akzeptanzende;
    }

    /**
     * Read only by the lock check in sperren.
     */
    public void setOrgId(Long orgid) {
        this.orgId = orgid;
    }

    public boolean isShowKeyDataBox() {
        return showKeyDataBox;
    }

    public Date getAkzeptanzende() {
        return akzeptanzende;
    }

    public Integer getSperrgrund() {
        return sperrgrund;
    }

    public List<SelectItem> getSperrgruende() {
        return sperrgruende;
    }

    public boolean isShowSuccessMessage() {
        return showSuccessMessage;
    }

    public boolean isShowErrorMessage() {
        return showErrorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public UIInput getKvText() {
        return kvText;
    }

    public void setKvText(UIInput kvText) {
        this.kvText = kvText;
    }

    public String getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }

    public boolean isDateInvalid() {
        return isDateInvalid;
    }

    /**
     * The view sees this pair as the property dateInvalid.
     */
    public void setDateInvalid(boolean isDateInvalid) {
        this.isDateInvalid = isDateInvalid;
    }

    public UIInput getAkzeptanzendeDatetext() {
        return akzeptanzendeDatetext;
    }

    public void setAkzeptanzendeDatetext(UIInput akzeptanzendeDatetext) {
        this.akzeptanzendeDatetext = akzeptanzendeDatetext;
    }

    public boolean isShowAkzeptanzendeErrorMessage() {
        return showAkzeptanzendeErrorMessage;
    }

    public void setShowAkzeptanzendeErrorMessage(boolean showAkzeptanzendeErrorMessage) {
        this.showAkzeptanzendeErrorMessage = showAkzeptanzendeErrorMessage;
    }

    public boolean isSperrauftrag() {
        return sperrauftrag;
    }

    public void setSperrauftrag(boolean sperrauftrag) {
        this.sperrauftrag = sperrauftrag;
    }

    public boolean isSperranforderung() {
        return sperranforderung;
    }

    public void setSperranforderung(boolean sperranforderung) {
        this.sperranforderung = sperranforderung;
    }

    public Integer getAbgefragteRolle() {
        return abgefragteRolle;
    }

    public void setAbgefragteRolle(Integer abgefragteRolle) {
        this.abgefragteRolle = abgefragteRolle;
    }

    public Long getOrgIdEingegeben() {
        return orgIdEingegeben;
    }

    public void setOrgIdEingegeben(Long orgIdEingegeben) {
        this.orgIdEingegeben = orgIdEingegeben;
    }

    public Integer getRolleEingegeben() {
        return rolleEingegeben;
    }

    public void setRolleEingegeben(Integer rolleEingegeben) {
        this.rolleEingegeben = rolleEingegeben;
    }

    public Mkpv getMkpv() {
        return mkpv;
    }

    public void setMkpv(Mkpv mkpv) {
        this.mkpv = mkpv;
    }
}
