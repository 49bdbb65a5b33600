/*
 * Drives TerminalgruppeProduktzuordnungDetailsBean through the calls a page makes, using the
 * Spring application context and its repositories. setUp puts the context into AliseKontext,
 * authenticates as the admin account, saves a new Terminalgruppe under the next number from the
 * static counter and loads it into the bean, so each test starts with an empty assignment list.
 * tearDown clears both contexts again. The helper zuordnen sets the three selections and then
 * calls createEntity, and zeile finds a row by product number in the bean's current list, so
 * assertions read what the bean holds after each step.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.model.terminalgruppe.TerminalGruppenType;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeID;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.repo.ITerminalgruppeProduktzuordnungRepository;
import de.lorberex.alise.db.repo.ITerminalgruppeRepository;
import de.lorberex.alise.terminalgruppen.csv.service.IExportService;
import de.lorberex.jaws.dao.AccountDao;
import de.lorberex.pvlight.dataaccess.dao.PVSProdukt;
import de.lorberex.pvlight.dataaccess.dao.repository.ProduktdatenRepo;
import de.lorberex.pvlight.dataaccess.model.ProduktID;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;

import java.io.IOException;
import java.util.stream.Collectors;

import javax.faces.model.SelectItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.context.WebApplicationContext;

import com.icesoft.faces.context.FileResource;

/**
 * Produktzuordnungen einer Terminalgruppe, wie die Seite die TerminalgruppeProduktzuordnungDetailsBean
 * aufruft. Jeder Test legt seine eigene Gruppe an.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class ProduktzuordnungenTest {

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private ITerminalgruppeRepository tgRepo;

    @Autowired
    private ITerminalgruppeProduktzuordnungRepository tgpzRepo;

    private TerminalgruppeProduktzuordnungDetailsBean bean;

    private Terminalgruppe tg;

    /**
     * Shared by all tests in the JVM: it starts at 50 and each setUp takes one number, so the
     * first test saves group 50, the next 51, and no two tests in one run reuse a group number.
     */
    private static int naechsteNummer = 50;

    @Before
    public void setUp() {
        AliseKontext.setzen(context);
        // Die Maske bearbeitet, wer das Recht zum Anlegen von Terminalgruppen hat: der Administrator.
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(
                context.getBean(AccountDao.class).loadUserByUsername("admin"), null));
        bean = context.getBean(TerminalgruppeProduktzuordnungDetailsBean.class);
        tg = new Terminalgruppe();
        // The post-increment gives this group the current counter value and moves the counter on
        // for the next setUp.
        tg.setTerminalGruppeId(new TerminalgruppeID(naechsteNummer++, 1000));
        tg.setBezeichnung("Test");
        // The instance returned by save replaces the local one, so the bean loads the persisted
        // group.
        tg = tgRepo.save(tg);
        bean.load(tg);
    }

    @After
    public void tearDown() {
        AliseKontext.entfernen();
        SecurityContextHolder.clearContext();
    }

    private Produktdaten produkt(long nummer) {
        // The lookup uses 8003 as the first ID part for product 804 and 1000 for every other
        // number.
        return context.getBean(ProduktdatenRepo.class).findOneByProduktId(new ProduktID(nummer == 804 ? 8003L : 1000L, nummer));
    }

    /** Füllt die Eingabemaske wie die drei Auswahllisten und legt an. */
    private String zuordnen(long nummer, String typ, int status) {
        bean.changeProduktdaten(AliseKontext.auswahl(produkt(nummer)));
        bean.changeTerminalGruppenTyp(AliseKontext.auswahl(typ));
        bean.changeTerminalGruppenStatus(AliseKontext.auswahl(status));
        // Returns the navigation outcome: the details page name on success, and an empty string
        // when the assignment is refused.
        return bean.createEntity();
    }

    private TerminalgruppeProduktzuordnung zeile(long nummer) {
        // The cast narrows the list element to the concrete class. The result is null when no row
        // has that number, which loeschenNurOhneBerechtigungen uses to show that a row is gone.
        return (TerminalgruppeProduktzuordnung) bean.getTgpzList().stream()
                .filter(z -> z.getProdukt().getProduktId().getProduktNummer() == nummer).findFirst().orElse(null);
    }

    @Test
    public void listeDerGruppeBearbeitbarAusserGruppe1() {
        assertTrue(bean.isBearbeitungActive());
        assertTrue(bean.getTgpzList().isEmpty());
        // Group 2 of org 1000 comes with two assignments from the test data, listed by ascending
        // id.
        bean.load(tgRepo.findOneByTerminalGruppeId(new TerminalgruppeID(2, 1000)));
        assertEquals(2, bean.getTgpzList().size());
        assertTrue(bean.getTgpzList().get(0).getTgProduktzuordnungId() < bean.getTgpzList().get(1).getTgProduktzuordnungId());
        // A group numbered 1, saved here under org 4711, turns editing off once it is loaded.
        Terminalgruppe eins = new Terminalgruppe();
        eins.setTerminalGruppeId(new TerminalgruppeID(1, 4711));
        bean.load(tgRepo.save(eins));
        assertFalse(bean.isBearbeitungActive());
    }

    @Test
    public void produktZuordnenDoppeltAbgelehnt() {
        // A status choice of 0 produces an active row, as the next assertion shows.
        assertEquals("terminalgruppeProduktzuordnungDetails", zuordnen(801, "POSITIVLISTE", 0));
        ITerminalgruppeProduktzuordnung neu = zeile(801);
        assertTrue(neu.getTerminalgruppeStatus());
        assertEquals(TerminalGruppenType.POSITIVLISTE, neu.getTerminalgruppeTyp());
        // A second assignment of the same product is refused with an empty outcome, even with a
        // different type and status. The message names the product and the group.
        assertEquals("", zuordnen(801, "ALLE_TERMINALS", 1));
        assertEquals("Das Produkt Einzelfahrt ist der Terminalgruppe Test schon zugeordnet.", bean.getErrorMessageSmall());
        // After the choices are rebuilt, the list still has one entry per product, but no label
        // reads "801: Einzelfahrt".
        bean.initProduktDaten(bean.getTg());
        assertEquals(context.getBean(PVSProdukt.class).getAllProduktdaten().size(), bean.getProduktdaten().size());
        assertFalse(bean.getProduktdaten().stream().map(SelectItem::getLabel).collect(Collectors.toList())
                .contains("801: Einzelfahrt"));
    }

    @Test
    public void loeschenNurOhneBerechtigungen() {
        zuordnen(802, "ALLE_TERMINALS", 1);
        // The clicked row is kept as selectedRow, and the dialog stays open until delete runs on
        // it.
        bean.showDeleteRowDialog(AliseKontext.klick("currentRow", zeile(802)));
        assertTrue(bean.dialogVisiblity());
        bean.delete(bean.getSelectedRow());
        assertNull(zeile(802));
        assertFalse(bean.dialogVisiblity());

        // Assignment 801 from the test data has authorisations or is active. Loading its own group
        // first makes that group current, then delete refuses the row with a message and leaves it
        // in the repository.
        TerminalgruppeProduktzuordnung mitBerechtigung = tgpzRepo.findOne(801L);
        bean.load((Terminalgruppe) mitBerechtigung.getTerminalgruppe());
        bean.delete(mitBerechtigung);
        assertEquals("Die Produktzuordnung hat Berechtigungen oder ist aktiv und kann nicht gelöscht werden.",
                bean.getErrorMessageSmall());
        assertNotNull(tgpzRepo.findOne(801L));
    }

    @Test
    public void aktivierenUndDeaktivieren() {
        zuordnen(803, "ALLE_TERMINALS", 1);
        // Activation is checked on the bean's list and deactivation on the stored entity, so both
        // the row in memory and the persisted state are covered.
        bean.activateStatus(zeile(803));
        assertTrue(zeile(803).getTerminalgruppeStatus());
        bean.deactivateStatus(zeile(803));
        assertFalse(tgpzRepo.findOne(zeile(803).getTgProduktzuordnungId()).getTerminalgruppeStatus());
    }

    @Test
    public void typUndStatusInDerMaskeAendern() {
        zuordnen(804, "ALLE_TERMINALS", 1);
        int alleTypen = bean.getTerminalGruppeTypList().size();
        // Clicking a row opens the edit mask with the row's current type and status.
        bean.assignRowToTGPZ(AliseKontext.klick("editedtgpz", zeile(804)));
        assertTrue(bean.isShowEditMask());
        // Ohne Terminals bietet die Maske nur die Typen ohne Terminals an, bis die Bearbeitung endet.
        assertTrue(bean.getTerminalGruppeTypList().size() < alleTypen);
        assertEquals(1, bean.getTgpzStatus());
        assertEquals("ALLE_TERMINALS", bean.getTgpzTyp());
        bean.changeTerminalGruppenTyp(AliseKontext.auswahl("NEGATIVLISTE"));
        bean.changeTerminalGruppenStatus(AliseKontext.auswahl(0));
        // Ending the edit saves the change and brings back the full type list.
        assertEquals("terminalgruppeProduktzuordnungDetails", bean.editEntity());
        assertEquals(alleTypen, bean.getTerminalGruppeTypList().size());
        // Re-read from the repository to confirm that NEGATIVLISTE and status choice 0, which is
        // active, were persisted.
        TerminalgruppeProduktzuordnung gespeichert = tgpzRepo.findOne(zeile(804).getTgProduktzuordnungId());
        assertEquals(TerminalGruppenType.NEGATIVLISTE, gespeichert.getTerminalgruppeTyp());
        assertTrue(gespeichert.getTerminalgruppeStatus());
    }

    @Test
    public void csvHerunterladen() throws Exception {
        zuordnen(801, "ALLE_TERMINALS", 0);
        FileResource datei = (FileResource) bean.getExportResource();
        assertNotNull(datei);
        // The file has one semicolon-separated line per assignment. For group 50 the line would be
        // 50;1000;1000;801;true;ALLE_TERMINALS, with status choice 0 written as true.
        assertTrue(java.nio.file.Files.readAllLines(datei.getFile().toPath())
                .contains(tg.getTerminalGruppeId().getTerminalgruppennummer() + ";1000;1000;801;true;ALLE_TERMINALS"));
    }

    @Test
    public void fehlgeschlagenerExportBietetKeineAlteDatei() throws Exception {
        // The first export uses the real service and returns a file.
        assertNotNull(bean.getExportResource());
        IExportService scheitert = mock(IExportService.class);
        when(scheitert.exportTerminalgruppeProduktzuordnungen2File()).thenThrow(new IOException("Platte voll"));
        // AopTestUtils unwraps the Spring proxy so that the field is set on the bean object
        // itself. After that, getExportResource must return null with an error message instead of
        // a file.
        ReflectionTestUtils.setField((Object) AopTestUtils.getTargetObject(bean), "exportService", scheitert);
        assertNull(bean.getExportResource());
        assertEquals("Beim Export ist ein Fehler aufgetreten.", bean.getErrorMessageSmall());
    }
}
