/*
 * Backs a session-scoped page for creating one new account, holding the form's AccountDto and
 * password pair and building the role and salutation select lists. init loads the password-rule
 * tooltip and preselects every role id, and it must run before save, since save iterates
 * selectedRollenIds. save turns the selected ids into role objects, validates and hashes the
 * password, checks that the username is unique and creates the account. Each check queues its own
 * faces message and throws a checked Exception, which save catches before returning to the form;
 * runtime failures are logged and get a generic message.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.jaws.client.SecurityUtil;
import de.lorberex.jaws.client.dto.AccountDto;
import de.lorberex.jaws.client.dto.RolleDto;
import de.lorberex.jaws.model.benutzerverwaltung.Geschlecht;
import de.lorberex.jaws.service.AccountManagementService;
import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.jaws.service.HelpService;
import de.lorberex.jaws.service.PasswordCheckService;
import de.lorberex.jaws.service.RollenService;
import de.lorberex.pvlight.share.dto.PasswordDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Seite zum Anlegen eines neuen Benutzers.
 * 
 */
@Component
@Scope("session")
public class BenutzerAnlegenBean {

	private static Logger logger = LoggerFactory.getLogger(BenutzerAnlegenBean.class);

	/**
	 * Navigation outcomes: save returns VIEW_CREATEUSER to stay on the form after a failure and
	 * VIEW_USERMANAGEMENT after a successful create.
	 */
	private static final String VIEW_CREATEUSER = "benutzerAnlegen";
	private static final String VIEW_USERMANAGEMENT = "benutzerVerwaltung";

	@Autowired
	private AccountManagementService accountManagementService;

	@Autowired
	private PasswordCheckService passwordCheckService;

	@Autowired
	private ConfigurationService confService;

	@Autowired
	private RollenService rollenService;

	@Autowired
	private HelpService helpService;

	/**
	 * Rebuilt on every getRollenItems call and not read elsewhere.
	 */
	private Collection<SelectItem> rollenItems;

	/**
	 * Role ids as strings from the form; save parses each with Long.valueOf, so a non-numeric
	 * entry throws NumberFormatException, a RuntimeException, which is reported as the unknown
	 * error.
	 */
	private List<String> selectedRollenIds;

	private Collection<SelectItem> geschlechter;

	/**
	 * Final, so the bean fills this one instance for every save in the session and never replaces
	 * it.
	 */
	private final AccountDto accountDto = new AccountDto();

	/**
	 * Replaced by a fresh instance once a password has been accepted, so the entered values are
	 * not kept.
	 */
	private PasswordDto passwordDto = new PasswordDto();

	private boolean saveSuccess;

	private String passwordRulesMsg = "";

	/**
	 * Re-initialises the password check service on each call and then selects every role
	 * rollenService returns; for example, roles with ids 1 and 2 give ["1", "2"].
	 */
	@Transactional
	public void init(){
		passwordCheckService.initialize();
		passwordRulesMsg = passwordCheckService.getTooltip();
		selectedRollenIds = new ArrayList<String>();
		for (RolleDto rolle : rollenService.getAll()) {
			selectedRollenIds.add(rolle.getId().toString());
		}
	}

	/**
	 * Queries rollenService on every call; the item value is the role id and the label is its
	 * name.
	 */
	public Collection<SelectItem> getRollenItems() {
		rollenItems = new ArrayList<SelectItem>();
		for (RolleDto rolle : rollenService.getAll()) {
			rollenItems.add(new SelectItem(rolle.getId(), rolle.getName()));
		}
		return rollenItems;
	}

	/**
	 * Built once per session with two fixed entries.
	 */
	public Collection<SelectItem> getGeschlechter() {
		if (geschlechter == null) {
			geschlechter = new ArrayList<SelectItem>();
			geschlechter.add(new SelectItem(Geschlecht.maennlich, "Herr"));
			geschlechter.add(new SelectItem(Geschlecht.weiblich, "Frau"));
		}
		return geschlechter;
	}

