package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.jaws.service.MessageService;
import de.lorberex.parser.service.KeyParserService;
import de.lorberex.pvlight.dataaccess.dao.repository.AsymKeyRepo;
import de.lorberex.pvlight.dataaccess.model.register.AsymKey;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.Sperrgrund;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.managedbeans.datarouting.GenericDetailsSpezifikation;
import de.zenlevia.pvlight.client.services.AsymmetrischeSchluesselService;
import de.zenlevia.pvlight.client.services.OrganisationService;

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

import org.icefaces.ace.event.DateTextChangeEvent;
import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Eine Managed Bean für asymmetrische Schlüssel, die in einer Übersichtstabelle angezeigt werden.
 */
@Component
@Scope("session")
public class AsymmetrischeSchluesselBean {
	private static Logger log = LoggerFactory.getLogger(AsymmetrischeSchluesselBean.class);

	@Autowired
	private WsControlService wsControlService;
	@Autowired
	private AsymmetrischeSchluesselService keyService;
	@Autowired
	private ConfigurationService configurationService;
	@Autowired
	private MessageService meldungService;

	private Long keyId;
	private Long orgIdEingegeben;
	private Integer rolleEingegeben;
	private AsymKey asymKey = new AsymKey();
	private boolean sperrauftrag;
	private boolean sperranforderung;
	private Integer abgefragteRolle = 0;
	private Integer sperrgrund;
	/**
	 * 86,000,000 ms is 23 h 53 min 20 s, slightly less than a full day of 86,400,000 ms.
	 */
	private Date akzeptanzende = new Date(System.currentTimeMillis() + 86000000);

	@Autowired
	private AsymmetrischeSchluesselService asymmetrischeSchluesselService;
	@Autowired
	private OrganisationService orgService;

	private String keyVersion;
	private boolean showKeyDataBox;
	private List<SelectItem> sperrgruende;

	private boolean showSuccessMessage;
	private boolean showErrorMessage;
	private String successMessage;
	private String errorMessage;

	private final String SIGNATUR = "SIGNATUR";

	private UIInput kvText;
	private boolean isDateInvalid;
	private UIInput akzeptanzendeDatetext;
	private boolean showAkzeptanzendeErrorMessage;
	private LazyDataModel<AsymKey> lazyModel;
	@Autowired
	private AsymKeyRepo asymKeyRepo;
	@Autowired
	private KeyParserService keyParser;

	/**
	 * Initialisiert die BB.
	 */
	@PostConstruct
	protected void init() {
		// The raw cast needs the repository to also implement JpaSpecificationExecutor at runtime.
		// Otherwise init fails with a ClassCastException.
		lazyModel = new IcefacesSpringDataLazyModel<>((JpaSpecificationExecutor) asymKeyRepo,
				new GenericDetailsSpezifikation<AsymKey>("id", true));
		showKeyDataBox = false;
		// Prefills organisation and role with the configured values of the Prüfverbund.
		// resetGUIField repeats this after every create.
		initForOwnKey();
		initSperrgruende();
	}

	/**
	 * Liefert das Lazy Datenmodell für die UI Tabelle der Detaildatensätze für asymmetrische Schlüssel.
	 * 
	 * @return Liefert das Lazy Model für asymmetrische Schlüssel
	 */
	public LazyDataModel<AsymKey> getLazyModel() {
		return lazyModel;
	}

	/**
	 * Setzt das LazyModel für das UI.
	 * 
	 * @param lazyModel das neue Model
	 */
	public void setLazyModel(LazyDataModel<AsymKey> lazyModel) {
		this.lazyModel = lazyModel;
	}

	/**
	 * Wird beim Aktualisieren aus der Oberfläche aufgerufen und ruft das Lazy Model ab.
	 * 
	 * @param event von der Oberfläche
	 */
	@Transactional
	public void refreshDtos(ActionEvent event) {
		getLazyModel();
	}

	/**
	 * Initialisiert die Daten für den eigenen Schlüssel.
	 */
	private void initForOwnKey() {
		// The organisation ID is read as an int and widened to long, and the role is read as a
		// short and widened to int. This matches the Long and Integer fields.
		orgIdEingegeben = (long) configurationService.getAsInt(ConfigParameterPVLight.sys_pv_org_id.toString());
		rolleEingegeben = (int) configurationService.getAsShort(ConfigParameterPVLight.sys_pv_rolle.toString());
	}

	/**
	 * Erzeuge alle Sperrgründe.
	 */
	private void initSperrgruende() {
		sperrgruende = new ArrayList<SelectItem>();
		for (final Sperrgrund sperrgr : Sperrgrund.values()) {
			// There is one entry per Sperrgrund constant, in declaration order. The value is
			// getWert() and the label is "wert - text".
			sperrgruende.add(new SelectItem(sperrgr.getWert(), sperrgr.getWert() + " - " + sperrgr.getText()));
		}
	}

