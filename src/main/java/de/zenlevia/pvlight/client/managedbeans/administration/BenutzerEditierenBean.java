/*
 * Backs a session-scoped page for editing an existing account and for a user changing their own
 * password. The account to edit arrives through setAccountDto, and init then copies that account's
 * role ids into selectedRollenIds, so setAccountDto must come first. save rebuilds the roles from
 * the selection, validates and hashes a new password only when changePassword is set, and updates
 * the account. updatePassword runs the same password checks against the account of a given
 * CurrentUserDetails. Check failures queue a faces message and throw a checked Exception that the
 * calling method catches.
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
import de.zenlevia.pvlight.client.managedbeans.utility.CurrentUserDetails;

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
 * Editiert einen ausgewählten Benutzer.
 * 
 */
@Component
@Scope("session")
public class BenutzerEditierenBean {

	private static Logger logger = LoggerFactory.getLogger(BenutzerEditierenBean.class);

	/**
	 * Outcomes: updatePassword returns UPDATE_PASSWORD on failure and VIEW_PASSWORD_CHANGE on
	 * success; save returns VIEW_USEREDIT or VIEW_USERMANAGEMENT.
	 */
	private static final String UPDATE_PASSWORD = "benutzerPassword";
	private static final String VIEW_USEREDIT = "benutzerEditieren";
	private static final String VIEW_USERMANAGEMENT = "benutzerVerwaltung";
	private static final String VIEW_PASSWORD_CHANGE ="start";

	@Autowired
	private AccountManagementService accountManagementService;

	@Autowired
	private PasswordCheckService passwordCheckService;

	@Autowired
	private RollenService rollenService;

	@Autowired
	private ConfigurationService confService;

	@Autowired
	private HelpService helpService;

	private Collection<SelectItem> rollenItems;

	private List<String> selectedRollenIds;

	private Collection<SelectItem> geschlechter;

	/**
	 * Not final: setAccountDto swaps in the account selected for editing.
	 */
	private AccountDto accountDto = new AccountDto();

	private PasswordDto passwordDto = new PasswordDto();

	/**
	 * Set from the page; save clears it after both success and failure, so each save that should
	 * change the password needs it set again.
	 */
	private boolean changePassword;

	private boolean saveSuccess;

	private String passwordRulesMsg = "";

	/**
	 * Takes the selection from the edited account's current roles; for example, an account with
	 * roles 3 and 5 yields ["3", "5"].
	 */
	@Transactional
	public void init() {
		passwordCheckService.initialize();
		passwordRulesMsg = passwordCheckService.getTooltip();
		selectedRollenIds = new ArrayList<String>();
		for (RolleDto rolle : accountDto.getRollen()) {
			selectedRollenIds.add(rolle.getId().toString());
		}
	}

	public Collection<SelectItem> getRollenItems() {
		rollenItems = new ArrayList<SelectItem>();
		for (RolleDto rolle : rollenService.getAll()) {
			rollenItems.add(new SelectItem(rolle.getId(), rolle.getName()));
		}
		return rollenItems;
	}

	public Collection<SelectItem> getGeschlechter() {
		if (geschlechter == null) {
			geschlechter = new ArrayList<SelectItem>();
			geschlechter.add(new SelectItem(Geschlecht.maennlich, "Herr"));
			geschlechter.add(new SelectItem(Geschlecht.weiblich, "Frau"));
		}
		return geschlechter;
	}

	/**
	 * Modifies the roles collection of accountDto in place before anything is validated or stored.
	 */
	@Transactional
	public String save() {
		try {
			// If getById fails partway through, the collection holds only the roles added before
			// the failure.
			accountDto.getRollen().clear();
			for (String idString : selectedRollenIds) {
				Long id = Long.valueOf(idString);
				accountDto.getRollen().add(rollenService.getById(id));
			}
			// changes the Password
			if (changePassword) {
				// Without the flag, the password fields are ignored and the stored password stays
				// unchanged.
				changePassword();
			}

			accountManagementService.updateAccount(accountDto);

			saveSuccess = true;
			changePassword = false;
			return VIEW_USERMANAGEMENT;
		} catch (Exception e) {
			// The checks have queued their own message; any other failure is reported here.
			if (e instanceof RuntimeException) {
				logger.error("Benutzer konnte nicht gespeichert werden", e);
				FacesUtils.errorMessage("unkownError.msg", null, null);
			}
			saveSuccess = false;
			changePassword = false;
			// init rereads the roles from accountDto, which now holds the submitted selection, so
			// the form keeps the user's choice.
			init();
			return VIEW_USEREDIT;
		}
	}
	