	/**
	 * Steps run in a fixed order: roles, password, username uniqueness, create. The first failing
	 * check stops the rest, so only its message is shown.
	 */
	@Transactional
	public String save() {
		try {
			// Clearing first keeps roles from an earlier failed attempt out of the account; a
			// duplicated id in the selection adds that role twice.
			accountDto.getRollen().clear();
			for (String idString : selectedRollenIds) {
				Long id = Long.valueOf(idString);
				accountDto.getRollen().add(rollenService.getById(id));
			}
			checkPassword();

			// The boolean result is ignored, because failure arrives as an exception.
			isValid();
			accountManagementService.createAccount(accountDto);
			saveSuccess = true;
			return VIEW_USERMANAGEMENT;
		} catch (Exception e) {
			// The checks have queued their own message; any other failure is reported here.
			if (e instanceof RuntimeException) {
				logger.error("Benutzer konnte nicht angelegt werden", e);
				FacesUtils.errorMessage("unkownError.msg", null, null);
			}
			saveSuccess = false;
			// init resets the selection to all roles, so after a failed save the form shows every
			// role selected again.
			init();
			return VIEW_CREATEUSER;
		}
	}

	/**
	 * Acts only when both fields are non-blank; if either is blank, nothing is checked, no message
	 * is queued and the account keeps whatever password value accountDto already holds.
	 */
	private void checkPassword() throws Exception {
		if (StringUtils.isNotBlank(passwordDto.getNewPassword1()) && StringUtils.isNotBlank(passwordDto.getNewPassword2())) {
			if (newPasswordsDoNotMatch()) {
				FacesUtils.errorMessage("passwortAendern.dontmatch", null, null);
				// A checked Exception, so save's catch adds no generic message and the specific
				// one above stays.
				throw new Exception("passworte unterschiedlich");
			}
			if (!passwordCheckService.isValid(passwordDto.getNewPassword1())) {
				String errMsg = passwordCheckService.getValidationDetails();
				// The service's detail text is passed as the message through the two-argument
				// overload.
				FacesUtils.errorMessage(errMsg, null);
				throw new Exception("Passwortregeln");
			}
			// Only the hash from SecurityUtil is stored in the DTO, never the plain password.
			accountDto.setPasswort(SecurityUtil.hashPasswort(passwordDto.getNewPassword1()));
			passwordDto = new PasswordDto();
		}
	}

	/**
	 * Überprüft ob der Benutzername eindeutig ist.
	 * 
	 * @return true if the username is unique.
	 * @throws Exception
	 *             if the username is already taken.
	 */
	protected boolean isValid() throws Exception {
		if (accountManagementService.isUsernameUnique(accountDto)) {
			return true;
		} else {
			FacesUtils.errorMessage("usernameDoppelt.errorMessage", null, null);
			throw new Exception("Username doppelt");
		}
	}

	/**
	 *
	 * @return true if /new-paswords/ do not equal, else false.
	 */
	private boolean newPasswordsDoNotMatch() {
		// Dereferences newPassword1 without a null check; the only caller invokes it after
		// confirming that both fields are non-blank.
		return !passwordDto.getNewPassword1().equals(passwordDto.getNewPassword2());
	}

	public RollenService getRollenService() {
		return rollenService;
	}

	public void setRollenService(final RollenService rollenService) {
		this.rollenService = rollenService;
	}

	public List<String> getSelectedRollenIds() {
		return selectedRollenIds;
	}

	public void setSelectedRollenIds(final List<String> selectedRollenIds) {
		this.selectedRollenIds = selectedRollenIds;
	}

	public PasswordDto getPasswordDto() {
		return passwordDto;
	}

	public void setPasswordDto(final PasswordDto passwordDto) {
		this.passwordDto = passwordDto;
	}

	public boolean isSaveSuccess() {
		return saveSuccess;
	}

	public void setSaveSuccess(final boolean saveSuccess) {
		this.saveSuccess = saveSuccess;
	}

	public AccountDto getAccountDto() {
		return accountDto;
	}

	public String getPasswordRulesMsg() {
		return passwordRulesMsg;
	}

	public void setPasswordRulesMsg(final String passwordRulesMsg) {
		this.passwordRulesMsg = passwordRulesMsg;
	}

}
