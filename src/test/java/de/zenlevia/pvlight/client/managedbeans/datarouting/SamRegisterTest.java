/*
 * Drives the SAM register bean and its key-version bean the way the pages call them. Each test
 * runs inside a test transaction that Spring rolls back afterwards, so entries created here do not
 * outlast the test. Every test starts with a mocked Faces context, an authenticated user named
 * admin and fresh input bindings for the SAM id and both dates. registrieren fills the form,
 * passes the typed date texts to the listeners, creates the entry and returns the SAM ids listed
 * for location depot. meldung verifies a global message by its summary, and zeile looks an entry
 * up by SAM id and detaches it.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import static de.zenlevia.pvlight.client.managedbeans.datarouting.OrganisationenTest.klick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.verify;

import de.lorberex.pvlight.dataaccess.dao.repository.SAMEintragRepo;
import de.lorberex.pvlight.dataaccess.model.register.SAMEintrag;
import de.lorberex.pvlight.share.dto.BerProdLogSamSeqNummerDto;
import de.zenlevia.pvlight.client.FacesKontext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.component.UIInput;
import javax.faces.component.behavior.AjaxBehavior;
import javax.faces.context.FacesContext;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.icefaces.ace.event.DateTextChangeEvent;
import org.icefaces.ace.model.table.SortCriteria;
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
import org.springframework.transaction.annotation.Transactional;

/**
 * SAM-Register (Stammdaten aus seed.sql: SAM 123456 mit zwei Einträgen der Sperrhistorie), wie die Seiten die
 * SamRegisterBean und die SamRegisterKeyVersionBean aufrufen.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class SamRegisterTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private SAMEintragRepo repo;

    @PersistenceContext
    private EntityManager em;

    /**
     * The mock installed by FacesKontext.setzen; meldung verifies messages against it.
     */
    private FacesContext faces;

    private SamRegisterBean bean;

    @Before
    public void setUp() {
        faces = FacesKontext.setzen();
        // registrierenPrueftDatumUndSamId expects this user name as registriertDurch on the
        // created entry.
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("admin", null));
        bean = context.getBean(SamRegisterBean.class);
        bean.setSamidText(new UIInput());
        bean.setGueltigkeitsbeginnText(new UIInput());
        bean.setVerfalldatumText(new UIInput());
    }

    @After
    public void tearDown() {
        FacesKontext.entfernen();
        // Clears the authentication so the user does not leak into tests on the same thread.
        SecurityContextHolder.clearContext();
    }

    private static DateTextChangeEvent datum(String text) {
        // A real event whose date text is the text the user typed; the bean's change listeners
        // read that text.
        return new DateTextChangeEvent(new UIInput(), new AjaxBehavior(), text, null);
    }

    /** Wie das Formular: die Datumsfelder nehmen auch Ungültiges nachsichtig an, ihr Text geht an die Listener. */
    private List<Long> registrieren(long samId, String beginn, String verfall) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        bean.setSamID(samId);
        bean.setOrt("Depot");
        // SimpleDateFormat is lenient by default, so 31.02.2026 parses to 3 March 2026 instead of
        // failing. That is why the raw text also goes to the listeners, which are expected to
        // reject it.
        bean.setGueltigkeitsBeginn(format.parse(beginn));
        bean.setVerfallDatum(format.parse(verfall));
        bean.dateTextBeginnChangeListener(datum(beginn));
        bean.dateTextVerfallChangeListener(datum(verfall));
        bean.createEntity();
        List<Long> samIds = new ArrayList<>();
        // The filter value depot is lowercase while the location is Depot, so a match relies on
        // the lazy model comparing case-insensitively. Only the first ten rows are read.
        for (SAMEintrag e : bean.getLazyModel().load(0, 10, new SortCriteria[0], Collections.singletonMap("ort", "depot"))) {
            samIds.add(e.getSamID());
        }
        return samIds;
    }

    private void meldung(String text) {
        // isNull matches a null client id, meaning a global message. By default verify requires
        // exactly one such message with this summary.
        verify(faces).addMessage(isNull(), argThat(m -> m.getSummary().equals(text)));
    }

    private SAMEintrag zeile(long samId) {
        // Scans all entries and returns null when no SAM id matches. The match is detached, so
        // changes the test makes to it stay out of the persistence context until they go through
        // the bean.
        for (SAMEintrag e : repo.findAll()) {
            if (e.getSamID() == samId) {
                em.detach(e);
                return e;
            }
        }
        return null;
    }

    @Test
    public void registrierenPrueftDatumUndSamId() throws Exception {
        // The lenient parse produced a date, but the text check rejects 31.02.2026, so nothing is
        // registered.
        assertEquals(Collections.emptyList(), registrieren(777, "31.02.2026", "31.12.2030"));
        meldung("Ungültiges Datum (TT.MM.JJJJ)");
        assertEquals(Collections.emptyList(), registrieren(0, "01.02.2026", "31.12.2030"));
        meldung("Bitte eine SAM-ID eingeben (nicht 0).");
        assertEquals(Collections.singletonList(777L), registrieren(777, "01.02.2026", "31.12.2030"));
        // A second registration with SAM id 777 still lists one entry, reports the duplicate and
        // leaves the begin date at 01.02.2026, as checked below.
        assertEquals(Collections.singletonList(777L), registrieren(777, "01.03.2026", "31.12.2030"));
        meldung("Ein SAM mit dieser ID ist schon registriert.");
        SAMEintrag eintrag = zeile(777);
        assertEquals(Long.valueOf(1000), eintrag.getOrgID());
        assertEquals("admin", eintrag.getRegistriertDurch());
        assertEquals("01.02.2026", new SimpleDateFormat("dd.MM.yyyy").format(eintrag.getGueltigkeitsBeginn().getTime()));
    }

    @Test
    public void bearbeitenUndLoeschen() throws Exception {
        registrieren(777, "01.02.2026", "31.12.2030");
        SAMEintrag eintrag = zeile(777);
        eintrag.setOrt("Depot West");
        assertTrue(bean.updateEntityDialog(klick("row", eintrag)));
        // The flush writes the update, so the repository query in zeile sees the new location.
        em.flush();
        assertEquals("Depot West", zeile(777).getOrt());
        // delete returns # and the row is gone afterwards.
        assertEquals("#", bean.delete(eintrag));
        assertNull(zeile(777));
    }

    @Test
    public void sperreUndAufhebungAnfordern() {
        bean.samSperreDaten();
        bean.setSamID(123456);
        // The lock reason is the value of the second entry in the bean's reason list, which is
        // read after samSperreDaten.
        bean.setSperrgrund((Integer) bean.getSperrgruende().get(1).getValue());
        bean.setSamSequenzNummer(42);
        bean.samSperreAnfordern(null);
        assertEquals("Die Sperranforderung wurde erfolgreich gesendet.", bean.getSuccessMessage());
        assertFalse(bean.isShowSamSperrungDialog());
        // With SAM id 0 the unlock request fails, and the bean sets the error flag and the error
        // text.
        bean.setSamID(0);
        bean.samSperraufhebungAnfordern(null);
        assertTrue(bean.isShowErrorMessage());
        assertEquals("Das Senden der Sperraufhebungsanforderung schlug fehl.", bean.getErrorMessage());
    }

    @Test
    public void freigabeformularUndSchluesselversionen() {
        assertTrue(bean.getResource() != null && bean.getFreigebenFormLoaded());
        SamRegisterKeyVersionBean versionen = context.getBean(SamRegisterKeyVersionBean.class);
        // The key-version bean loads register row 900 and returns the outcome
        // samRegisterKeyVersion; that row belongs to SAM 123456.
        assertEquals("samRegisterKeyVersion", versionen.load(900L));
        assertEquals(123456, versionen.getSamEintrag().getSamID());
        List<Long> seqNummern = new ArrayList<>();
        for (BerProdLogSamSeqNummerDto dto : versionen.getBerProdLogSamSeqNummerDto()) {
            seqNummern.add(dto.getBerProdLogSamSeqNummer());
        }
        // Both sequence numbers of SAM 123456 are listed in ascending order.
        assertEquals("[17, 42]", seqNummern.toString());
    }

    @Test
    public void gesperrterEintragBleibtMitSeinenVerweisen() {
        // Locks row 900 directly in SQL, bypassing the beans. After that, delete is expected to
        // keep both the row and its references.
        em.createNativeQuery("UPDATE reg_sam_register SET sperrstatus = 1 WHERE id = 900").executeUpdate();
        bean.delete(zeile(123456));
        em.flush();
        assertNotNull(zeile(123456));
        // Both helper-table rows still point to register row 900 after the delete.
        assertEquals(2, ((Number) em.createNativeQuery(
                "SELECT COUNT(*) FROM ber_prod_log_sam_seq_nummer_hilf_tabelle WHERE sam_register_id = 900")
                .getSingleResult()).intValue());
    }
}
