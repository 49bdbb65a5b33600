/*
 * Session-scoped Spring bean behind a JSF view for the quota (Kontingent) of one symmetric key,
 * identified by an organisation id plus key number and version. The view sets orgId and keyId,
 * then init looks up the stored quota and records whether one exists. kontingentAnlegen stores a
 * new quota built from kontingentNeu and kontingentUnbegrenztNeu under the same id. bearbeiten
 * sends an edited table row to the service and raises a success or error flag, which the hide
 * methods clear again.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.dataaccess.dao.repository.IKryptogrammKeyKontingentRepository;
import de.lorberex.pvlight.dataaccess.dao.repository.ISymKeyRepository;
import de.lorberex.pvlight.dataaccess.model.KryptogrammKeyKontingent;
import de.lorberex.pvlight.dataaccess.model.register.MkpvId;
import de.lorberex.pvlight.share.service.KryptogrammKeyKontingentService;

import javax.faces.event.ActionEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import vdv.ka.ion._2.SymSchluesselIDType;

/**
 * Session scope keeps every field between requests of one user, so orgId and keyId stay set until
 * replaced; both must be set before init or kontingentAnlegen, since a null keyId throws a
 * NullPointerException.
 */
@Component
@Scope("session")
public class SymmetrischeSchluesselKontingenteBean{

	private static Logger log = LoggerFactory.getLogger(SymmetrischeSchluesselKontingenteBean.class);
	
	/**
	 * Result of the last init lookup; null when no quota is stored for that key.
	 */
	private KryptogrammKeyKontingent keyKontingent;

	@Autowired
	private ISymKeyRepository symKeyRepo;
	
	@Autowired
	private IKryptogrammKeyKontingentRepository kontingentRepo;
	
	@Autowired
	private KryptogrammKeyKontingentService service;
	
	/**
	 * Set only by init, so it stays false after kontingentAnlegen until init runs again.
	 */
	private boolean isKontingentVorhanden;
	
	private boolean showSuccessMessage;
	private boolean showErrorMessage;
	
	private String successMessage;
	private String errorMessage;
	
	private MkpvId keyId;
	private Long orgId;
	
	/**
	 * Form values read only by kontingentAnlegen.
	 */
	private long kontingentNeu;
	private boolean kontingentUnbegrenztNeu;
	
	@Transactional
	public void init(){
		
		// The id is the triple owner org, key number and key version; kontingentAnlegen builds the
		// same triple, so a quota created there is the one init later finds.
		final SymSchluesselIDType sy = new SymSchluesselIDType();
		sy.setSchluesselInhaberID(orgId);
		sy.setSchluesselNummer(keyId.getSchluesselnummer());
		sy.setSchluesselVersion(keyId.getSchluesselversion());
		
		keyKontingent = kontingentRepo.findOne(sy);
		// findOne yields null when nothing is stored under the id, which selects the false branch.
		if(keyKontingent == null){
			isKontingentVorhanden = false;
		}
		else{
			isKontingentVorhanden = true;
		}
	}
	
	@Transactional
	public void kontingentAnlegen(){
		final SymSchluesselIDType sy = new SymSchluesselIDType();
		sy.setSchluesselInhaberID(orgId);
		sy.setSchluesselNummer(keyId.getSchluesselnummer());
		sy.setSchluesselVersion(keyId.getSchluesselversion());
		
		// The new record is not copied into keyKontingent, so the view still shows the old lookup
		// result until init is called again.
		final KryptogrammKeyKontingent k = new KryptogrammKeyKontingent();
		k.setId(sy);
		k.setKontingent(kontingentNeu);
		k.setKontingentUnbegrenzt(kontingentUnbegrenztNeu);
		
		kontingentRepo.save(k);
	}
	
