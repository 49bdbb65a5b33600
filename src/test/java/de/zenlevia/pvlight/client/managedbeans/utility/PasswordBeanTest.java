/*
 * Logs the admin in through the security context, drives PasswordBean.save with the old password
 * and the new one twice, and checks the stored hash. After each test the admin password is hashed
 * back to admin and the login is cleared, so every test starts from the same account state.
 */
package de.zenlevia.pvlight.client.managedbeans.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.lorberex.jaws.client.SecurityUtil;
import de.lorberex.jaws.dao.AccountDao;
import de.lorberex.jaws.model.benutzerverwaltung.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Der angemeldete Administrator ändert sein Passwort über die PasswordBean.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class PasswordBeanTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private AccountDao accountDao;

    @Before
    public void anmelden() {
        // Sets the admin's user details as the authenticated principal, with null credentials,
        // before each test.
        SecurityContextHolder.getContext().setAuthentication(
                new UsernamePasswordAuthenticationToken(accountDao.loadUserByUsername("admin"), null));
    }

    @After
    public void zuruecksetzen() {
        Account admin = accountDao.findAccountByUsername("admin");
        admin.setPasswort(SecurityUtil.hashPasswort("admin"));
        accountDao.merge(admin);
        SecurityContextHolder.clearContext();
    }

    /**
     * Fills the password DTO of a bean taken from the context, then saves with null as the
     * argument.
     */
    private void speichern(String alt, String neu1, String neu2) {
        PasswordBean bean = context.getBean(PasswordBean.class);
        bean.getPasswordDto().setOldPassword(alt);
        bean.getPasswordDto().setNewPassword1(neu1);
        bean.getPasswordDto().setNewPassword2(neu2);
        bean.save(null);
    }

    private String gespeicherterHash() {
        return accountDao.findAccountByUsername("admin").getPasswort();
    }

    @Test
    public void aendertDasPasswort() {
        speichern("admin", "neu", "neu");
        assertEquals(SecurityUtil.hashPasswort("neu"), gespeicherterHash());
    }

    @Test
    public void falschesAltesOderUngleicheNeueAendernNichts() {
        // Two cases that must be rejected: a wrong old password, and two new passwords that
        // differ.
        for (String[] eingabe : new String[][] {{"falsch", "neu", "neu"}, {"admin", "neu", "anders"}}) {
            try {
                speichern(eingabe[0], eingabe[1], eingabe[2]);
                // fail throws an AssertionError, which is not a RuntimeException, so a save that
                // is not rejected escapes the catch and fails the test.
                fail("keine Ablehnung");
            } catch (RuntimeException e) {
                // After each rejection the stored hash must still be that of admin.
                assertEquals(SecurityUtil.hashPasswort("admin"), gespeicherterHash());
            }
        }
    }
}
