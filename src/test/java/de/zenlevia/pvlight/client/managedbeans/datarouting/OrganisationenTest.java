/*
 * Drives OrganisationBean the way its page does, with a FacesContext set by FacesKontext before
 * each test and removed after it. Helpers create organisations through the bean's create form and
 * read them back detached, as the table hands them over. They also edit them through the row
 * dialog followed by a flush. The tests cover list paging and filtering, rejection of a duplicate
 * ID and role, the rules on PV relevance, the Terminalgruppe 1 permissions that follow a KVP's
 * relevance, and the organisation list message. The static klick helper is also used by MkpvTest
 * and ProduktdatenTest.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeID;
import de.lorberex.alise.terminalgruppen.service.ITG1Service;
import de.lorberex.pvlight.dataaccess.dao.repository.OrganisationRepo;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.KoseKonfiguration;
import de.zenlevia.pvlight.client.FacesKontext;

import java.util.Collections;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.html.HtmlCommandButton;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.icefaces.ace.model.table.LazyDataModel;
import org.icefaces.ace.model.table.SortCriteria;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.transaction.annotation.Transactional;

/**
 * Organisationen (Stammdaten aus seed.sql: PV 1000 in Rolle 3, KVP 9001), wie die Seite die OrganisationBean aufruft.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class OrganisationenTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private OrganisationRepo orgRepo;

    @PersistenceContext
    private EntityManager em;

    /**
     * verify is run on this object, so the context from FacesKontext.setzen is a Mockito mock that
     * records the addMessage calls.
     */
    private FacesContext faces;

    private OrganisationBean bean;

    @Before
    public void setUp() {
        faces = FacesKontext.setzen();
        bean = context.getBean(OrganisationBean.class);
    }

    @After
    public void tearDown() {
        FacesKontext.entfernen();
    }

    /**
     * Puts the row object under the given attribute of a fresh button and wraps it in an
     * ActionEvent, as a row button would pass it to the update dialog.
     */
    static ActionEvent klick(String attribut, Object zeile) {
        UIComponent knopf = new HtmlCommandButton();
        knopf.getAttributes().put(attribut, zeile);
        return new ActionEvent(knopf);
    }

    private KAOrganisation anlegen(int orgId, int rolle, String bezeichnung) {
        bean.getEntityToCreate().setOrganisationsID(orgId);
        bean.getEntityToCreate().setRolle(rolle);
        bean.getEntityToCreate().setBezeichnung(bezeichnung);
        bean.createEntity();
        return zeile(orgId, rolle);
    }

    /** Die Zeile, wie sie die Tabelle liefert: vom Persistenzkontext gelöst. */
    private KAOrganisation zeile(int orgId, int rolle) {
        KAOrganisation org = orgRepo.findOneByOrganisationsIDAndRolle(orgId, rolle);
        // Detached, so setter calls in the tests are not flushed into the database on their own;
        // only the bean's update stores them.
        em.detach(org);
        return org;
    }

    private KAOrganisation bearbeiten(KAOrganisation org, boolean relevanzPv) {
        org.setRelevanzPv(relevanzPv);
        bean.updateEntityDialog(klick("row", org));
        // flush pushes the update to the database before zeile queries the row again.
        em.flush();
        return zeile(org.getOrganisationsID(), org.getRolle());
    }

    @Test
    public void listeFiltertSortiertUndBlaettert() {
        anlegen(7001, 2, "Testbetrieb A");
        anlegen(7002, 2, "Testbetrieb B");
        anlegen(7003, 1, "Testbetrieb C");
        // The mock answers only the property name, and its other calls return Mockito defaults.
        // The expected order is 7003, 7002, 7001, so the page at offset 2 with size 2 holds only
        // 7001. The row count still reports all 3 matches of the case-insensitive filter.
        SortCriteria absteigend = mock(SortCriteria.class);
        when(absteigend.getPropertyName()).thenReturn("organisationsID");
        LazyDataModel<KAOrganisation> model = bean.getLazyModel();
        List<KAOrganisation> seite2 = model.load(2, 2, new SortCriteria[] {absteigend},
                Collections.singletonMap("bezeichnung", "TESTBETRIEB"));
        assertEquals(3, model.getRowCount());
        assertEquals(7001, seite2.get(0).getOrganisationsID().intValue());
    }

    @Test
    public void anlegenWeistVorhandeneIdUndRolleAb() {
        anlegen(7001, 2, "Testbetrieb");
        // A second create with the same id and role leaves the first name in place.
        assertEquals("Testbetrieb", anlegen(7001, 2, "Doppelt").getBezeichnung());
        // Die Organisation der Stammdaten hat keine URL (NULL), die neue eine leere.
        assertEquals(801L, anlegen(8002, 2, "Doppelt").getId().longValue());
        // Two rejections are expected: the repeated 7001 and the 8002 create.
        verify(faces, times(2)).addMessage(isNull(), argThat(m -> m.getSummary().equals(
                "Eine Organisation mit dieser ID und Rolle gibt es schon.")));
    }

    @Test
    public void relevanzFuerDasPvNurInRolle1Und2UndNichtFuerDasPvSelbst() {
        // Relevance is refused for a role 3 organisation, setting showRelevanzpvErrorMessage. For
        // the PV 1000 in role 3 it is refused with a flag of its own.
        assertFalse(bearbeiten(anlegen(7003, 3, "Rolle drei"), true).isRelevanzPv());
        assertTrue(bean.isShowRelevanzpvErrorMessage());
        assertFalse(bearbeiten(zeile(1000, 3), true).isRelevanzPv());
        assertTrue(bean.getShowRelevanzNichtBeiPVErrorMessage());

        // In role 1 relevance is accepted, the new name is saved with it, and the
        // Vermittlungsstelle becomes ZVM.
        KAOrganisation kvp = anlegen(7001, 1, "Testbetrieb");
        kvp.setBezeichnung("Testbetrieb Nord");
        kvp = bearbeiten(kvp, true);
        assertTrue(kvp.isRelevanzPv());
        assertEquals("Testbetrieb Nord", kvp.getBezeichnung());
        assertEquals(KAOrganisation.VM.ZVM, kvp.getVermittlungsstelle());
    }

    @Test
    public void nachDemBearbeitenDesKvpFolgenDieBerechtigungenDerTerminalgruppe1() throws Exception {
        KAOrganisation kvp = anlegen(7001, 2, "Testbetrieb");
        Produktdaten produkt = new Produktdaten();
        produkt.getProduktId().setOrganisationID(1000L);
        produkt.getProduktId().setProduktNummer(9901L);
        em.persist(produkt);
        KoseKonfiguration alleProdukte = new KoseKonfiguration();
        alleProdukte.setOrganisationID(7001);
        alleProdukte.setRolle(2);
        em.persist(alleProdukte);
        // Terminalgruppe 1 of organisation 1000 gets its default configuration for role 2; flush
        // and clear make the count query read the stored state.
        Terminalgruppe tg1 = new Terminalgruppe();
        tg1.setTerminalGruppeId(new TerminalgruppeID(1, 1000));
        tg1.setBezeichnung("Alle Terminals");
        context.getBean(ITG1Service.class).erstelleDefaultKonfiguration(tg1, 1000, 2, null);
        em.flush();
        em.clear();
        assertEquals(0, berechtigungen(7001));

        // Setting relevance to true adds one permission for 7001 and product 9901, and setting it
        // back to false removes it, without the TG error flag.
        kvp = bearbeiten(kvp, true);
        assertEquals(1, berechtigungen(7001));
        bearbeiten(kvp, false);
        assertEquals(0, berechtigungen(7001));
        assertFalse(bean.isShowUpdateTGErrorMessage());
    }

    /**
     * Counts permissions whose KVP has the given organisation id and whose product number is 9901.
     */
    private long berechtigungen(int kvp) {
        return em.createQuery("select count(b) from TerminalgruppeBerechtigung b where b.kvp.organisationsID = :kvp"
                + " and b.terminalgruppeProduktzuordnung.produkt.produktId.produktNummer = 9901", Long.class)
                .setParameter("kvp", kvp).getSingleResult();
    }

    @Test
    public void organisationslisteLadenMeldetDieAnforderung() {
        // Called with a null event; the request is reported by the success flag, which
        // hideMessages clears.
        bean.orgListeLaden(null);
        assertTrue(bean.isShowSuccessMessage());
        bean.hideMessages(null);
        assertFalse(bean.isShowSuccessMessage());
    }
}