	/**
	 * Wenn der Key einzigartig ist, akzeptiert sie diesen.
	 * 
	 * @param asymKey der Key, der gespeichert werden soll.
	 * @return ob Key akzeptiert wird, bzw. wurde.
	 */
	protected boolean valid(AsymKey asymKey) {
		if (asymmetrischeSchluesselService.checkUnique(asymKey)) {
			return true;
		}
		// A duplicate adds a faces message and returns false, so createEntity skips the save.
		FacesUtils.errorMessage("asymmetrischeSchluessel.idNichtEindeutig", null, null);
		return false;
	}

	/**
	 * Prüft, ob die eingegebene Key-Version aus zwei Ziffern besteht.
	 * 
	 * @return true, wenn die Key-Version gültig ist.
	 * @throws Exception wenn die Eingabe fehlt oder ungültig ist.
	 */
	private boolean isValid() throws Exception {
		// Only exactly two digits pass, "00" to "99". An empty string gets the "required" message,
		// and anything else, such as "7" or "123", gets the range message.
		if (Pattern.matches("[0-9][0-9]", keyVersion)) {
			return true;
		} else if (Pattern.matches("^$", keyVersion)) {
			FacesUtils.errorMessage("asymmetrischeSchluessel.erforderlicheEingabe", null, null);
			throw new Exception("Eingabe erforderlich");
		}
		FacesUtils.errorMessage("asymmetrischeSchluessel.falscherWertebereich", null, null);
		throw new Exception("falscher Wertebereich");
	}

	/**
	 * Prüft, ob die Organisation in der Liste ist.
	 * 
	 * @param org ID der Organisation, die geprüft wird.
	 * @param rolle der Organisation wird geprüft.
	 * @return ob Organisation in der Liste ist.
	 * @throws Exception wenn Organisation nicht in der Liste ist.
	 */
	private boolean isOrgInListe(Long org, Integer rolle) throws Exception {
		if (orgService.isOrganisationInListe(org, rolle)) {
			return true;
		}
		FacesUtils.errorMessage("asymmetrischeSchluessel.falscheOrganisation", null, null);
		throw new Exception("falsche Organisation");
	}

	/**
	 * Setzt die Rolle, erzeugt den Signaturschlüssel aus Organisations-ID und Key-Version, falls diese gültig ist und
	 * die Organisation bekannt ist, und speichert anschliessend den Schluessel, wenn er eindeutig ist.
	 */
	public void createEntity() {
		// The role is set before validation, so it stays on asymKey even when validation stops the
		// create.
		asymKey.setRolle(rolleEingegeben);
		// The validators report through faces messages and signal failure by throwing. The early
		// returns keep all entered values for correction.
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
		// The organisation ID is passed in hex, for example 255 becomes "ff".
		asymKey.setSignaturschluessel(keyParser.generateKey(Long.toHexString(orgIdEingegeben), SIGNATUR, keyVersion));
		if (valid(asymKey)) {
			asymKeyRepo.save(asymKey);
		}
		// Reached whether or not valid() accepted the key. A duplicate also clears the form and
		// starts a fresh AsymKey.
		resetGUIField();
		asymKey = new AsymKey();
	}

	/**
	 * Setzt die Schlüsselversion auf den leeren String zurück, und initialisiert die ID und Rolle mit der
	 * Konfiguration des Prüfverbunds.
	 */
	private void resetGUIField() {
		// Clearing the submitted value empties the bound input field; keyVersion itself is not
		// cleared here. kvText must be bound by the view, or this throws.
		kvText.setSubmittedValue("");
		initForOwnKey();
	}

	/**
	 * Wird aufgerufen, wenn der Link für einen Sperrauftrag angeklickt wurde, und blendet die KeyDataBox ein, in der
	 * Sperrgründe ausgewählt und ein Sperrauftrag ausgelöst werden können. Nebenbei wird als Voreinstellung für das
	 * Ende der Akzeptanzzeit etwa ein Tag ab jetzt gesetzt.
	 * 
	 * @param event ActionEvent, das der Link erzeugt.
	 */
	public void keySperrauftrag(ActionEvent event) {
		log.debug(event.toString());
		// Every Sperrauftrag starts with the default of about one day. keySperranforderung keeps
		// the previous value.
		akzeptanzende = new Date(System.currentTimeMillis() + 86000000);
		showKeyDataBox = true;
	}

	/**
	 * Wird aufgerufen, wenn der Link für eine Sperranforderung angeklickt wurde, und blendet die KeyDataBox ein, in der
	 * Sperrgründe ausgewählt, das Ende der Akzeptanzzeit gesetzt und anschliessend eine Sperranforderung ausgelöst
	 * werden kann.
	 * 
	 * @param event ActionEvent, das erzeugt wird, wenn die Anforderung-Option angeklickt wurde
	 */
	public void keySperranforderung(ActionEvent event) {
		log.debug(event.toString());
		showKeyDataBox = true;
	}

