/*
 * Drives creating and deleting authorizations of a terminal-group product assignment through the
 * beans. setUp saves a new group numbered from a static counter and assigns product 1000/801 to it
 * as active for all terminals. It then loads the group into the details bean and puts the
 * assignment id into the request parameter the list bean reads. The tests cover creating a BKVP,
 * deletion blocked while the assignment is active, a failing remote delete, an unknown assignment
 * id, and the placeholder option rejected by validation. Organisations 8001 and 8002 and product
 * 801 must already exist in the database.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeBerechtigung;
import de.lorberex.alise.db.model.terminalgruppe.KVPType;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeBerechtigung;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeID;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.repo.ITerminalgruppeBerechtigungRepository;
import de.lorberex.alise.db.repo.ITerminalgruppeProduktzuordnungRepository;
import de.lorberex.alise.db.repo.ITerminalgruppeRepository;
import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.rmi.service.IAliseWsControlService;
import de.lorberex.alise.db.model.terminalgruppe.TerminalGruppenType;
import de.lorberex.pvlight.dataaccess.dao.repository.OrganisationRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.ProduktdatenRepo;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.lorberex.pvlight.dataaccess.model.ProduktID;

import java.util.List;
import java.util.stream.Collectors;

import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.context.WebApplicationContext;

/**
 * Berechtigungen einer Produktzuordnung, wie die Seite sie über die Beans anlegt und löscht. Jeder Test
 * legt eine eigene Gruppe mit der Einzelfahrt (801) an, die KVP 8001 und 8002 akzeptieren.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class BerechtigungenTest {

    /**
     * Static, so the number keeps rising across test methods in one run (70, 71, 72, ...) and each
     * test gets its own group.
     */
    private static int naechsteNummer = 70;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private ITerminalgruppeProduktzuordnungRepository tgpzRepo;

    @Autowired
    private ITerminalgruppeBerechtigungRepository tgbRepo;

    /**
     * The assignment saved in setUp; some tests change its status and save it again.
     */
    private TerminalgruppeProduktzuordnung zuordnung;

    @Before
    public void setUp() {
        // The Faces context must be in place first, because beans fetched below read the request
        // parameters and the view map.
        AliseKontext.setzen(context);
        Terminalgruppe tg = new Terminalgruppe();
        tg.setTerminalGruppeId(new TerminalgruppeID(naechsteNummer++, 1000));
        // save returns the stored entity, which is used from here on.
        tg = context.getBean(ITerminalgruppeRepository.class).save(tg);
        zuordnung = new TerminalgruppeProduktzuordnung();
        zuordnung.setTerminalgruppe(tg);
        zuordnung.setProdukt(context.getBean(ProduktdatenRepo.class).findOneByProduktId(new ProduktID(1000L, 801L)));
        zuordnung.setTerminalgruppeStatus(true);
        zuordnung.setTerminalgruppeTyp(TerminalGruppenType.ALLE_TERMINALS);
        zuordnung = tgpzRepo.save(zuordnung);
        // Loads the new group into the details bean, as the page does before the authorization
        // pages are opened.
        context.getBean(TerminalgruppeProduktzuordnungDetailsBean.class).load(tg);
        // Stored as text because request parameters are strings. It must come after setzen, which
        // clears PARAMETER.
        AliseKontext.PARAMETER.put(TerminalgruppeBerechtigungBean.TGPZ_PARAM_NAME,
                zuordnung.getTgProduktzuordnungId().toString());
    }

    @After
    public void tearDown() {
        AliseKontext.entfernen();
    }

    /**
     * Selects a KVP type through a value-change event and returns the labels of the organisations
     * offered for it, placeholder first.
     */
    private List<String> organisationen(TerminalgruppeBerechtigungAnlegenBean anlegen, String kvpTyp) {
        anlegen.changeKVPTyp(AliseKontext.auswahl(kvpTyp));
        return anlegen.getOrgId().stream().map(SelectItem::getLabel).collect(Collectors.toList());
    }

    @Test
    public void anlegenAlsBkvpMitAkzeptierenderOrganisation() {
        TerminalgruppeBerechtigungBean liste = context.getBean(TerminalgruppeBerechtigungBean.class);
        // A freshly created group starts without any authorizations.
        assertTrue(liste.getTerminalgruppeBerechtigungen().isEmpty());
        liste.anlegen(liste.getTgpz());
        assertTrue(liste.getAnlegenDialogVisibility());
        TerminalgruppeBerechtigungAnlegenBean anlegen = context.getBean(TerminalgruppeBerechtigungAnlegenBean.class);
        // Type "1" offers both organisations, each labelled as number and name after the
        // placeholder.
        assertEquals("[-- Bitte wählen --, 8001: Verkehrsbetrieb Nord, 8002: Verkehrsbetrieb Süd]",
                organisationen(anlegen, "1").toString());
        // Picks the KAOrganisation option whose organisation number is 8002 and selects it by
        // value.
        anlegen.changeOrgId(AliseKontext.auswahl(anlegen.getOrgId().stream().map(s -> (KAOrganisation) s.getValue())
                .filter(o -> Integer.valueOf(8002).equals(o.getOrganisationsID())).findFirst().get()));
        anlegen.createEntity();
        assertEquals("Die Berechtigung wurde angelegt.", anlegen.getSuccessMessage());
        // The new authorization is the first one in the list; type "1" was stored as BKVP.
        ITerminalgruppeBerechtigung neu = liste.getTerminalgruppeBerechtigungen().get(0);
        assertEquals(KVPType.BKVP, neu.getKvpTyp());
        assertEquals(Integer.valueOf(8002), neu.getKvp().getOrganisationsID());
        // After the BKVP with 8002 has been created, switching to type "0" offers only 8001.
        assertEquals("[-- Bitte wählen --, 8001: Verkehrsbetrieb Nord]", organisationen(anlegen, "0").toString());
    }

    @Test
    public void loeschenNurBeiInaktiverZuordnung() {
        // Saves an AKVP authorization for organisation 8001 (role 2) directly, bypassing the
        // beans.
        TerminalgruppeBerechtigung berechtigung = new TerminalgruppeBerechtigung();
        berechtigung.setKvp(context.getBean(OrganisationRepo.class).findOneByOrganisationsIDAndRolle(8001, 2));
        berechtigung.setKvpTyp(KVPType.AKVP);
        berechtigung.setTerminalgruppeProduktzuordnung(zuordnung);
        berechtigung = tgbRepo.save(berechtigung);
        TerminalgruppeBerechtigungDeleteBean loeschen = context.getBean(TerminalgruppeBerechtigungDeleteBean.class);
        loeschen.showDeleteRowDialog(tgbRepo.findOne(berechtigung.getTgBerechtigungId()));
        assertTrue(loeschen.dialogVisiblity());
        // While the assignment is active, delete returns an empty outcome and sets the error text.
        assertEquals("", loeschen.delete(loeschen.getSelectedRow()));
        assertEquals("Die Produktzuordnung hat Berechtigungen oder ist aktiv und kann nicht gelöscht werden.",
                loeschen.getDeleteError());

        // Once the assignment is saved as inactive, the same delete succeeds, returns the list
        // page's outcome and removes the row.
        zuordnung.setTerminalgruppeStatus(false);
        tgpzRepo.save(zuordnung);
        assertEquals("terminalgruppeBerechtigung", loeschen.delete(tgbRepo.findOne(berechtigung.getTgBerechtigungId())));
        assertEquals("Die Berechtigung wurde gelöscht.", loeschen.getDeleteSuccess());
        assertFalse(tgbRepo.exists(berechtigung.getTgBerechtigungId()));
    }

    @Test
    public void fehlgeschlagenesLoeschenMeldetKeinenErfolg() throws Exception {
        zuordnung.setTerminalgruppeStatus(false);
        tgpzRepo.save(zuordnung);
        TerminalgruppeBerechtigung berechtigung = new TerminalgruppeBerechtigung();
        berechtigung.setKvp(context.getBean(OrganisationRepo.class).findOneByOrganisationsIDAndRolle(8001, 2));
        berechtigung.setKvpTyp(KVPType.AKVP);
        berechtigung.setTerminalgruppeProduktzuordnung(zuordnung);
        berechtigung = tgbRepo.save(berechtigung);
        // A mock remote service that throws on deleting any authorization.
        IAliseWsControlService scheitert = mock(IAliseWsControlService.class);
        doThrow(new AliseException("ALISE-Server nicht erreichbar")).when(scheitert).deleteTerminalgruppeBerechtigung(any());
        TerminalgruppeBerechtigungDeleteBean loeschen = context.getBean(TerminalgruppeBerechtigungDeleteBean.class);
        // The bean from the context may be a proxy; AopTestUtils.getTargetObject unwraps it so the
        // field is set on the object that actually runs delete.
        ReflectionTestUtils.setField((Object) AopTestUtils.getTargetObject(loeschen), "aliseService", scheitert);
        loeschen.delete(tgbRepo.findOne(berechtigung.getTgBerechtigungId()));
        // After the failed remote call, no success message is set and the authorization row is
        // still there.
        assertEquals("", loeschen.getDeleteSuccess());
        assertTrue(tgbRepo.exists(berechtigung.getTgBerechtigungId()));
    }

    @Test
    public void aktualisierenOhneVorhandeneZuordnung() {
        // Replaces setUp's parameter with an id that matches no assignment.
        AliseKontext.PARAMETER.put(TerminalgruppeBerechtigungBean.TGPZ_PARAM_NAME, "999999");
        TerminalgruppeBerechtigungBean liste = context.getBean(TerminalgruppeBerechtigungBean.class);
        // With no matching assignment, refreshDtos called with a null event leaves getTgpz null.
        liste.refreshDtos(null);
        assertNull(liste.getTgpz());
    }

    @Test(expected = ValidatorException.class)
    public void platzhalterDerOrganisationIstKeineEingabe() {
        TerminalgruppeBerechtigungBean liste = context.getBean(TerminalgruppeBerechtigungBean.class);
        liste.anlegen(liste.getTgpz());
        TerminalgruppeBerechtigungAnlegenBean anlegen = context.getBean(TerminalgruppeBerechtigungAnlegenBean.class);
        organisationen(anlegen, "1");
        // The first option is the placeholder; validating its value must throw ValidatorException,
        // which the test expects.
        anlegen.validateOrgId(null, null, anlegen.getOrgId().iterator().next().getValue());
    }
}
