/*
 * Tests the message-configuration beans against the Spring context and the database, the way the
 * pages call them. It covers choosing a module and quick-searching by code, creating, changing and
 * deleting the instructions (Handlungsanweisungen) of one configuration, and adding and removing
 * their e-mail recipients. After each bean action the test calls init again, so assertions read
 * the state reloaded through the service rather than the objects just edited. setUp installs a
 * mocked FacesContext, and rejected input is checked as messages added to it with a null client
 * id.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.icesoft.faces.component.ext.RowSelectorEvent;

import de.lorberex.jaws.client.dto.HandlungsanweisungKonfigDto;
import de.lorberex.jaws.client.dto.MeldungKonfigDto;
import de.lorberex.jaws.client.dto.ModulDto;
import de.lorberex.jaws.service.MeldungKonfigService;
import de.zenlevia.pvlight.client.FacesKontext;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UICommand;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Meldungskonfiguration, Handlungsanweisungen und ihre E-Mail-Empfänger, wie die Seiten die Beans aufrufen.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class MeldungskonfigurationTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private MeldungKonfigService meldungKonfigService;

    private FacesContext faces;

    @Before
    public void setUp() {
        faces = FacesKontext.setzen();
    }

    @After
    public void tearDown() {
        FacesKontext.entfernen();
    }

    /**
     * Collects the code of each configuration in list order, so a test can check which code comes
     * first.
     */
    private static List<Integer> codes(List<MeldungKonfigDto> konfigs) {
        List<Integer> codes = new ArrayList<>();
        for (MeldungKonfigDto konfig : konfigs) {
            codes.add(konfig.getCode());
        }
        return codes;
    }

    /** Öffnet die Handlungsanweisungen der Meldungskonfiguration wie der Link der Konfigurationsseite. */
    private HandlungsanweisungenBean anweisungen(int code) {
        // The configuration is loaded by its code through the service and set before init runs.
        HandlungsanweisungenBean bean = context.getBean(HandlungsanweisungenBean.class);
        bean.setMeldungsKonfig(meldungKonfigService.getByCode(code));
        bean.init();
        return bean;
    }

    /**
     * Fills the create form and picks the first role offered. It then creates the instruction and
     * reloads, returning the list after the reload so the caller can tell whether the create took
     * effect.
     */
    private List<HandlungsanweisungKonfigDto> anlegen(HandlungsanweisungenBean bean, String name, String handlung) {
        bean.getToCreate().setName(name);
        bean.getToCreate().setHandlung(handlung);
        bean.getToCreate().setSelectedRollenId(bean.getRollen().get(0).getValue().toString());
        bean.create();
        bean.init();
        return bean.getMeldungsKonfig().getHandlungsanweisungen();
    }

    @Test
    public void moduleWaehlenUndCodeSuchen() {
        MessageConfigBean bean = context.getBean(MessageConfigBean.class);
        bean.setSearchText(new UIInput());
        assertEquals("messageConfiguration", bean.init());
        List<String> namen = new ArrayList<>();
        for (ModulDto modul : bean.getModules()) {
            namen.add(modul.getName());
        }
        // The module row is looked up by name instead of a fixed index. Selecting it must list
        // codes 110 and then 117 first.
        int sperrwesen = namen.indexOf("sperrwesen");
        bean.moduleSelectionListener(new RowSelectorEvent(new UICommand(), sperrwesen, true));
        assertEquals(110, bean.getMsgConfigs().get(0).getCode().intValue());
        assertEquals(117, bean.getMsgConfigs().get(1).getCode().intValue());
        bean.setQuickselect(12018);
        // A known code narrows the list to that one configuration and clears the message. An
        // unknown code sets the message and leaves the earlier result, with 12018 still first.
        bean.doQuickselect(null);
        assertEquals(1, bean.getMsgConfigs().size());
        assertEquals("", bean.getQuickselectMessage());
        bean.setQuickselect(4711);
        bean.doQuickselect(null);
        assertEquals("Meldung nicht gefunden", bean.getQuickselectMessage());
        assertEquals(12018, codes(bean.getMsgConfigs()).get(0).intValue());
    }

    @Test
    public void handlungsanweisungAnlegenAendernLoeschen() {
        HandlungsanweisungenBean bean = anweisungen(110);
        // Only the first create succeeds. An empty name and a repeat of an existing name are each
        // rejected with a message, so the list stays at one entry and exactly two messages appear.
        assertEquals(1, anlegen(bean, "Backend prüfen", "Verbindung prüfen").size());
        assertEquals(1, anlegen(bean, "", "ohne Namen").size());
        assertEquals(1, anlegen(bean, "Backend prüfen", "doppelt").size());
        verify(faces, times(2)).addMessage(isNull(), any(FacesMessage.class));

        HandlungsanweisungKonfigDto zeile = bean.getMeldungsKonfig().getHandlungsanweisungen().get(0);
        zeile.setHandlung("Backend neu starten");
        zeile.setWiedervorlageintervall(5);
        UICommand knopf = new UICommand();
        // update reads the edited row from the button's "row" attribute, as the table's button
        // provides it.
        knopf.getAttributes().put("row", zeile);
        bean.update(new ActionEvent(knopf));
        bean.init();
        zeile = bean.getMeldungsKonfig().getHandlungsanweisungen().get(0);
        assertEquals("Backend neu starten", zeile.getHandlung());
        assertEquals(5, zeile.getWiedervorlageintervall());

        bean.setToDelete(zeile);
        bean.delete();
        bean.init();
        assertTrue(bean.getMeldungsKonfig().getHandlungsanweisungen().isEmpty());
    }

    @Test
    public void anlegenOhneRolleWirdGemeldet() {
        HandlungsanweisungenBean bean = anweisungen(110);
        bean.getToCreate().setName("Ohne Rolle");
        bean.getToCreate().setHandlung("Rolle wählen");
        // With no role chosen, create must raise a message.
        bean.getToCreate().setSelectedRollenId(null);
        bean.create();
        verify(faces).addMessage(isNull(), any(FacesMessage.class));
    }

    @Test
    public void mailEmpfaengerPflegen() {
        HandlungsanweisungenMailBean bean = context.getBean(HandlungsanweisungenMailBean.class);
        bean.setHandlungsanweisung(anlegen(anweisungen(101), "Selbsttest ansehen", "Serverlog lesen").get(0));
        bean.init();
        // Four attempts: two different valid addresses, one without an @, and a repeat of the
        // second. hideMessages before each attempt resets the error state, so after the loop it
        // reflects only the duplicate, and two addresses are stored.
        for (String adresse : new String[] {"a@example.org", "b@example.org", "kein-at", "b@example.org"}) {
            bean.hideMessages(null);
            bean.setMailToAdd(adresse);
            assertEquals("handlungsanweisungenMail", bean.addAdress());
            bean.init();
        }
        assertTrue(bean.isShowErrorMessage());
        assertEquals("Die E-Mail-Adresse (b@example.org) ist schon vorhanden.", bean.getErrorMessage());
        assertEquals(2, bean.getHandlungsanweisung().getMailAdressen().size());
        // Removing the first stored address leaves only the second one.
        bean.setMailToDelete(bean.getHandlungsanweisung().getMailAdressen().get(0));
        bean.deleteAdress();
        bean.init();
        assertEquals("b@example.org", bean.getHandlungsanweisung().getMailAdressen().get(0).getAdresse());
        assertEquals(1, bean.getHandlungsanweisung().getMailAdressen().size());
        // An address without an @ gives the validity error instead of the duplicate error.
        bean.setMailToAdd("kein-at");
        bean.addAdress();
        assertEquals("Die E-Mail-Adresse ist nicht gültig", bean.getErrorMessage());
    }
}