	/**
	 * Erzeugt einen Freigabeauftrag für den Schlüssel mit der gesetzten keyId.
	 * 
	 * @param event ActionEvent, das erzeugt wird, wenn der Freigabeauftrag-Link angeklickt wird.
	 */
	public void keyFreigabeauftrag(ActionEvent event) {
		log.debug(event.toString());
		try {
			// keyId must have been set through setKeyId before the link action runs.
			wsControlService.sperrFreigabeAuftragErzeugenKey(keyId);
			this.successMessage = "Freigabeauftrag erfolgreich";
			this.showSuccessMessage = true;
		} catch (final Exception e) {
			log.error(e.toString(), e);
			this.errorMessage = "Freigabeauftrag fehlgeschlagen.";
			// All failures report through meldungService with the same number 117 and the key as
			// context. The user gets only the short errorMessage.
			meldungService.message(117, "keyId=" + keyId, errorMessage + " (Ursache: " + e
					+ "). Weitere Details entnehmen Sie bitte dem Serverlog.");
			this.showErrorMessage = true;
		}
	}

	/**
	 * Erzeugt eine Freigabeanforderung für den Schlüssel mit der gesetzten keyId.
	 * 
	 * @param event ActionEvent, das erzeugt wird, wenn die Schaltfläche gedrückt wird.
	 */
	public void keyFreigabeanforderung(ActionEvent event) {
		log.debug(event.toString());
		try {
			wsControlService.sperrAufgebungsAnforderungErzeugenKey(keyId);
			this.successMessage = "Freigabeanforderung erfolgreich";
			this.showSuccessMessage = true;
		} catch (final Exception e) {
			log.error(e.toString(), e);
			this.errorMessage = "Freigabeanforderung fehlgeschlagen.";
			meldungService.message(117, "keyId=" + keyId, errorMessage + " (Ursache: " + e
					+ "). Weitere Details entnehmen Sie bitte dem Serverlog.");
			this.showErrorMessage = true;
		}
	}

	/**
	 * Prüft das Ende der Akzeptanzzeit und löst je nach Auswahl einen Sperrauftrag bzw. eine Sperranforderung aus.
	 * Anschliessend wird die Message "Sperrauftrag/Sperranforderung erfolgreich" oder "Sperrauftrag/Sperranforderung
	 * fehlgeschlagen" angezeigt.
	 * 
	 * @param event ActionEvent, das erzeugt wird, wenn eine Schaltfläche auf der Oberfläche gedrückt wird.
	 */
	@Transactional
	public void sperren(ActionEvent event) {
		log.debug(event.toString());

		// kein Datum eingegeben
		if ("".equals(akzeptanzendeDatetext.getSubmittedValue())) {
			this.setShowAkzeptanzendeErrorMessage(true);
			return;
		}

		// kein Datum übernommen
		if (akzeptanzende == null) {
			this.setShowAkzeptanzendeErrorMessage(true);
			akzeptanzendeDatetext.setSubmittedValue("");
			return;
		}

		if (this.isDateInvalid) {
			this.setShowAkzeptanzendeErrorMessage(true);
			akzeptanzendeDatetext.setSubmittedValue("");
			return;
		}

		// The box is hidden before the service call, so it stays closed even if the call fails.
		showKeyDataBox = false;
		// The two flags are checked independently; when both are set, both calls run and the
		// second one's message is what is shown.
		if (sperrauftrag) {
			try {
				final Calendar ae = Calendar.getInstance();
				ae.setTime(akzeptanzende);
				wsControlService.sperrAuftragErzeugenKey(keyId, sperrgrund, ae);
				this.successMessage = "Sperrauftrag erfolgreich";
				this.showSuccessMessage = true;
			} catch (final Exception e) {
				log.error(e.toString(), e);
				this.errorMessage = "Sperrauftrag fehlgeschlagen.";
				meldungService.message(117, "keyId=" + keyId, errorMessage + " (Ursache: " + e
						+ "). Weitere Details entnehmen Sie bitte dem Serverlog.");
				this.showErrorMessage = true;
			}
			// After the call the field shows today's date, not the chosen Akzeptanzende, and the
			// Sperrgrund is reset to 0.
			akzeptanzendeDatetext.setSubmittedValue(this.getDateForInput(Calendar.getInstance()));
			sperrgrund = 0;
		}
		if (sperranforderung) {
			try {
				final Calendar ae = Calendar.getInstance();
				ae.setTime(akzeptanzende);
				wsControlService.sperrAnforderungErzeugenKey(keyId, sperrgrund, ae);
				this.successMessage = "Sperranforderung erfolgreich";
				this.showSuccessMessage = true;
			} catch (final Exception e) {
				log.error(e.toString(), e);
				this.errorMessage = "Sperranforderung fehlgeschlagen.";
				meldungService.message(117, "keyId=" + keyId + " sperrgrund=" + sperrgrund, errorMessage + " (Ursache: "
						+ e + "). Weitere Details entnehmen Sie bitte dem Serverlog.");
				this.showErrorMessage = true;
			}
			akzeptanzendeDatetext.setSubmittedValue(this.getDateForInput(Calendar.getInstance()));
			sperrgrund = 0;

		}
	}

