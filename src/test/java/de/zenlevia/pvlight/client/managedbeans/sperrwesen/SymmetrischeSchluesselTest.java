/*
 * Calls the symmetric-key beans the way the pages do: create keys from a version text, block and
 * release a key through requests and orders, answer a received request, and set quotas. Each test
 * gets a FacesContext from FacesKontext.setzen, which tearDown removes. Expected messages are
 * compared with meldungen(faces), using the text and meldungen helpers of
 * AsymmetrischeSchluesselTest. The keys (64, 1) and (64, 2) exist before the tests run, and the
 * second belongs to organisation 1402.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import static de.zenlevia.pvlight.client.managedbeans.sperrwesen.AsymmetrischeSchluesselTest.datumEingegeben;
import static de.zenlevia.pvlight.client.managedbeans.sperrwesen.AsymmetrischeSchluesselTest.klick;
import static de.zenlevia.pvlight.client.managedbeans.sperrwesen.AsymmetrischeSchluesselTest.meldungen;
import static de.zenlevia.pvlight.client.managedbeans.sperrwesen.AsymmetrischeSchluesselTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.lorberex.pvlight.dataaccess.dao.repository.SymKeyRepo;
import de.lorberex.pvlight.dataaccess.model.register.Mkpv;
import de.lorberex.pvlight.dataaccess.model.register.MkpvId;
import de.lorberex.pvlight.dataaccess.model.register.SymKeyAnforderungUndAuftrag;
import de.zenlevia.pvlight.client.FacesKontext;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.faces.component.UICommand;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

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

/**
 * Symmetrische Schlüssel: Liste, Anlegen, Sperren und Freigeben, Beantworten eingegangener Anforderungen und
 * Aufträge, Kontingente, wie die Seiten die Beans aufrufen.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class SymmetrischeSchluesselTest {

    /**
     * Key (64, 1), used together with organisation ID 1000 for blocking, answering and quotas.
     */
    private static final MkpvId EIGENER = new MkpvId(64L, 1L);

    /**
     * Key (64, 2); schluesselAnlegen asserts that it belongs to organisation 1402, for which
     * blocking is refused.
     */
    private static final MkpvId GESPERRTE_ORG = new MkpvId(64L, 2L);

    @Autowired
    private ApplicationContext context;

    @Autowired
    private SymKeyRepo symKeyRepo;

    private FacesContext faces;

    @Before
    public void setUp() {
        // Each test starts with its own FacesContext, which the message assertions read later.
        faces = FacesKontext.setzen();
    }

    @After
    public void tearDown() {
        FacesKontext.entfernen();
    }

    @Test
    public void schluesselAnlegen() {
        SymmetrischeSchluesselBean bean = context.getBean(SymmetrischeSchluesselBean.class);
        // Gives the bean a version input component, as the page binding would.
        bean.setKvText(new UIInput());
        // Five versions give four messages: 256 is out of range, an empty text is missing required
        // input, 1 and 2 already exist, and 7 creates a key without any message.
        for (String version : new String[] {"256", "", "1", "2", "7"}) {
            bean.setKeyVersion(version);
            bean.createEntity();
        }
        assertEquals(Arrays.asList(text("symmetrischeSchluessel.falscherWertebereich"),
                text("symmetrischeSchluessel.erforderlicheEingabe"), text("symmetrischeSchluessel.idNichtEindeutig"),
                text("symmetrischeSchluessel.idNichtEindeutig")), meldungen(faces));
        // The failed attempts leave the existing key (64, 2) with organisation 1402.
        assertEquals(1402L, symKeyRepo.findOne(GESPERRTE_ORG).getOrganisationsID().longValue());
        // With no sort and no filter, the first row is expected to be the new key (64, 7), owned
        // by organisation 1000.
        List<Mkpv> liste = bean.getLazyModel().load(0, 10, new SortCriteria[0], new HashMap<String, String>());
        assertEquals(new MkpvId(64L, 7L), liste.get(0).getId());
        assertEquals(1000L, liste.get(0).getOrganisationsID().longValue());
    }

    @Test
    public void versionMitElfZiffernIstAusserhalbDesWertebereichs() {
        SymmetrischeSchluesselBean bean = context.getBean(SymmetrischeSchluesselBean.class);
        bean.setKvText(new UIInput());
        // Eleven digits also give only the out-of-range message.
        bean.setKeyVersion("12345678901");
        bean.createEntity();
        assertEquals(Arrays.asList(text("symmetrischeSchluessel.falscherWertebereich")), meldungen(faces));
    }

    @Test
    public void sperrenUndFreigeben() {
        SymmetrischeSchluesselBean bean = context.getBean(SymmetrischeSchluesselBean.class);
        bean.setAkzeptanzendeDatetext(new UIInput());
        bean.setKeyId(EIGENER);
        bean.setOrgId(1000L);
        bean.setAbgefragteRolle(3);
        bean.setSperrauftrag(true);
        bean.keySperrauftrag(klick());
        bean.setSperrgrund(3);
        // 32 January does not exist, so sperren shows the end-date error.
        bean.dateTextChangeListener(datumEingegeben("32.01.2031"));
        bean.sperren(klick());
        assertTrue(bean.isShowAkzeptanzendeErrorMessage());

        bean.getAkzeptanzendeDatetext().setSubmittedValue(null);
        bean.dateTextChangeListener(datumEingegeben("01.01.2031"));
        // With a valid date the block order succeeds, and the stored key gets blocking status 1.
        bean.sperren(klick());
        assertEquals("Sperrauftrag erfolgreich", bean.getSuccessMessage());
        assertEquals(1, symKeyRepo.findOne(EIGENER).getSperrstatus().intValue());
        bean.setSperrauftrag(false);
        bean.setSperranforderung(true);
        // With the request flag instead of the order flag, sperren reports a block request.
        bean.keySperranforderung(klick());
        bean.sperren(klick());
        assertEquals("Sperranforderung erfolgreich", bean.getSuccessMessage());
        // The release request and the release order each report success straight from their click
        // handler; after the order, the stored status is back to 0.
        bean.keyFreigabeanforderung(klick());
        assertEquals("Freigabeanforderung erfolgreich", bean.getSuccessMessage());
        bean.keyFreigabeauftrag(klick());
        assertEquals("Freigabeauftrag erfolgreich", bean.getSuccessMessage());
        assertEquals(0, symKeyRepo.findOne(EIGENER).getSperrstatus().intValue());
        assertFalse(bean.isShowErrorMessage());

        // Switching to key (64, 2) of organisation 1402 with role 2: sperren is refused with
        // 'Organisation gesperrt.', and the stored status stays 0.
        bean.setKeyId(GESPERRTE_ORG);
        bean.setOrgId(1402L);
        bean.setAbgefragteRolle(2);
        bean.sperren(klick());
        assertEquals("Organisation gesperrt.", bean.getErrorMessage());
        assertEquals(0, symKeyRepo.findOne(GESPERRTE_ORG).getSperrstatus().intValue());
    }

    @Test
    public void anforderungBeantworten() {
        SymmetrischeSchluesselAnfAuftrBean bean = context.getBean(SymmetrischeSchluesselAnfAuftrBean.class);
        bean.setOrgId(1000L);
        bean.setRolle(3);
        // load returns the page view name and fills the key's list of requests and orders. Entry
        // 1401 counts as editable for processing status 0.
        assertEquals("symmetrischeSchluesselAnfAuftr", bean.load(EIGENER));
        SymKeyAnforderungUndAuftrag freigabe = eintrag(bean, 1401L);
        assertTrue(bean.isBearbeitbar(0, freigabe.getAktion()));

        UICommand link = new UICommand();
        // bearbeiten reads the message code, request ID, sequence number and key from the link's
        // attributes; with code 3 the success message names a Sperrfreigabemitteilung.
        link.getAttributes().put("mCode", 3);
        link.getAttributes().put("anfid", freigabe.getId());
        link.getAttributes().put("seq", freigabe.getSeq());
        link.getAttributes().put("keyid", bean.getSymKey());
        bean.bearbeiten(new ActionEvent(link));
        assertEquals("Sperrfreigabemitteilung erfolgreich", bean.getSuccessMessage());

        // Reloading reads the stored entry: it now carries message code 3 and is no longer
        // editable with its own processing status.
        bean.load(EIGENER);
        freigabe = eintrag(bean, 1401L);
        assertEquals(3, freigabe.getMitteilungCode().intValue());
        assertFalse(bean.isBearbeitbar(freigabe.getBearbeitungsstatus(), freigabe.getAktion()));
    }

    @Test
    public void kontingentAnlegenUndAendern() {
        SymmetrischeSchluesselKontingenteBean bean = context.getBean(SymmetrischeSchluesselKontingenteBean.class);
        bean.setOrgId(1000L);
        bean.setKeyId(EIGENER);
        bean.init();
        assertTrue(bean.isKontingentVorhanden());
        UICommand knopf = new UICommand();
        // The quota row is passed as the button's 'row' attribute and is edited in place before
        // each bearbeiten.
        knopf.getAttributes().put("row", bean.getKeyKontingent());
        bean.getKeyKontingent().setKontingent(800);
        bean.bearbeiten(new ActionEvent(knopf));
        bean.getKeyKontingent().setKontingent(-5);
        bean.bearbeiten(new ActionEvent(knopf));
        assertEquals("Das Kontingent darf nicht negativ sein.", bean.getErrorMessage());
        // The negative quota was refused, so init reloads the stored value, which must still be
        // 800 from the first save.
        bean.init();
        assertEquals(800, bean.getKeyKontingent().getKontingent());

        // Key (64, 2) of organisation 1402 has no quota yet, so one is created with
        // kontingentAnlegen and read back after init.
        bean.setOrgId(1402L);
        bean.setKeyId(GESPERRTE_ORG);
        bean.init();
        assertFalse(bean.isKontingentVorhanden());
        bean.setKontingentNeu(250);
        bean.kontingentAnlegen();
        bean.init();
        assertEquals(250, bean.getKeyKontingent().getKontingent());
    }

    private static SymKeyAnforderungUndAuftrag eintrag(SymmetrischeSchluesselAnfAuftrBean bean, Long id) {
        // Linear search by ID; a missing ID fails the test with an AssertionError that names it.
        for (SymKeyAnforderungUndAuftrag a : bean.getSymKey().getSymKeyAnforderungUndAuftragList()) {
            if (a.getId().equals(id)) {
                return a;
            }
        }
        throw new AssertionError("kein Eintrag " + id);
    }
}