	/**
	 * The account is loaded by the user's id outside the try block, so a failed lookup propagates
	 * to the caller.
	 */
	@Transactional
	public String updatePassword(CurrentUserDetails user) throws Exception{
		AccountDto account=accountManagementService.accountDtoForUsername(user.getUserID());
		try {
			// With both fields blank, the block is skipped and the account is still updated with
			// its old password, returning VIEW_PASSWORD_CHANGE.
			if (StringUtils.isNotBlank(passwordDto.getNewPassword1()) && StringUtils.isNotBlank(passwordDto.getNewPassword2())) {
				if (newPasswordsDoNotMatch()) {
					FacesUtils.errorMessage("passwortAendern.dontmatch", null, null);
					throw new Exception("passworte unterschiedlich");
				}
				if (!passwordCheckService.isValid(passwordDto.getNewPassword1())) {
					String errMsg = passwordCheckService.getValidationDetails();
					FacesUtils.errorMessage(errMsg, null);
					throw new Exception("Passwortregeln");
				}
				// The hash is set on the account loaded for the user, not on accountDto.
				account.setPasswort(SecurityUtil.hashPasswort(passwordDto.getNewPassword1()));
				passwordDto = new PasswordDto();
			}
			
		}catch (Exception e) {
			// Any exception, a runtime one included, ends here with only a stack trace and no
			// generic message, so only messages queued by the checks reach the page.
			e.printStackTrace();
			// Recomputes selectedRollenIds from the bean's accountDto, not from the account whose
			// password is being changed.
			init();
			return UPDATE_PASSWORD;
		}
		// Outside the try block, so a failing update propagates out of the method.
		accountManagementService.updateAccount(account);
		return VIEW_PASSWORD_CHANGE;
		
	}  

	/**
	 * Same rules as updatePassword but applied to accountDto; if the flag is set but a field is
	 * blank, the password stays unchanged and no message is queued.
	 */
	private void changePassword() throws Exception {
		if (StringUtils.isNotBlank(passwordDto.getNewPassword1()) && StringUtils.isNotBlank(passwordDto.getNewPassword2())) {
			if (newPasswordsDoNotMatch()) {
				FacesUtils.errorMessage("passwortAendern.dontmatch", null, null);
				throw new Exception("passworte unterschiedlich");
			}
			if (!passwordCheckService.isValid(passwordDto.getNewPassword1())) {
				String errMsg = passwordCheckService.getValidationDetails();
				FacesUtils.errorMessage(errMsg, null);
				throw new Exception("Passwortregeln");
			}
			accountDto.setPasswort(SecurityUtil.hashPasswort(passwordDto.getNewPassword1()));
			passwordDto = new PasswordDto();
		}
	}

	/**
	 *
	 * @return true if /new-paswords/ do not equal, else false.
	 */
	private boolean newPasswordsDoNotMatch() {
		// Called only after both fields have been checked as non-blank, so newPassword1 is not
		// null here.
		return !passwordDto.getNewPassword1().equals(passwordDto.getNewPassword2());
	}

	public AccountDto getAccountDto() {
		return accountDto;
	}

	public void setAccountDto(final AccountDto accountDto) {
		this.accountDto = accountDto;
	}

	public PasswordDto getPasswordDto() {
		return passwordDto;
	}

	public void setPasswordDto(final PasswordDto passwordDto) {
		this.passwordDto = passwordDto;
	}

	public boolean isChangePassword() {
		return changePassword;
	}

	public void setChangePassword(final boolean changePassword) {
		this.changePassword = changePassword;
	}

	public List<String> getSelectedRollenIds() {
		return selectedRollenIds;
	}

	public void setSelectedRollenIds(final List<String> selectedRollenIds) {
		this.selectedRollenIds = selectedRollenIds;
	}

	public boolean isSaveSuccess() {
		return saveSuccess;
	}

	public void setSaveSuccess(final boolean saveSuccess) {
		this.saveSuccess = saveSuccess;
	}
	
	/**
	 * Admins see every entry; everyone else sees only their own, for example a non-admin with id
	 * "u1" sees the entry only when loggenInUser is "u1".
	 */
	public boolean visibleToUser(final String loggenInUser, final CurrentUserDetails remoteUser) {
		return remoteUser.isAdmin() ? true : loggenInUser.equals(remoteUser.getUserID());
	}

	public String getPasswordRulesMsg() {
		return passwordRulesMsg;
	}

	public void setPasswordRulesMsg(final String passwordRulesMsg) {
		this.passwordRulesMsg = passwordRulesMsg;
	}

}
