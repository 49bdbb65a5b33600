/*
 * Drives the KOSE configuration beans from a Spring web application context, with data stored
 * through the DAOs. Helpers persist an organisation and products, take the organisation back as
 * the DTO that a freshly initialised overview bean offers, and hand it to a per-organisation bean
 * before its init. The tests add and delete products for one organisation, upload product data
 * through the overview's file callback, fetch the configuration, and end a product's validity for
 * all organisations. Each test uses its own organisation and product numbers.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.lorberex.pvlight.dataaccess.dao.KAOrganisationDao;
import de.lorberex.pvlight.dataaccess.dao.ProduktdatenDao;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;
import de.lorberex.pvlight.dataaccess.model.ProduktID;
import de.lorberex.pvlight.share.dto.KoseKonfigurationDto;
import de.lorberex.pvlight.share.dto.OrganisationDto;
import de.zenlevia.pvlight.client.FacesKontext;
import de.zenlevia.pvlight.client.services.KoseKonfigurationService;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.behavior.Behavior;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.apache.commons.io.IOUtils;
import org.icefaces.ace.component.fileentry.FileEntryCallback;
import org.icefaces.ace.component.fileentry.FileEntryResults;
import org.icefaces.ace.component.fileentry.FileEntryStatus;
import org.icefaces.ace.event.DateTextChangeEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * KOSE-Konfiguration: Produkte einer Organisation und die Übersicht mit Produktdaten-Import,
 * Abruf und Entfernen eines Produkts für alle Organisationen.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class KoseKonfigurationTest {

    /**
     * Shared event with a mocked source component for the action methods; no assertion inspects
     * it.
     */
    private static final ActionEvent EVENT = new ActionEvent(mock(UIComponent.class));

    /** Organisation des PV (sys_pv_org_id), der die Produkte gehören. */
    private static final long PV = 1000;

    @Autowired
    private ApplicationContext context;

    @Autowired
    private KAOrganisationDao organisationDao;

    @Autowired
    private ProduktdatenDao produktdatenDao;

    @Autowired
    private KoseKonfigurationService koseService;

    @After
    public void tearDown() {
        // Removes the FacesContext that produktFuerAlleOrganisationenEntfernen installs through
        // FacesKontext.setzen; it runs after every test, including those that install none.
        FacesKontext.entfernen();
    }

    /** Organisation, wie die Übersicht sie zur Auswahl anbietet. */
    private OrganisationDto organisation(int orgId) {
        // Persists the organisation with role 2 and the PV relevance flag, then reads it back from
        // a freshly initialised overview bean, so the DTO is the one the overview built. If the
        // overview does not list the ID, get() throws NoSuchElementException and the test fails.
        KAOrganisation org = new KAOrganisation();
        org.setOrganisationsID(orgId);
        org.setRolle(2);
        org.setBezeichnung("KVP " + orgId);
        org.setRelevanzPv(true);
        organisationDao.persist(org);
        KoseKonfigurationOverviewBean uebersicht = context.getBean(KoseKonfigurationOverviewBean.class);
        uebersicht.init();
        return uebersicht.getOrgs().stream().filter(o -> o.getOrganisationsID() == orgId).findFirst().get();
    }

    private void produkt(long nummer) {
        // Stores the product under ProduktID(PV, nummer), so every product in these tests belongs
        // to organisation 1000.
        Produktdaten p = new Produktdaten();
        p.setProduktId(new ProduktID(PV, nummer));
        p.setBezeichnung("Produkt " + nummer);
        produktdatenDao.persist(p);
    }

    private KoseKonfigurationBean koseFuer(OrganisationDto org) {
        // The organisation is set before init; the tests read getConfigurations and getProdukte
        // only after init has run for it.
        KoseKonfigurationBean bean = context.getBean(KoseKonfigurationBean.class);
        bean.setOrganisation(org);
        bean.init();
        return bean;
    }

    private static List<Long> produkte(KoseKonfigurationBean bean) {
        // Re-runs init so the list shows what was stored, not what the bean held before, and maps
        // each entry to its product number.
        bean.init();
        return bean.getConfigurations().stream().map(k -> k.getProduktId().getProduktNummer())
                .collect(Collectors.toList());
    }

    @Test
    public void produkteEinerOrganisationHinzufuegen() throws Exception {
        produkt(159601);
        KoseKonfigurationBean bean = koseFuer(organisation(1591));
        assertTrue(bean.getConfigurations().isEmpty());
        // The offered products form a map whose values are product numbers; the stored product
        // 159601 must be among the values.
        assertTrue(bean.getProdukte().containsValue(159601L));
        bean.setProduktNummer(159601L);
        // Mutates the Calendar the getter returns; the year read back from the stored entry must
        // then be 2030.
        bean.getGueltigkeitsBeginn().set(2030, Calendar.JULY, 1);
        bean.addProdukt(EVENT);
        assertEquals(1, produkte(bean).size());
        assertEquals(Long.valueOf(159601), produkte(bean).get(0));
        assertEquals(2030, bean.getConfigurations().get(0).getGueltigkeitsBegin().get(Calendar.YEAR));
        // Once 159601 is configured, no key of the offered products may start with '159601 fehlt'.
        assertFalse("ein Produkt der Liste gilt nicht als fehlend",
                bean.getProdukte().keySet().stream().anyMatch(k -> k.startsWith("159601 fehlt")));
        // Product number 0 is still added: the test expects a new entry whose number reads back as
        // null, and no error message.
        bean.setProduktNummer(0L);
        bean.addProdukt(EVENT);
        assertTrue(produkte(bean).contains(null));
        assertFalse(bean.isShowErrorMessage());
    }

    @Test
    public void produktBeimAkzeptantenLoeschenUndAblehnung() throws Exception {
        produkt(159602);
        produkt(159603);
        KoseKonfigurationBean bean = koseFuer(organisation(1592));
        bean.setProduktNummer(159602L);
        bean.addProdukt(EVENT);
        bean.setProduktNummer(159603L);
        // 159603 was never added for this organisation, so deleting it is expected to fail with an
        // error naming TransAblehnungGrund 1.
        bean.deleteProdukt(EVENT);
        assertTrue(bean.isShowErrorMessage());
        assertTrue(bean.getErrorMessage(), bean.getErrorMessage().contains("TransAblehnungGrund: 1"));
        // Clears the error flag; without it the assertFalse after the next delete would still see
        // the earlier error.
        bean.hideMessages(EVENT);
        bean.setProduktNummer(159602L);
        bean.deleteProdukt(EVENT);
        assertFalse(bean.isShowErrorMessage());
        assertTrue(produkte(bean).isEmpty());
    }

    /** Lädt eine Datei über den Callback des Upload-Felds hoch. */
    private static void hochladen(FileEntryCallback callback, String name, String inhalt) {
        // Mocks the file info and a successful status, then calls begin, write and end in that
        // order, writing the whole UTF-8 content in one chunk.
        FileEntryResults.FileInfo info = mock(FileEntryResults.FileInfo.class);
        FileEntryStatus status = mock(FileEntryStatus.class);
        when(status.isSuccess()).thenReturn(true);
        when(info.getFileName()).thenReturn(name);
        when(info.getStatus()).thenReturn(status);
        byte[] bytes = inhalt.getBytes(StandardCharsets.UTF_8);
        callback.begin(info);
        callback.write(bytes, 0, bytes.length);
        callback.end(info);
    }

    @Test
    public void produktdatenHochladenUndProtokollHerunterladen() throws Exception {
        KoseKonfigurationOverviewBean bean = context.getBean(KoseKonfigurationOverviewBean.class);
        bean.init();
        // The .txt file is rejected with a message naming its extension, although its content is
        // well-formed.
        hochladen(bean.getImportProduktdatenCallback(), "produkte.txt", "<Produktdaten/>");
        assertTrue(bean.isShowErrorMessage());
        assertTrue(bean.getErrorMessage(), bean.getErrorMessage().contains("nicht: txt"));
        bean.hideMessages(EVENT);
        // The root element is never closed, so the XML is invalid and the import reports failure.
        hochladen(bean.getImportProduktdatenCallback(), "kaputt.xml", "<Produktdaten>");
        assertTrue(bean.getErrorMessage(), bean.isShowErrorMessage()
                && bean.getErrorMessage().startsWith("Der Import der Produktdaten schlug fehl."));
        bean.hideMessages(EVENT);
        // A well-formed file succeeds: the success message uses the import label, the detail
        // mentions the root element, and the downloadable protocol resource holds exactly the
        // detail text.
        hochladen(bean.getImportProduktdatenCallback(), "produkte.xml", "<Produktdaten><Produkt/></Produktdaten>");
        assertTrue(bean.isShowSuccessKoseConfigMessage() && bean.isUseImportLabel());
        assertTrue(bean.getMessageDetail(), bean.getMessageDetail().contains("Wurzelelement Produktdaten"));
        assertEquals(bean.getMessageDetail(), IOUtils.toString(bean.getResource().open(), StandardCharsets.UTF_8));
    }

    @Test
    public void konfigurationVomBackendAbrufen() {
        KoseKonfigurationOverviewBean bean = context.getBean(KoseKonfigurationOverviewBean.class);
        bean.init();
        // Fetching the configuration shows the same success message as an import, but without the
        // import label.
        bean.konfigurationLaden(EVENT);
        assertTrue(bean.isShowSuccessKoseConfigMessage());
        assertFalse(bean.isUseImportLabel());
        assertTrue(bean.getMessageDetail(), bean.getMessageDetail().startsWith("KOSE-Konfiguration: "));
        bean.hideSuccessKoseConfigMessage();
        assertFalse(bean.isShowSuccessKoseConfigMessage());
    }

    @Test
    public void produktFuerAlleOrganisationenEntfernen() throws Exception {
        produkt(159604);
        KoseKonfigurationBean kose = koseFuer(organisation(1593));
        kose.setProduktNummer(159604L);
        kose.addProdukt(EVENT);
        // setzen returns a mocked FacesContext, as the verify call below requires; the bean
        // reports the invalid date through it.
        FacesContext faces = FacesKontext.setzen();
        KoseKonfigurationOverviewBean bean = context.getBean(KoseKonfigurationOverviewBean.class);
        bean.init();
        // The overview's product map must not offer an '- Alle -' entry.
        assertFalse(bean.getProdukte().containsKey("- Alle -"));
        bean.setProduktNummer(159604L);
        UIInput datum = mock(UIInput.class);
        // The mocked date input lets the test verify below that delete resets its submitted value.
        bean.setOriginalDate(datum);

        // 31 February does not exist, so delete adds one global FacesMessage (null client ID) and
        // sets the date field's submitted value to an empty string.
        bean.dateTextChangeListener(new DateTextChangeEvent(datum, mock(Behavior.class), "31.02.2031", null));
        bean.delete();
        verify(faces).addMessage(isNull(), any(FacesMessage.class));
        verify(datum).setSubmittedValue("");

        bean.dateTextChangeListener(new DateTextChangeEvent(datum, mock(Behavior.class), "01.01.2020", null));
        // The date text is valid this time, but an end set to yesterday (today minus one day
        // through Calendar.add) lies in the past, and delete rejects it.
        Calendar gestern = Calendar.getInstance();
        gestern.add(Calendar.DAY_OF_MONTH, -1);
        bean.setAkzeptanzende(gestern);
        bean.delete();
        assertTrue(bean.isShowErrorMessage() && bean.getErrorMessage().contains("Vergangenheit"));
        bean.hideMessages(EVENT);

        // Calendar.set changes only the date to 1 January 2031 and keeps the current time of day;
        // delete stores it as the product's validity end, which is read back through the service.
        Calendar ende = Calendar.getInstance();
        ende.set(2031, Calendar.JANUARY, 1);
        bean.setAkzeptanzende(ende);
        bean.delete();
        assertTrue(bean.isShowSuccessMessage());
        KoseKonfigurationDto eintrag = koseService.findByProduktnummer(159604L).get(0);
        assertNotNull(eintrag.getGueltigkeitsEnde());
        assertEquals(2031, eintrag.getGueltigkeitsEnde().get(Calendar.YEAR));
    }
}
