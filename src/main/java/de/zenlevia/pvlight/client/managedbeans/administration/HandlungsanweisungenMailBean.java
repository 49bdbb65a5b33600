/*
 * Session-scoped bean that maintains the mail recipients of one action instruction. The view sets
 * handlungsanweisung with at least its id; init reloads it and also reinitialises the shared
 * HandlungsanweisungenBean so its message configuration is fresh. addAdress checks the address
 * format, rejects duplicates through the service and then adds the address. deleteAdress removes
 * mailToDelete. Both actions return the same view name so the page re-renders, and errors surface
 * through showErrorMessage and errorMessage.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.jaws.client.dto.HandlungsanweisungKonfigDto;
import de.lorberex.jaws.client.dto.MailAnDto;
import de.lorberex.jaws.service.HandlungsanweisungService;

import javax.faces.event.ActionEvent;

import org.hibernate.validator.internal.constraintvalidators.EmailValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class HandlungsanweisungenMailBean {

	private boolean showSuccessMessage = false;
	private boolean showErrorMessage = false;
	
	
	private String errorMessage = "";
	private String successMessage = "";
	
	/**
	 * Navigation outcome returned by both actions, keeping the user on the same page.
	 */
	private static final String pageName = "handlungsanweisungenMail";
	
	
	@Autowired
	private HandlungsanweisungService handlungsanweisungService;

	@Autowired
	private HandlungsanweisungenBean handlungsanweisungenBean;
	private HandlungsanweisungKonfigDto handlungsanweisung;
	private MailAnDto mailToDelete;
	private String mailToAdd;

		
	@Transactional
	public void init() {
		// Needs handlungsanweisung to be non-null with an id, and the delegated init needs
		// HandlungsanweisungenBean's meldungsKonfig to be set.
		handlungsanweisung = handlungsanweisungService
				.getKonfigById(handlungsanweisung.getId());
		handlungsanweisungenBean.init();
	}
	public void hideMessages(ActionEvent event) {
		setShowSuccessMessage(false);
		setShowErrorMessage(false);
	}

	@Transactional
	public String addAdress() {
		EmailValidator emailValidator = new EmailValidator();
		// The validator is used outside Bean Validation, so no constraint context is passed.
		boolean valid = emailValidator.isValid(mailToAdd, null);
		if (!valid) {
			showErrorMessage = true;
			errorMessage ="Die E-Mail-Adresse ist nicht gültig";
			// Returning early keeps mailToAdd in the field so the user can correct it.
			return pageName;
		}
		boolean isMailExist = handlungsanweisungService.isMailExist(
				handlungsanweisung, mailToAdd);
		if (isMailExist) {
			showErrorMessage = true;
			errorMessage ="Die E-Mail-Adresse (" + mailToAdd
					+ ") ist schon vorhanden.";
			return pageName;
		}
		handlungsanweisungService.addMailAdress(handlungsanweisung,
				mailToAdd);
		// Cleared only after a successful add, so the input is empty for the next address.
		mailToAdd = "";
		return pageName;
	}

	@Transactional
	public String deleteAdress() {
		// mailToDelete must be chosen by the view before this action runs.
		handlungsanweisungService.deleteMailAdress(handlungsanweisung,
				mailToDelete);
		return pageName;
	}
	public HandlungsanweisungKonfigDto getHandlungsanweisung() {
		return handlungsanweisung;
	}
	public void setHandlungsanweisung(
			HandlungsanweisungKonfigDto handlungsanweisung) {
		this.handlungsanweisung = handlungsanweisung;
	}
	public MailAnDto getMailToDelete() {
		return mailToDelete;
	}
	public void setMailToDelete(MailAnDto mailToDelete) {
		this.mailToDelete = mailToDelete;
	}
	public String getMailToAdd() {
		return mailToAdd;
	}
	public void setMailToAdd(String mailToAdd) {
		this.mailToAdd = mailToAdd;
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

	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getSuccessMessage() {
		return successMessage;
	}
	public void setSuccessMessage(String succesMessage) {
		this.successMessage = succesMessage;
	}

}
