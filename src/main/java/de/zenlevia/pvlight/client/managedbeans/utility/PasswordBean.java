/*
 * Changes the logged-in user's password from a JSF action. save loads the account for the current
 * username and checks that the hashed old password equals the stored value and that both new
 * entries match. It then stores the hashed new password and clears the initial-password flag. A
 * failed check throws a RuntimeException before the account is touched. The bean is request
 * scoped, so passwordDto and saveSuccess start fresh on every request.
 */
package de.zenlevia.pvlight.client.managedbeans.utility;

import de.lorberex.jaws.client.SecurityUtil;
import de.lorberex.jaws.dao.AccountDao;
import de.lorberex.jaws.model.benutzerverwaltung.Account;
import de.lorberex.pvlight.share.dto.PasswordDto;

import javax.annotation.Resource;
import javax.faces.event.ActionEvent;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("request")
public class PasswordBean {

   @Resource(name="AccountDao")
   private AccountDao accountDao;

   private PasswordDto passwordDto = new PasswordDto();

   private boolean saveSuccess = false;
   private boolean oldPasswordRequired = false;

   @Transactional
   public void save(ActionEvent actionEvent) {
      Account account = accountDao.findAccountByUsername(SecurityUtil.currentUsername());

      // The old password is checked first, so a wrong old password is reported even when the two
      // new entries also differ.
      if (oldPasswordIsNotValid(account)) {
         throw new RuntimeException("altes passwort ist falsch");
      }
      if (newPasswordsDoNotMatch()) {
         throw new RuntimeException("passworte unterschiedlich");
      }

      // set new password
      account.setPasswort(SecurityUtil.hashPasswort(passwordDto.getNewPassword1()));
      account.setInitialPasswort(false);

      // Reached only when both checks passed and the account fields were set, so a true value
      // means the change went through this method.
      saveSuccess = true;
   }

   private boolean oldPasswordIsNotValid(Account account) {
      String password = SecurityUtil.hashPasswort(passwordDto.getOldPassword());
      return ! password.equals(account.getPasswort());
   }

   private boolean newPasswordsDoNotMatch() {
      return ! passwordDto.getNewPassword1().equals(passwordDto.getNewPassword2());
   }

   public PasswordDto getPasswordDto() {
      return passwordDto;
   }

   public void setPasswordDto(PasswordDto passwordDto) {
      this.passwordDto = passwordDto;
   }

   public boolean isSaveSuccess() {
      return saveSuccess;
   }

   public boolean isOldPasswordRequired() {
      return oldPasswordRequired;
   }

   public void setOldPasswordRequired(boolean oldPasswordRequired) {
      this.oldPasswordRequired = oldPasswordRequired;
   }
}
