/*
 * Runs a two-step password recovery for request-scoped JSF pages, and each public action returns a
 * navigation outcome. sendRecoveryCode makes a random code, checks that the entered user has a
 * valid email address, stores the code against the username and mails it. sendNewPassword resolves
 * the username from the entered code, mails a random new password, sets it on the account and
 * deletes the code. Any exception in either step is caught and becomes that step's failure
 * outcome. Mail subjects and bodies are UI text entries filled in with MessageFormat.
 */
package de.zenlevia.pvlight.client.managedbeans.utility;

import de.lorberex.jaws.client.dto.AccountDto;
import de.lorberex.jaws.client.dto.UiTextDto;
import de.lorberex.jaws.service.AccountManagementService;
import de.lorberex.jaws.service.EMailService;
import de.lorberex.jaws.service.PasswordRecoveryService;
import de.lorberex.jaws.service.UiTextService;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.MessageFormat;

import javax.mail.internet.InternetAddress;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("request")
public class PasswortVergessenBean {

   /**
    * These are UI text entry names: the pair ending in 1 serves the recovery code mail and the
    * pair ending in 2 the new password mail.
    */
   private static final String UI_TEXT_RECOVERYCODE_MAILSUBJECT = "subjectPasswordRecovery1";
   private static final String UI_TEXT_RECOVERYCODE_MAILTEXT = "textPasswordRecovery1";
   private static final String UI_TEXT_NEWPASSWORD_MAILSUBJECT = "subjectPasswordRecovery2";
   private static final String UI_TEXT_NEWPASSWORD_MAILTEXT = "textPasswordRecovery2";

   @Autowired
   private EMailService emailService;

   @Autowired
   private PasswordRecoveryService passwordRecoveryService;

   @Autowired
   private AccountManagementService accoutService;

   @Autowired
   private UiTextService uiTextService;

   /**
    * The step-one form binds this field, and saveRecoveryCode and sendRecoveryCodeToUser read it
    * directly instead of taking the username as a parameter.
    */
   private String usernameInput;

   /**
    * The step-two form binds this field; it is used first to find the username and at the end to
    * delete the code.
    */
   private String recoveryCodeInput;

   private final SecureRandom random = new SecureRandom();

   @Transactional
   public String sendRecoveryCode() {
      try {
         // create recoverycode
         String recoveryCode = new BigInteger(120, random).toString(32);
         // check if email field is filled and its format is valid
         checkEmailAddress(usernameInput);
         // save to database
         saveRecoveryCode(recoveryCode);
         // send recoveryCode to user
         sendRecoveryCodeToUser(recoveryCode);
         // success, return a string to navigate to next step
         return "passwortVergessenSchritt2";
      } catch (Exception e) {
         // This outcome is also returned when the code was already saved but building or sending
         // the mail failed, because saving comes before sending.
         return "passwortVergessenSchritt1Fehler";
      }
   }

   private void checkEmailAddress(String username) throws Exception {
      try {
         AccountDto account = accoutService.accountDtoForUsername(username);
         // Das Emailfeld ist Optional! Somit kann getEmail() Null zurückgeben (Dann Exception)
         String mail = account.getPerson().getEmail();

         // Format der Email-Adresse wird überprüft
         new InternetAddress(mail).validate();
         } catch (Exception e) {
         throw e;
      }
   }

   private void saveRecoveryCode(String recoveryCode) {
      passwordRecoveryService.saveRecoveryCode(recoveryCode, usernameInput);
   }

   /**
    * The account is looked up again by usernameInput; checkEmailAddress has already run in
    * sendRecoveryCode, so this address passed validation.
    */
   private void sendRecoveryCodeToUser(String recoveryCode) {
      // get email address for username
      AccountDto account = accoutService.accountDtoForUsername(usernameInput);
      String emailAddress = account.getPerson().getEmail();

      String subject = createRecoveryCodeMailSubject();
      String text = createRecoveryCodeMailText(usernameInput, recoveryCode);

      emailService.send(emailAddress, subject, text);
   }

   private String createRecoveryCodeMailSubject() {
      UiTextDto subject = uiTextService.findByName(UI_TEXT_RECOVERYCODE_MAILSUBJECT);
      return subject.getText();
   }

   private String createRecoveryCodeMailText(String username, String recoveryCode) {
      UiTextDto text = uiTextService.findByName(UI_TEXT_RECOVERYCODE_MAILTEXT);
      // {0} in the template receives the username and {1} the code; single quotes in the stored
      // text act as MessageFormat quoting, so they disappear or escape braces.
      String formatted = MessageFormat.format(text.getText(), username, recoveryCode);
      // µ im Text steht für einen Zeilenumbruch
      formatted = formatted.replaceAll("µ", "\r\n");

      return formatted;
   }

   @Transactional
   public String sendNewPassword() {
      try {
         // create new password
         String newPassword = new BigInteger(60, random).toString(32);
         // check recoveryCode
         String username = getUsernameForRecoveryCode();
         // send new password to user
         checkEmailAddress(username);
         // checkEmailAddress runs just before this, so a user without a valid address reaches the
         // failure outcome before any mail is sent or the password is changed.
         sendEmailToUser(username, newPassword);
         // change password in database
         changePasswordInDatabase(username, newPassword);
         // delete recovery code
         deleteRecoveryCode();
         // success, return a string to navigate to a success page
         return "passwortVergessenSchritt2Erfolg";
      } catch (Exception e) {
         // username or password could not be determined, return a string to navigate to a failure page
         return "passwortVergessenSchritt2Fehler";
      }
   }

   /**
    * An unknown code comes back as null and is turned into an exception, so sendNewPassword takes
    * its failure path.
    */
   private String getUsernameForRecoveryCode() throws Exception {
      String username = passwordRecoveryService.getUsernameForCode(recoveryCodeInput);
      if (username != null) {
         return username;
      } else {
         throw new Exception();
      }
   }

   private void sendEmailToUser(String username, String newPassword) {
      // get email address for username
      AccountDto account = accoutService.accountDtoForUsername(username);
      String emailAddress = account.getPerson().getEmail();

      String subject = createNewPasswordMailSubject();
      String text = createNewPassworMailText(username, newPassword);

      emailService.send(emailAddress, subject, text);
   }

   private String createNewPasswordMailSubject() {
      UiTextDto subject = uiTextService.findByName(UI_TEXT_NEWPASSWORD_MAILSUBJECT);
      return subject.getText();
   }

   private String createNewPassworMailText(String username, String newPassword) {
      UiTextDto text = uiTextService.findByName(UI_TEXT_NEWPASSWORD_MAILTEXT);

      String formatted = MessageFormat.format(text.getText(), username, newPassword);
      // µ im Text steht für einen Zeilenumbruch
      formatted = formatted.replaceAll("µ", "\r\n");

      return formatted;
   }

   /**
    * The account service receives the same plain generated password that was mailed to the user.
    */
   private void changePasswordInDatabase(String username, String newPassword) throws Exception {
      accoutService.setPassword(username, newPassword);
   }

   /**
    * This is called only after the password change returned without an exception.
    */
   private void deleteRecoveryCode() {
      passwordRecoveryService.deleteCode(recoveryCodeInput);
   }

   public String getUsernameInput() {
      return usernameInput;
   }

   public void setUsernameInput(String usernameInput) {
      this.usernameInput = usernameInput;
   }

   public String getRecoveryCodeInput() {
      return recoveryCodeInput;
   }

   public void setRecoveryCodeInput(String recoveryCodeInput) {
      this.recoveryCodeInput = recoveryCodeInput;
   }
}
