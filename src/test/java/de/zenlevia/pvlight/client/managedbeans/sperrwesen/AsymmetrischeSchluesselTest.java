/*
 * Calls the asymmetric-key beans the way their pages do. The tests cover creating the
 * organisation's own signature key with input checks, locking and releasing a key through orders
 * and requests, and answering an incoming request. setUp keeps the FacesContext mock from
 * FacesKontext so that meldungen can read back the FacesMessages the beans add; tearDown removes
 * it. The static helper klick is also used by BerechtigungenTest.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.verify;

import de.lorberex.jaws.dao.MeldungDao;
import de.lorberex.pvlight.dataaccess.dao.repository.AsymKeyRepo;
import de.lorberex.pvlight.dataaccess.model.register.AsymKey;
import de.lorberex.pvlight.dataaccess.model.register.AsymKeyAnforderungUndAuftrag;
import de.zenlevia.pvlight.client.FacesKontext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UICommand;
import javax.faces.component.UIInput;
import javax.faces.component.behavior.AjaxBehavior;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.event.DateTextChangeEvent;
import org.icefaces.ace.model.table.SortCriteria;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Asymmetrische Schlüssel: Liste, eigener Signaturschlüssel, Sperren und Freigeben, Beantworten eingegangener
 * Anforderungen und Aufträge, wie die Seiten die Beans aufrufen.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class AsymmetrischeSchluesselTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private AsymKeyRepo asymKeyRepo;

    @Autowired
    private MeldungDao meldungDao;

    /**
     * This is the mock FacesContext that the beans send messages to; meldungen verifies the calls
     * made on it.
     */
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
     * An action event whose source is a bare UICommand, for handlers that need only some event
     * source.
     */
    static ActionEvent klick() {
        return new ActionEvent(new UICommand());
    }

    /**
     * A date text-change event that carries the raw typed text, as the date field sends it.
     */
    static DateTextChangeEvent datumEingegeben(String text) {
        return new DateTextChangeEvent(new UIInput(), new AjaxBehavior(), text, null);
    }

    /** Die Texte der Faces-Meldungen, in der Reihenfolge ihres Auftretens. */
    static List<String> meldungen(FacesContext faces) {
        // atLeast(0) lets the verification pass even with no calls. Its only purpose is to capture
        // every addMessage with a null client id, in call order, and the summary of each is then
        // collected.
        ArgumentCaptor<FacesMessage> meldung = ArgumentCaptor.forClass(FacesMessage.class);
        verify(faces, atLeast(0)).addMessage(isNull(), meldung.capture());
        List<String> texte = new ArrayList<>();
        for (FacesMessage m : meldung.getAllValues()) {
            texte.add(m.getSummary());
        }
        return texte;
    }

    /**
     * Looks up the German text for a key in the client's message bundle, so the expectations
     * follow the bundle instead of literal strings.
     */
    static String text(String key) {
        return ResourceBundle.getBundle("de.zenlevia.pvlight.client.i18n.messages", Locale.GERMAN).getString(key);
    }

    @Test
    public void eigenenSignaturschluesselAnlegen() {
        AsymmetrischeSchluesselBean bean = context.getBean(AsymmetrischeSchluesselBean.class);
        bean.setKvText(new UIInput());
        // The organisation id is preset to 1000 before any input is made.
        assertEquals(1000L, bean.getOrgIdEingegeben().longValue());
        // The versions 7, empty and 01 fail in this order: with a range error, a required-input
        // error and a not-unique error, respectively.
        for (String version : new String[] {"7", "", "01"}) {
            bean.setKeyVersion(version);
            bean.createEntity();
        }
        // Organisation 9999 is rejected as the wrong organisation. Switching back to 1000 with
        // version 12 creates the key and adds no message.
        bean.setOrgIdEingegeben(9999L);
        bean.setKeyVersion("12");
        bean.createEntity();
        bean.setOrgIdEingegeben(1000L);
        bean.createEntity();

        assertEquals(Arrays.asList(text("asymmetrischeSchluessel.falscherWertebereich"),
                text("asymmetrischeSchluessel.erforderlicheEingabe"), text("asymmetrischeSchluessel.idNichtEindeutig"),
                text("asymmetrischeSchluessel.falscheOrganisation")), meldungen(faces));
        List<AsymKey> liste = bean.getLazyModel().load(0, 10, new SortCriteria[0], new HashMap<String, String>());
        // The new key comes first. Its signature key joins 1000 in four hex digits (1000 = 0x3E8,
        // so 03E8), SIGNATUR and the version 12, and its role is 3.
        assertEquals("03E8-SIGNATUR-12", liste.get(0).getSignaturschluessel());
        assertEquals(3, liste.get(0).getRolle().intValue());
        // After a successful creation, the key-version input's submitted value is reset to empty.
        assertEquals("", bean.getKvText().getSubmittedValue());
    }

    @Test
    public void sperrenUndFreigeben() {
        AsymmetrischeSchluesselBean bean = context.getBean(AsymmetrischeSchluesselBean.class);
        bean.setAkzeptanzendeDatetext(new UIInput());
        bean.setKeyId(1401L);
        bean.setSperrauftrag(true);
        bean.keySperrauftrag(klick());
        bean.setSperrgrund(2);
        bean.dateTextChangeListener(datumEingegeben("31.02.2030"));
        // 31.02.2030 is not a real date, so sperren shows the acceptance-end error and keeps the
        // key data box open.
        bean.sperren(klick());
        assertTrue(bean.isShowAkzeptanzendeErrorMessage());
        assertTrue(bean.isShowKeyDataBox());

        // The stale submitted value is cleared, and a valid date is both typed and set; the lock
        // order then succeeds and the key's lock status becomes 1.
        bean.getAkzeptanzendeDatetext().setSubmittedValue(null);
        bean.dateTextChangeListener(datumEingegeben("31.12.2030"));
        Calendar ende = Calendar.getInstance();
        ende.set(2030, Calendar.DECEMBER, 31);
        bean.setAkzeptanzende(ende.getTime());
        bean.sperren(klick());
        assertEquals("Sperrauftrag erfolgreich", bean.getSuccessMessage());
        assertEquals(1, asymKeyRepo.findOne(1401L).getSperrstatus().intValue());

        // Switching from an order to a request: the lock request succeeds, followed by a release
        // request and a release order, after which the lock status is back to 0.
        bean.setSperrauftrag(false);
        bean.setSperranforderung(true);
        bean.keySperranforderung(klick());
        bean.sperren(klick());
        assertEquals("Sperranforderung erfolgreich", bean.getSuccessMessage());
        bean.keyFreigabeanforderung(klick());
        assertEquals("Freigabeanforderung erfolgreich", bean.getSuccessMessage());
        bean.keyFreigabeauftrag(klick());
        assertEquals("Freigabeauftrag erfolgreich", bean.getSuccessMessage());
        assertEquals(0, asymKeyRepo.findOne(1401L).getSperrstatus().intValue());
        assertFalse(bean.isShowErrorMessage());

        // Unknown key id 999999 makes the release order fail and records exactly one message with
        // reference keyId=999999.
        bean.setKeyId(999999L);
        bean.keyFreigabeauftrag(klick());
        assertEquals("Freigabeauftrag fehlgeschlagen.", bean.getErrorMessage());
        assertEquals(1, meldungDao.findByReference("keyId=999999").size());
    }

    @Test
    public void anforderungBeantworten() {
        AsymmetrischeSchluesselAnfAuftrBean bean = context.getBean(AsymmetrischeSchluesselAnfAuftrBean.class);
        bean.setRolle(3);
        // With role 3, loading key 1400 returns the view for requests and orders; the entry with
        // id 1400 is still editable at processing status 0.
        assertEquals("asymmetrischeSchluesselAnfAuftr", bean.load(1400L));
        AsymKeyAnforderungUndAuftrag sperrung = eintrag(bean, 1400L);
        assertTrue(bean.isBearbeitbar(0, sperrung.getAktion()));

        // The command link's attributes carry what bearbeiten reads: the notice code, entry id,
        // sequence and key id, just as the page's link sets them.
        UICommand link = new UICommand();
        link.getAttributes().put("mCode", 1);
        link.getAttributes().put("anfid", sperrung.getId());
        link.getAttributes().put("seq", sperrung.getSeq());
        link.getAttributes().put("keyid", 1400L);
        bean.bearbeiten(new ActionEvent(link));
        assertEquals("Sperrmitteilung erfolgreich", bean.getSuccessMessage());

        // Reloading fetches the stored state: processing status 1 and notice code 1, and the entry
        // can no longer be edited.
        bean.load(1400L);
        sperrung = eintrag(bean, 1400L);
        assertEquals(1, sperrung.getBearbeitungsstatus().intValue());
        assertEquals(1, sperrung.getMitteilungCode().intValue());
        assertFalse(bean.isBearbeitbar(sperrung.getBearbeitungsstatus(), sperrung.getAktion()));
    }

    /**
     * Finds the entry with the given id in the loaded key's list and fails the test when none
     * matches.
     */
    private static AsymKeyAnforderungUndAuftrag eintrag(AsymmetrischeSchluesselAnfAuftrBean bean, Long id) {
        for (AsymKeyAnforderungUndAuftrag a : bean.getAsymKey().getAsymKeyAnforderungUndAuftragList()) {
            if (a.getId().equals(id)) {
                return a;
            }
        }
        throw new AssertionError("kein Eintrag " + id);
    }
}