	public void bearbeiten(final ActionEvent e) {
		// The view puts the row object into the component attribute "row"; any other type fails
		// the cast, and a missing attribute causes a NullPointerException on the next line.
		KryptogrammKeyKontingent keyKont = (KryptogrammKeyKontingent) e.getComponent().getAttributes().get("row");

		try {
			// The row's own current values are passed as the new limit, so whatever the view bound
			// into that row object is what gets submitted.
			service.newKontingentLimit(keyKont, keyKont.isKontingentUnbegrenzt(), keyKont.getKontingent());
			successMessage = "Änderung erfolgreich.";
			showSuccessMessage = true;
		} catch (PVLightException exc) {
			errorMessage = exc.getMessage();
			showErrorMessage = true;
		}
	}
	
	/**
	 * Only this flag is cleared; showErrorMessage keeps its value, so both messages can show at
	 * once.
	 */
	public void hideSuccesMessage(final ActionEvent event) {
		showSuccessMessage = false;
		log.debug(event.toString());
	}
	
	public void hideErrorMessage(final ActionEvent event) {
		showErrorMessage = false;
		log.debug(event.toString());
	}

	/**
	 * @return the keyKontingent
	 */
	public KryptogrammKeyKontingent getKeyKontingent() {
		return keyKontingent;
	}

	/**
	 * @param keyKontingent the keyKontingent to set
	 */
	public void setKeyKontingent(KryptogrammKeyKontingent keyKontingent) {
		this.keyKontingent = keyKontingent;
	}

	/**
	 * @return the showSuccessMessage
	 */
	public boolean isShowSuccessMessage() {
		return showSuccessMessage;
	}

	/**
	 * @param showSuccessMessage the showSuccessMessage to set
	 */
	public void setShowSuccessMessage(boolean showSuccessMessage) {
		this.showSuccessMessage = showSuccessMessage;
	}

	/**
	 * @return the showErrorMessage
	 */
	public boolean isShowErrorMessage() {
		return showErrorMessage;
	}

	/**
	 * @param showErrorMessage the showErrorMessage to set
	 */
	public void setShowErrorMessage(boolean showErrorMessage) {
		this.showErrorMessage = showErrorMessage;
	}

	/**
	 * @return the successMessage
	 */
	public String getSuccessMessage() {
		return successMessage;
	}

	/**
	 * @param successMessage the successMessage to set
	 */
	public void setSuccessMessage(String successMessage) {
		this.successMessage = successMessage;
	}

	/**
	 * @return the errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * @param errorMessage the errorMessage to set
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * @return the isKontingentVorhanden
	 */
	public boolean isKontingentVorhanden() {
		return isKontingentVorhanden;
	}

	/**
	 * @param isKontingentVorhanden the isKontingentVorhanden to set
	 */
	public void setKontingentVorhanden(boolean isKontingentVorhanden) {
		this.isKontingentVorhanden = isKontingentVorhanden;
	}

	/**
	 * @return the keyId
	 */
	public MkpvId getKeyId() {
		return keyId;
	}

	/**
	 * @param keyId the keyId to set
	 */
	public void setKeyId(MkpvId keyId) {
		this.keyId = keyId;
	}

	/**
	 * @return the orgId
	 */
	public Long getOrgId() {
		return orgId;
	}

	/**
	 * @param orgId the orgId to set
	 */
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	/**
	 * @return the kontingentNeu
	 */
	public long getKontingentNeu() {
		return kontingentNeu;
	}

	/**
	 * @param kontingentNeu the kontingentNeu to set
	 */
	public void setKontingentNeu(long kontingentNeu) {
		this.kontingentNeu = kontingentNeu;
	}

	/**
	 * @return the kontingentUnbegrenztNeu
	 */
	public boolean isKontingentUnbegrenztNeu() {
		return kontingentUnbegrenztNeu;
	}

	/**
	 * @param kontingentUnbegrenztNeu the kontingentUnbegrenztNeu to set
	 */
	public void setKontingentUnbegrenztNeu(boolean kontingentUnbegrenztNeu) {
		this.kontingentUnbegrenztNeu = kontingentUnbegrenztNeu;
	}
	
	
}
