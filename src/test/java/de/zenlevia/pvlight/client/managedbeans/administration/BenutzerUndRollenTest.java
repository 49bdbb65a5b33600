/*
 * Drives the user and role beans in the order the pages call them, inside the Spring context from
 * applicationContext.xml, and checks the outcome through services and DAOs. Each test gets a fresh
 * mocked FacesContext in setUp so messages written by the beans can be verified; login is
 * simulated by placing a token in the SecurityContextHolder, and tearDown clears both. The tests
 * rely on an admin account, a role with id 1 named Administrator, rights with ids 2 to 4 and
 * message codes 117 and 12018 already existing.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.verify;

import de.lorberex.jaws.client.SecurityUtil;
import de.lorberex.jaws.client.dto.AccountDto;
import de.lorberex.jaws.client.dto.RechtDto;
import de.lorberex.jaws.client.dto.RolleDto;
import de.lorberex.jaws.dao.AccountDao;
import de.lorberex.jaws.dao.MeldungDao;
import de.lorberex.jaws.model.meldewesen.Meldung;
import de.lorberex.jaws.model.meldewesen.Quittung;
import de.lorberex.jaws.service.AccountManagementService;
import de.lorberex.jaws.service.AuthoritiesManagementService;
import de.lorberex.jaws.service.MeldungKonfigService;
import de.lorberex.jaws.service.MessageService;
import de.lorberex.jaws.service.RollenService;
import de.zenlevia.pvlight.client.FacesKontext;
import de.zenlevia.pvlight.client.managedbeans.help.HelpBean;
import de.zenlevia.pvlight.client.managedbeans.help.PVHelpKey;
import de.zenlevia.pvlight.client.managedbeans.messages.MessagesDetailsBean;
import de.zenlevia.pvlight.client.managedbeans.messages.QuittiertMessagesBean;
import de.zenlevia.pvlight.client.managedbeans.utility.CurrentUserDetails;

import java.util.ArrayList;
import java.util.Arrays;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Benutzer und Rollen, wie die Seiten die Beans aufrufen.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class BenutzerUndRollenTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private AccountDao accountDao;

    @Autowired
    private AccountManagementService accountService;

    @Autowired
    private RollenService rollenService;

    @Autowired
    private AuthoritiesManagementService rechteService;

    @Autowired
    private MessageService messageService;

    @Autowired
    private MeldungDao meldungDao;

    @Autowired
    private MeldungKonfigService meldungKonfigService;

    /**
     * The mock installed by FacesKontext.setzen; verify calls on it count the messages the beans
     * add.
     */
    private FacesContext faces;

    @Before
    public void setUp() {
        faces = FacesKontext.setzen();
    }

    /**
     * Clears the current FacesContext and the logged-in user, so neither carries over into the
     * next test on the same thread.
     */
    @After
    public void tearDown() {
        FacesKontext.entfernen();
        SecurityContextHolder.clearContext();
    }

    /**
     * The token carries the account loaded by accountDao as principal, with null credentials and
     * no authorities.
     */
    private void anmelden(String username) {
        SecurityContextHolder.getContext().setAuthentication(
                new UsernamePasswordAuthenticationToken(accountDao.loadUserByUsername(username), null));
    }

    /**
     * Fills RollenEditierenBean as the create page would: create mode first, then the name, then
     * init, then the selected rights replaced by the given IDs as strings, e.g. 2L becomes "2".
     * save gets null as its argument, and the returned role is used later for its id.
     */
    private RolleDto rolleAnlegen(String name, Long... rechtIds) {
        RollenEditierenBean bean = context.getBean(RollenEditierenBean.class);
        bean.activateCreateMode();
        bean.getRolle().setName(name);
        bean.init();
        bean.setSelectedRightIds(new ArrayList<String>());
        for (Long id : rechtIds) {
            bean.getSelectedRightIds().add(id.toString());
        }
        bean.save(null);
        return bean.getRolle();
    }

    /**
     * Fills BenutzerAnlegenBean and returns the navigation outcome of save; the tests expect
     * "benutzerVerwaltung" on success and "benutzerAnlegen" on rejected input. The e-mail is
     * derived from the name, e.g. anna@localhost, and with no roles passed the selection stays
     * empty.
     */
    private String benutzerAnlegen(String username, String pw1, String pw2, RolleDto... rollen) {
        BenutzerAnlegenBean bean = context.getBean(BenutzerAnlegenBean.class);
        bean.init();
        bean.getAccountDto().setUsername(username);
        bean.getAccountDto().getPerson().setEmail(username + "@localhost");
        bean.setSelectedRollenIds(new ArrayList<String>());
        for (RolleDto rolle : rollen) {
            bean.getSelectedRollenIds().add(rolle.getId().toString());
        }
        bean.getPasswordDto().setNewPassword1(pw1);
        bean.getPasswordDto().setNewPassword2(pw2);
        return bean.save();
    }

    /**
     * Compares the stored password with a fresh hash of the plain text, so it relies on
     * SecurityUtil.hashPasswort giving the same result for the same input.
     */
    private boolean passwortGilt(String username, String passwort) {
        return accountDao.findAccountByUsername(username).getPasswort().equals(SecurityUtil.hashPasswort(passwort));
    }

    @Test
    public void benutzerMitZweiRollenAnlegen() {
        // Role 1 plus the new Leser role with right 2 give the expected two roles.
        RolleDto leser = rolleAnlegen("Leser", 2L);
        assertEquals("benutzerVerwaltung", benutzerAnlegen("anna", "Geheim123", "Geheim123", leser, rollenService.getById(1L)));
        assertEquals(2, accountService.accountDtoForUsername("anna").getRollen().size());
        assertTrue(passwortGilt("anna", "Geheim123"));
    }

    @Test
    public void vorbelegteRollenLassenSichSpeichern() {
        // No role selection is set after init here, yet the expected role count equals all roles,
        // so init is expected to preselect every role.
        BenutzerAnlegenBean bean = context.getBean(BenutzerAnlegenBean.class);
        bean.init();
        bean.getAccountDto().setUsername("emil");
        bean.getPasswordDto().setNewPassword1("Geheim123");
        bean.getPasswordDto().setNewPassword2("Geheim123");
        assertEquals("benutzerVerwaltung", bean.save());
        assertEquals(rollenService.getAll().size(), accountService.accountDtoForUsername("emil").getRollen().size());
    }

    @Test
    public void falscheEingabenWerdenMitMeldungAbgelehnt() {
        // Three rejections: a short password, a differing confirmation and the existing name
        // admin. Each must add one global message, hence isNull() for the client id and times(3)
        // in total, and bert must not be stored.
        assertEquals("benutzerAnlegen", benutzerAnlegen("bert", "kurz", "kurz"));
        assertEquals("benutzerAnlegen", benutzerAnlegen("bert", "Geheim123", "Geheim124"));
        assertEquals("benutzerAnlegen", benutzerAnlegen("admin", "Geheim123", "Geheim123"));
        verify(faces, org.mockito.Mockito.times(3)).addMessage(isNull(), any(FacesMessage.class));
        assertNull(accountDao.findAccountByUsername("bert"));
    }

    @Test
    public void nurDerAdministratorSiehtAlleBenutzer() {
        benutzerAnlegen("carl", "Geheim123", "Geheim123");
        anmelden("carl");
        CurrentUserDetails carl = new CurrentUserDetails();
        BenutzerEditierenBean bean = context.getBean(BenutzerEditierenBean.class);
        // carl sees his own entry but not admin's; logged in as admin, carl's entry is visible and
        // the list holds at least admin and carl.
        assertTrue(bean.visibleToUser("carl", carl));
        assertFalse(bean.visibleToUser("admin", carl));
        anmelden("admin");
        assertTrue(bean.visibleToUser("carl", new CurrentUserDetails()));
        assertTrue(context.getBean(BenutzerverwaltungBean.class).getAlleBenutzer().size() >= 2);
    }

    @Test
    public void terminalgruppenAnlegenNurMitDemRecht() {
        benutzerAnlegen("dora", "Geheim123", "Geheim123");
        anmelden("dora");
        // dora was created without roles and so must lack the privilege that admin holds.
        assertFalse(new CurrentUserDetails().hasPrivilegeAliseTerminalgruppenAnlegen());
        anmelden("admin");
        assertTrue(new CurrentUserDetails().hasPrivilegeAliseTerminalgruppenAnlegen());
    }

    @Test
    public void anonymeAnmeldungGiltAlsAnonymerBenutzer() {
        // The principal string of an anonymous token is expected back as the user id.
        SecurityContextHolder.getContext().setAuthentication(new AnonymousAuthenticationToken("anonym", "anonymousUser",
                AuthorityUtils.createAuthorityList("ROLE_ANONYMOUS")));
        assertEquals("anonymousUser", new CurrentUserDetails().getUserID());
    }

    @Test
    public void rollenUndPasswortEinesBenutzersAendern() {
        benutzerAnlegen("dora", "Geheim123", "Geheim123");
        BenutzerEditierenBean bean = context.getBean(BenutzerEditierenBean.class);
        bean.setAccountDto(accountService.accountDtoForUsername("dora"));
        bean.init();
        // Replaces dora's roles with role 1 only; the final check relies on role 1 being named
        // Administrator.
        bean.setSelectedRollenIds(Arrays.asList("1"));
        bean.setChangePassword(true);
        bean.getPasswordDto().setNewPassword1("Anders456");
        bean.getPasswordDto().setNewPassword2("Anders456");
        assertEquals("benutzerVerwaltung", bean.save());
        assertTrue(passwortGilt("dora", "Anders456"));
        assertEquals("Administrator", accountService.accountDtoForUsername("dora").getRollen().get(0).getName());
    }

    @Test
    public void benutzerLoeschen() {
        benutzerAnlegen("emil", "Geheim123", "Geheim123");
        BenutzerverwaltungBean bean = context.getBean(BenutzerverwaltungBean.class);
        bean.setSelected(accountService.accountDtoForUsername("emil"));
        // The list is loaded before delete, as the page does; delete returns "usermanagement" and
        // the account is gone afterwards.
        bean.getAlleBenutzer();
        assertEquals("usermanagement", bean.delete());
        assertNull(accountDao.findAccountByUsername("emil"));
    }

    @Test
    public void eigenesPasswortAendern() throws Exception {
        benutzerAnlegen("fritz", "Geheim123", "Geheim123");
        anmelden("fritz");
        BenutzerEditierenBean bean = context.getBean(BenutzerEditierenBean.class);
        bean.getPasswordDto().setNewPassword1("Neu45678");
        bean.getPasswordDto().setNewPassword2("Neu45678");
        // No account DTO is set on the bean, so fritz's new password can only follow from the
        // CurrentUserDetails passed in; the outcome is "start".
        assertEquals("start", bean.updatePassword(new CurrentUserDetails()));
        assertTrue(passwortGilt("fritz", "Neu45678"));
    }

    @Test
    public void rolleAnlegenAendernLoeschen() {
        RolleDto rolle = rolleAnlegen("Pruefer", 2L, 3L);
        assertEquals(2, rollenService.getById(rolle.getId()).getRechte().size());
        RollenEditierenBean bean = context.getBean(RollenEditierenBean.class);
        bean.setRolle(rollenService.getById(rolle.getId()));
        bean.init();
        // Editing replaces rights 2 and 3 with right 4 alone; the ArrayList wrapper gives the bean
        // a list it can change, unlike Arrays.asList.
        bean.setSelectedRightIds(new ArrayList<>(Arrays.asList("4")));
        bean.save(null);
        RechtDto recht = rollenService.getById(rolle.getId()).getRechte().get(0);
        assertEquals(rechteService.getById(4L), recht);
        RollenVerwaltungBean verwaltung = context.getBean(RollenVerwaltungBean.class);
        // Deletion uses the DTO from creation, not the one reloaded for editing.
        verwaltung.setRolle(rolle);
        assertEquals("rolemanagement", verwaltung.delete());
        assertFalse(rollenService.getAll().contains(rolle));
    }

    @Test
    public void meldungGiltNurDemLetztenSpeichern_bearbeitenNachVerlassenemAnlegen() {
        RolleDto rolle = rolleAnlegen("Disponent", 2L);
        RollenEditierenBean bean = context.getBean(RollenEditierenBean.class);
        // After a successful save the bean shows its message box; activateCreateMode must clear
        // it, so the following edit does not show the earlier create message.
        assertTrue(bean.isShowMsgBox());
        bean.activateCreateMode();
        assertFalse(bean.isShowMsgBox());
        bean.setRolle(rollenService.getById(rolle.getId()));
        bean.init();
        bean.setSelectedRightIds(new ArrayList<>(Arrays.asList("3")));
        // Saving the existing role with right 3 replaces right 2.
        bean.save(null);
        assertEquals(rechteService.getById(3L), rollenService.getById(rolle.getId()).getRechte().get(0));
    }

    @Test
    public void benutzerMitQuittungLoeschen() {
        benutzerAnlegen("hanna", "Geheim123", "Geheim123", rollenService.getById(1L));
        anmelden("hanna");
        // Raises message 117 with reference keyId=9400 while hanna is logged in, then confirms it
        // through the first confirmable instruction, creating a Quittung.
        messageService.message(117, "keyId=9400", "von hanna quittiert");
        Meldung meldung = meldungDao.findByReference("keyId=9400").get(0);
        MessagesDetailsBean details = context.getBean(MessagesDetailsBean.class);
        details.setMessage(meldung);
        details.init();
        details.setSelectedHandlungsanweisung(details.getConfirmableHandlungsanweisungen().get(0));
        details.confirm();
        BenutzerverwaltungBean bean = context.getBean(BenutzerverwaltungBean.class);
        bean.setSelected(accountService.accountDtoForUsername("hanna"));
        bean.getAlleBenutzer();
        // The account can be deleted despite the Quittung; the Quittung, found by matching the
        // message id, stays with its account set to null.
        assertEquals("usermanagement", bean.delete());
        assertNull(accountDao.findAccountByUsername("hanna"));
        QuittiertMessagesBean quittiert = context.getBean(QuittiertMessagesBean.class);
        quittiert.init();
        Quittung quittung = quittiert.getQuittungen().stream()
                .filter(q -> q.getMeldung().getId().equals(meldung.getId())).findFirst().get();
        assertNull(quittung.getAccount());
    }

    @Test
    public void rolleMitHandlungsanweisungLoeschen() {
        RolleDto rolle = rolleAnlegen("Nachtdienst", 2L);
        HandlungsanweisungenBean anweisungen = context.getBean(HandlungsanweisungenBean.class);
        // Creates a handling instruction for message configuration 12018 that names the new role,
        // then raises that message once.
        anweisungen.setMeldungsKonfig(meldungKonfigService.getByCode(12018));
        anweisungen.init();
        anweisungen.getToCreate().setName("Nachts prüfen");
        anweisungen.getToCreate().setHandlung("ALISE-Server prüfen");
        anweisungen.getToCreate().setSelectedRollenId(rolle.getId().toString());
        anweisungen.create();
        messageService.message(12018);
        RollenVerwaltungBean verwaltung = context.getBean(RollenVerwaltungBean.class);
        verwaltung.setRolle(rolle);
        // Deleting the role keeps the instruction but leaves its role null; anweisungen.init() is
        // called again before the configuration is read.
        assertEquals("rolemanagement", verwaltung.delete());
        assertFalse(rollenService.getAll().contains(rolle));
        anweisungen.init();
        assertEquals("Nachts prüfen", anweisungen.getMeldungsKonfig().getHandlungsanweisungen().get(0).getName());
        assertNull(anweisungen.getMeldungsKonfig().getHandlungsanweisungen().get(0).getRolle());
    }

    @Test
    public void hilfeLinkZumSchluessel() {
        // The help page path is built from the key name under /hilfe/ with the .html ending.
        assertEquals("/hilfe/ROLLENVERWALTUNG.html", context.getBean(HelpBean.class).getHelpPage(PVHelpKey.ROLLENVERWALTUNG));
    }
}
