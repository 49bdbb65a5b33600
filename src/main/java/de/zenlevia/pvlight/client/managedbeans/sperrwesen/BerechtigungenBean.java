/*
 * Backs a session-scoped page for registered entitlements. It offers a lazily loaded table of
 * BerechtigungRegistriert rows read through the repository, a list of lock reasons to choose from,
 * and actions that create an entitlement entry or request a lock or lock release through
 * WsControlService. The page fills kvpID, berechtigungNummer, berId, orgKvpId and sperrgrund
 * through setters before an action runs, and each action reads them from the bean. Results are
 * reported through the message texts and show flags, which stay set until a hide method or setter
 * clears them. A lock starts with sperranforderung opening the key data box and is sent by
 * sperren.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.jaws.service.MessageService;
import de.lorberex.pvlight.dataaccess.dao.repository.BerechtigungsRegisterRepo;
import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.Sperrgrund;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.managedbeans.datarouting.GenericDetailsSpezifikation;
import de.zenlevia.pvlight.client.services.BerechtigungenService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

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
public class BerechtigungenBean {

	private static Logger log = LoggerFactory
			.getLogger(BerechtigungenBean.class);

	@Autowired
	private BerechtigungenService berechtigungenService;

	@Autowired
	private WsControlService wsControlService;
	
	@Autowired
	private MessageService meldungService;
	
	/**
	 * Organisation and entitlement number passed to createEntity.
	 */
	private Long kvpID;
	private Long berechtigungNummer;
	/**
	 * Numeric lock reason value chosen from sperrgruende and sent with the lock request; sperren
	 * resets it to 0 after a request attempt.
	 */
	private Integer sperrgrund;
	/**
	 * Entitlement ID targeted by both the lock request and the lock-release request.
	 */
	private Long berId;
	private List<SelectItem> sperrgruende;
	
	// manuell verwaltete Erfolgs- und Fehlermeldungen
	private boolean showSuccessMessage;
	private boolean showErrorMessage;
	private String successMessage;
	private String errorMessage;
	
	// manueller Hack um die KeyDataBox verstecken zu können
	private boolean showKeyDataBox;
	
	/**
	 * Organisation ID that sperren checks before a lock is requested; a locked organisation blocks
	 * the request.
	 */
	private Long orgKvpId;

	
	private LazyDataModel<BerechtigungRegistriert> lazyModel;
	
	@Autowired
	private BerechtigungsRegisterRepo repo;
	
	@PostConstruct
	protected void init() {
		// The raw cast lets the table use the repository's specification queries; init fails with
		// a ClassCastException if the injected repository does not implement
		// JpaSpecificationExecutor.
		lazyModel = new IcefacesSpringDataLazyModel<BerechtigungRegistriert>((JpaSpecificationExecutor) repo,
				new GenericDetailsSpezifikation<BerechtigungRegistriert>("id", true));
		initSperrgruende();
	}
	
	/**
	 * Methode um den AC BUtton zu verwenden
	 * @param event
	 */
	@Transactional
	public void refreshDtos(ActionEvent event) {
		// Only reads the model field; the model object itself is neither replaced nor reset.
		getLazyModel();
	}

	public LazyDataModel<BerechtigungRegistriert> getLazyModel() {
		return lazyModel;
	}

	public void setLazyModel(
			LazyDataModel<BerechtigungRegistriert> lazyModel) {
		this.lazyModel = lazyModel;
	}
	
	/**
	 * Sperrgründe aus SperrGrund enum beziehen
	 */
	private void initSperrgruende() {
		sperrgruende = new ArrayList<SelectItem>();
		
		
		// Each enum constant becomes one option, in declaration order, whose value is getWert()
		// and whose label is getText().
		for (Sperrgrund sperrgr : Sperrgrund.values()) {
			sperrgruende.add(new SelectItem(sperrgr.getWert(), sperrgr.getText()));
		}
	}

	/**
	 * Eintrag in der Berechtigungstabelle erstellen. Ansonsten kann keine
	 * Anforderung gesteuert werden
	 */
	public void createEntity() {

		try {
			berechtigungenService.createEntityBerechtigungen(kvpID,
					berechtigungNummer);
		} catch (Exception e) {
			// The full exception text is shown; unlike the lock actions, nothing is logged or sent
			// to the message service here.
			errorMessage = e.toString();
			showErrorMessage = true;
		}
	}

	public void sperranforderung(ActionEvent event) {
		log.debug(event.toString());
		// Only opens the box; the lock request itself is sent by sperren once a reason has been
		// picked.
		setShowKeyDataBox(true);
	}

	public void sperraufhebungsanforderung(ActionEvent event) {
		log.debug(event.toString());
		try {
			wsControlService.sperrAufhebungsAnforderungErzeugen(berId);
			successMessage = "Freigabe erfolgreich";
			showSuccessMessage = true;
		} catch (Exception e) {
			log.error(e.toString(), e);
			errorMessage = "Freigabe fehlgeschlagen.";
			// Only the first line of the exception text goes into the message, so an exception
			// whose text is "X: timeout" followed by further lines contributes just "X: timeout";
			// the full stack trace is in the log entry written above.
			meldungService.message(117, "berechtigungID=" + berId, errorMessage + " (Ursache: " + e.toString().split("\n")[0] + "). Weitere Details entnehmen Sie bitte dem Serverlog.");
			showErrorMessage = true;
		}
	}

	@Transactional
	public void sperren(ActionEvent event) {

		log.debug(event.toString());
		// The box is closed first, so it is hidden whatever the outcome below.
		setShowKeyDataBox(false);	
		Boolean isOrgGesperrt = berechtigungenService.isOrgGesperrt(orgKvpId, 1);
		// A locked organisation ends the action before any request is sent; this return also skips
		// the reset of sperrgrund at the end, so the chosen reason stays selected.
		if (isOrgGesperrt){
			errorMessage = "Organisation gesperrt." ;
			showErrorMessage = true;
			return;
		}else
		try {
			wsControlService.sperrAnforderungErzeugen(berId, sperrgrund);
			successMessage = "Sperrauftrag erfolgreich";
			showSuccessMessage = true;
		} catch (Exception e) {
			log.error(e.toString(), e);
			errorMessage = "Sperrauftrag fehlgeschlagen.";
			meldungService.message(117, "berechtigungID=" + berId + " sperrgrund=" + sperrgrund, errorMessage + " (Ursache: " + e.toString().split("\n")[0] + "). Weitere Details entnehmen Sie bitte dem Serverlog.");
			showErrorMessage = true;
		}
		// Reached after both success and failure of the request, so the next lock starts with
		// reason 0.
		sperrgrund = 0;
	}

	public void hideKeyDataBox(ActionEvent event) {
		showKeyDataBox = false;
	}
	
	/**
	 * Manuelle ICEfaces3-Konform Verwaltung der Success Messages
	 */
	public void hideSuccesMessage(ActionEvent event) {
		showSuccessMessage = false;
		log.debug(event.toString());
	}
	
	
	/**
	 * Manuelle ICEfaces3-Konform Verwaltung der Error Messages
	 */
	public void hideErrorMessage(ActionEvent event) {
		showErrorMessage = false;
		log.debug(event.toString());
	}

	public Long getKvpID() {
		return kvpID;
	}

	public void setKvpID(Long kvpID) {
		this.kvpID = kvpID;
	}

	public Long getBerechtigungNummer() {
		return berechtigungNummer;
	}

	public void setBerechtigungNummer(Long berechtigungNummer) {
		this.berechtigungNummer = berechtigungNummer;
	}

	public Integer getSperrgrund() {
		return sperrgrund;
	}

	public void setSperrgrund(Integer sperrgrund) {
		this.sperrgrund = sperrgrund;
	}

	public Long getBerId() {
		return berId;
	}

	public void setBerId(Long berId) {
		this.berId = berId;
	}

	public boolean isShowSuccessMessage() {
		return showSuccessMessage;
	}

	public void setShowSuccessMessage(boolean showSuccessMessage) {
		this.showSuccessMessage = showSuccessMessage;
	}

	public boolean isShowErrorMessage() {
		return showErrorMessage;
	}

	public void setShowErrorMessage(boolean showErrorMessage) {
		this.showErrorMessage = showErrorMessage;
	}

	public String getSuccessMessage() {
		return successMessage;
	}

	public void setSuccessMessage(String successMessage) {
		this.successMessage = successMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public boolean isShowKeyDataBox() {
		return showKeyDataBox;
	}

	public void setShowKeyDataBox(boolean showKeyDataBox) {
		this.showKeyDataBox = showKeyDataBox;
	}

	public List<SelectItem> getSperrgruende() {
		return sperrgruende;
	}

	public Long getOrgKvpId() {
		return orgKvpId;
	}

	public void setOrgKvpId(Long orgKvpId) {
		this.orgKvpId = orgKvpId;
	}



}
