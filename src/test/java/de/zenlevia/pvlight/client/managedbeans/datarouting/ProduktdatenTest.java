/*
 * Drives ProduktdatenBean the way its page does, covering create, listing through the lazy model,
 * edit through the row dialog, delete with its checks, and the messages for a duplicate and for
 * another create error. Products are entered with organisation 4711 but read back with
 * organisation 1000, so the tests rely on creation storing the PV's organisation in place of the
 * entered one. FacesKontext supplies a mocked FacesContext whose addMessage calls are verified.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import static de.zenlevia.pvlight.client.managedbeans.datarouting.OrganisationenTest.klick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.verify;

import de.lorberex.alise.db.model.terminalgruppe.TerminalGruppenType;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeID;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeProduktzuordnung;
import de.lorberex.pvlight.dataaccess.dao.repository.ProduktdatenRepo;
import de.lorberex.pvlight.dataaccess.model.ProduktID;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;
import de.lorberex.pvlight.dataaccess.model.register.TransaktionRegistriert;
import de.zenlevia.pvlight.client.FacesKontext;

import java.util.Collections;

import javax.faces.context.FacesContext;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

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
 * Produktdaten, wie die Seite die ProduktdatenBean aufruft.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class ProduktdatenTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private ProduktdatenRepo prodRepo;

    @PersistenceContext
    private EntityManager em;

    private FacesContext faces;

    private ProduktdatenBean bean;

    @Before
    public void setUp() {
        faces = FacesKontext.setzen();
        bean = context.getBean(ProduktdatenBean.class);
    }

    @After
    public void tearDown() {
        FacesKontext.entfernen();
    }

    /**
     * Returns the navigation outcome of createEntity, which is "produktdaten" on success.
     */
    private String anlegen(long nummer, String bezeichnung) {
        bean.getEntityToCreate().getProduktId().setOrganisationID(4711L);
        bean.getEntityToCreate().getProduktId().setProduktNummer(nummer);
        bean.getEntityToCreate().setBezeichnung(bezeichnung);
        bean.getEntityToCreate().setMedienart(1L);
        return bean.createEntity();
    }

    /**
     * Looks the product up under organisation 1000 and returns null if it is absent. A found
     * product is detached, so test edits stay out of the database until the bean saves them.
     */
    private Produktdaten zeile(long nummer) {
        Produktdaten produkt = prodRepo.findOneByProduktId(new ProduktID(1000L, nummer));
        if (produkt != null) {
            em.detach(produkt);
        }
        return produkt;
    }

    @Test
    public void anlegenMitDerOrganisationDesPvUndListen() {
        assertEquals("produktdaten", anlegen(9901, "Testkarte"));
        assertEquals("Testkarte", zeile(9901).getBezeichnung());
        // The lowercase filter "testkarte" finds "Testkarte".
        assertEquals(9901L, bean.getLazyModel().load(0, 10, new SortCriteria[0],
                Collections.singletonMap("bezeichnung", "testkarte")).get(0).getProduktId().getProduktNummer().longValue());
    }

    @Test
    public void bearbeiten() {
        anlegen(9901, "Testkarte");
        Produktdaten produkt = zeile(9901);
        produkt.setBezeichnung("Testkarte Plus");
        produkt.setPruefung(2L);
        bean.updateEntityDialog(klick("row", produkt));
        // flush writes the update so that the next lookup reads the stored row.
        em.flush();
        assertEquals("Testkarte Plus", zeile(9901).getBezeichnung());
    }

    @Test
    public void loeschenNurOhneTerminalgruppenzuordnungUndMitWarnungBeiTransaktionen() {
        anlegen(9901, "Testkarte");
        Produktdaten produkt = zeile(9901);
        Terminalgruppe tg = new Terminalgruppe();
        tg.setTerminalGruppeId(new TerminalgruppeID(50, 1000));
        tg.setBezeichnung("Testgruppe");
        em.persist(tg);
        TerminalgruppeProduktzuordnung zuordnung = new TerminalgruppeProduktzuordnung();
        zuordnung.setTerminalgruppe(tg);
        // The mapping must reference the managed entity, not the detached row held by the test.
        zuordnung.setProdukt(em.find(Produktdaten.class, produkt.getId()));
        zuordnung.setTerminalgruppeStatus(true);
        zuordnung.setTerminalgruppeTyp(TerminalGruppenType.ALLE_TERMINALS);
        em.persist(zuordnung);
        // A registered transaction for 9901 triggers the warning but does not block deletion.
        TransaktionRegistriert transaktion = new TransaktionRegistriert();
        transaktion.setProduktNummer(9901L);
        em.persist(transaktion);

        assertTrue(bean.checkCanDelete(produkt).startsWith("Achtung: im Transaktionsregister existieren noch Datensätze"));
        // Delete is refused while the Terminalgruppe mapping exists: the error flag is set, the
        // message names product 9901, and the product remains.
        bean.delete(produkt);
        assertTrue(bean.isShowErrorMessage());
        assertTrue(bean.getErrorMessage().contains("TerminalgruppenProduktzuordnung zur Produktnummer 9901"));
        assertNotNull(zeile(9901));

        // After the mapping is removed and flushed, the second delete goes through even though the
        // transaction row is still there.
        em.remove(zuordnung);
        em.flush();
        bean.delete(produkt);
        assertNull(zeile(9901));
    }

    @Test
    public void doppeltesProduktWirdAbgewiesen() {
        anlegen(9901, "Testkarte");
        // Same number and medium again; verify checks that the duplicate message is added exactly
        // once.
        anlegen(9901, "Doppelt");
        verify(faces).addMessage(isNull(), argThat(m -> m.getSummary().equals(
                "Ein Produkt mit dieser Produktnummer und Medienart gibt es schon.")));
    }

    @Test
    public void andererFehlerBeimAnlegenIstKeinDoppeltesProdukt() {
        // A 300-character name made of 'X' is expected to fail for a reason other than a
        // duplicate, so the generic message must appear.
        anlegen(9902, new String(new char[300]).replace('\0', 'X'));
        verify(faces).addMessage(isNull(), argThat(m -> m.getSummary().equals("Ein unbekannter Fehler ist aufgetreten.")));
    }
}
