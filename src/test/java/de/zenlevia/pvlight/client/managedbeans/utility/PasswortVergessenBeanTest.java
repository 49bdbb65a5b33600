package de.zenlevia.pvlight.client.managedbeans.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.lorberex.jaws.client.SecurityUtil;
import de.lorberex.jaws.client.dto.AccountDto;
import de.lorberex.jaws.dao.AccountDao;
import de.lorberex.jaws.service.AccountManagementService;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Passwort vergessen: Code per Mail, dann neues Passwort per Mail (SMTP auf localhost:2525).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class PasswortVergessenBeanTest {

    /**
     * As a JUnit rule the server starts and stops around each test, so the count of received mails
     * starts at zero in each test.
     */
    @Rule
    public final GreenMailRule mail = new GreenMailRule(new ServerSetup(2525, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

    @Autowired
    private ApplicationContext context;

    @Autowired
    private AccountManagementService accountService;

    @Autowired
    private AccountDao accountDao;

    /** Die letzte Zeile der letzten Mail: der Code oder das neue Passwort. */
    private String letzterWert() {
        // Takes the newest mail, trims its body and splits it on CRLF; a body with the lines A, B
        // and C yields C.
        String[] zeilen = GreenMailUtil.getBody(mail.getReceivedMessages()[mail.getReceivedMessages().length - 1]).trim().split("\r\n");
        return zeilen[zeilen.length - 1].trim();
    }

    @Test
    public void codeUndNeuesPasswortPerMail() {
        AccountDto dto = new AccountDto();
        dto.setUsername("gerda");
        dto.getPerson().setEmail("gerda@localhost");
        accountService.createAccount(dto);

        PasswortVergessenBean schritt1 = context.getBean(PasswortVergessenBean.class);
        schritt1.setUsernameInput("gerda");
        // An existing user leads to the step two outcome and to the first mail, the one with the
        // code.
        assertEquals("passwortVergessenSchritt2", schritt1.sendRecoveryCode());

        PasswortVergessenBean schritt2 = context.getBean(PasswortVergessenBean.class);
        schritt2.setRecoveryCodeInput(letzterWert());
        assertEquals("passwortVergessenSchritt2Erfolg", schritt2.sendNewPassword());
        assertEquals(2, mail.getReceivedMessages().length);
        // The last value now comes from the second mail, the new password, and its hash must equal
        // the stored one; exactly two mails were sent.
        assertTrue(accountDao.findAccountByUsername("gerda").getPasswort().equals(SecurityUtil.hashPasswort(letzterWert())));
    }

    @Test
    public void unbekannterBenutzerOderFalscherCodeFuehrenZurFehlerseite() {
        PasswortVergessenBean bean = context.getBean(PasswortVergessenBean.class);
        bean.setUsernameInput("niemand");
        assertEquals("passwortVergessenSchritt1Fehler", bean.sendRecoveryCode());
        bean.setRecoveryCodeInput("falsch");
        assertEquals("passwortVergessenSchritt2Fehler", bean.sendNewPassword());
        assertEquals(0, mail.getReceivedMessages().length);
    }
}