	/**
	 * Erzeugt einen String mit dem Datum des Calendars im Format "dd.MM.yyyy".
	 * 
	 * @param c Der zu formatierende Calendar.
	 * 
	 * @return Liefert das Datum im Format dd.MM.yyyy
	 */
	private String getDateForInput(Calendar c) {
		// A new formatter is created per call, because SimpleDateFormat is not thread-safe and
		// must not be shared.
		final DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		return df.format(c.getTime());
	}

	/**
	 * Ermittelt, ob dtoRolle der konfigurierten Rolle des Prüfverbunds entspricht.
	 * 
	 * @param dtoRolle Die Rolle eines asymmetrischen Schlüssels.
	 * @return Liefert, ob es sich um die Rolle des Prüfverbunds handelt.
	 */
	public boolean isPvRolle(Integer dtoRolle) {
		// This is the same check as in AsymmetrischeSchluesselAnfAuftrBean. The short setting is
		// boxed to Integer, and a null argument gives false.
		final Integer rolle = (int) configurationService.getAsShort(ConfigParameterPVLight.sys_pv_rolle.toString());
		if (rolle.equals(dtoRolle)) {
			return true;
		}
		return false;
	}

	/**
	 * Prüft, ob das Datum ein Muster "dd.MM.yyyy" hat.
	 * 
	 * @param event von Datepicker, beim Auslösen eines "dateTextChange", also z.B. bei der Änderung der Werte.
	 */
	public void dateTextChangeListener(DateTextChangeEvent event) {
		// Both flags are cleared first, so an error from an earlier entry disappears once the text
		// changes.
		this.setDateInvalid(false);
		this.setShowAkzeptanzendeErrorMessage(false);

		final String dateText = event.getDateText();
		// Null text leaves the date counted as valid.
		if (dateText != null) {
			final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
			// With lenient parsing off, impossible values such as a day 31 in a 30-day month or
			// month 13 throw instead of rolling over.
			sdf.setLenient(false);
			try {
				sdf.parse(dateText);
			} catch (final ParseException e) {
				this.setDateInvalid(true);
			}
		}
	}

	/**
	 * Blendet die KeyDataBox aus.
	 * 
	 * @param event von der Oberfläche
	 */
	public void hideKeyDataBox(ActionEvent event) {
		this.showKeyDataBox = false;
	}

	/**
	 * Blendet das Banner "Erfolgreich Meldung" aus.
	 * 
	 * @param event von der Oberfläche
	 */
	public void hideSuccesMessage(ActionEvent event) {
		this.showSuccessMessage = false;
		log.debug(event.toString());
	}

	/**
	 * Blendet die Fehlermeldung aus, hat aber keine Auswirkung auf die angezeigten Daten, macht nur das Banner
	 * unsichtbar.
	 * 
	 * @param event von der Oberfläche
	 */
	public void hideErrorMessage(ActionEvent event) {
		this.showErrorMessage = false;
		log.debug(event.toString());
	}

	public void setSperrgrund(Integer sperrgrund) {
		this.sperrgrund = sperrgrund;
	}

	public void setAkzeptanzende(Date akzeptanzende) {
		this.akzeptanzende = akzeptanzende;
	}

	public Date getAkzeptanzende() {
		return akzeptanzende;
	}

	public Integer getSperrgrund() {
		return sperrgrund;
	}

	public boolean isShowKeyDataBox() {
		return showKeyDataBox;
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

	public String getSuccessMessage() {
		return successMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getKeyVersion() {
		return keyVersion;
	}

	public void setKeyVersion(String keyVersion) {
		this.keyVersion = keyVersion;
	}

	public UIInput getKvText() {
		return kvText;
	}

	public void setKvText(UIInput kvText) {
		this.kvText = kvText;
	}

	public boolean isDateInvalid() {
		return isDateInvalid;
	}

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

	public Long getKeyId() {
		return keyId;
	}

	public void setKeyId(Long keyId) {
		this.keyId = keyId;
	}

	public AsymKey getAsymKey() {
		return asymKey;
	}

	public void setAsymKey(AsymKey asymKey) {
		this.asymKey = asymKey;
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

}
