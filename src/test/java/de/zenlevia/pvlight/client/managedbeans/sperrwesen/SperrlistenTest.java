/*
 * Checks the blocking-information and blocking-list beans: their lazy table models, requesting
 * each list from the backend, and the detail pages. Rows are saved through the repositories and
 * loaded through a bean's LazyDataModel, with a sort criterion built on a mocked value expression
 * and a filter map built from field/value pairs. The request test runs one fixed sequence on each
 * bean through method references. The detail tests save headers, each with one detail row, and
 * load them by ID. sortierung and filter are package-visible because SperrnachweiseTest reuses
 * them.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.lorberex.pvlight.dataaccess.dao.repository.ISperrlistenNMGesamtRepository;
import de.lorberex.pvlight.dataaccess.dao.repository.SperrInfoBerRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.SperrInfoOrgaRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.SperrlistenKeyASymRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.SperrlistenKeySymRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.SperrlistenNutzermedienRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.SperrlistenOrganisationenRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.SperrlistenSAMRepo;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrinformationenBerechtigungen;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrinformationenOrganisationen;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteKeyAsym;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteKeyAsymDetail;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteKeySym;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteKeySymDetail;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteNM;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteNMDetail;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteNMGesamt;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteOrgDetail;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteOrganisationen;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteSAM;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteSAMDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.model.table.LazyDataModel;
import org.icefaces.ace.model.table.SortCriteria;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Sperrinformationen und Sperrlisten: Tabellen, Anforderung beim Backend (Stand-in), Detailseiten.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class SperrlistenTest {

    /**
     * Shared event with a mocked source component for the request and hide actions.
     */
    private static final ActionEvent EVENT = new ActionEvent(mock(UIComponent.class));

    @Autowired
    private ApplicationContext context;

    @Autowired
    private SperrInfoBerRepo sperrInfoBerRepo;

    @Autowired
    private SperrInfoOrgaRepo sperrInfoOrgaRepo;

    @Autowired
    private SperrlistenKeyASymRepo keyAsymRepo;

    @Autowired
    private SperrlistenKeySymRepo keySymRepo;

    @Autowired
    private SperrlistenOrganisationenRepo orgRepo;

    @Autowired
    private SperrlistenSAMRepo samRepo;

    @Autowired
    private SperrlistenNutzermedienRepo nmRepo;

    @Autowired
    private ISperrlistenNMGesamtRepository nmGesamtRepo;

    static SortCriteria sortierung(String feld, boolean aufsteigend) {
        // Only getExpressionString is stubbed; for 'id' it returns '#{row.id}', and any other call
        // on the mock returns Mockito's default.
        ValueExpression ausdruck = mock(ValueExpression.class);
        when(ausdruck.getExpressionString()).thenReturn("#{row." + feld + "}");
        return new SortCriteria(ausdruck, aufsteigend);
    }

    static Map<String, String> filter(String... feldWert) {
        // Reads the arguments as field/value pairs: filter("kvpID", "1599") gives {kvpID=1599}. No
        // arguments give an empty map, and an odd count throws ArrayIndexOutOfBoundsException at
        // the last key.
        Map<String, String> filter = new HashMap<>();
        for (int i = 0; i < feldWert.length; i += 2) {
            filter.put(feldWert[i], feldWert[i + 1]);
        }
        return filter;
    }

    private static <T> List<T> zeilen(LazyDataModel<T> modell, int erste, String sortFeld, boolean auf,
            String... feldWert) {
        // Loads one page of at most 10 rows, starting at row erste, sorted by a single field.
        return modell.load(erste, 10, new SortCriteria[] {sortierung(sortFeld, auf)}, filter(feldWert));
    }

    @Test
    public void tabelleFiltertSortiertUndBlaettert() {
        // Twelve rows share kvpID 1599 with the numbers 1 to 12; the counts below assume that no
        // other row carries this kvpID.
        for (long nr = 1; nr <= 12; nr++) {
            SperrinformationenBerechtigungen info = new SperrinformationenBerechtigungen();
            info.setKvpID(1599L);
            info.setBerechtigungNummer(nr);
            sperrInfoBerRepo.save(info);
        }
        LazyDataModel<SperrinformationenBerechtigungen> modell =
                context.getBean(SperrinformationenBerechtigungenBean.class).getLazyModel();
        List<SperrinformationenBerechtigungen> seite1 = zeilen(modell, 0, "berechtigungNummer", true, "kvpID", "1599");
        // The row count is read after load and covers all 12 filtered rows, not just the page of
        // 10.
        assertEquals(12, modell.getRowCount());
        assertEquals(10, seite1.size());
        assertEquals(Long.valueOf(1), seite1.get(0).getBerechtigungNummer());
        // Offset 10 opens the second page, whose first row is number 11; only rows 11 and 12
        // remain there.
        assertEquals(Long.valueOf(11), zeilen(modell, 10, "berechtigungNummer", true, "kvpID", "1599").get(0)
                .getBerechtigungNummer());
        // Descending order puts number 12 first.
        assertEquals(Long.valueOf(12), zeilen(modell, 0, "berechtigungNummer", false, "kvpID", "1599").get(0)
                .getBerechtigungNummer());
        // A second filter on berechtigungNummer, given as the string '12', narrows the result to
        // one row.
        assertEquals(1, zeilen(modell, 0, "id", true, "kvpID", "1599", "berechtigungNummer", "12").size());
    }

    @Test
    public void jedeListeZeigtIhreZeilen() {
        SperrinformationenOrganisationen info = new SperrinformationenOrganisationen();
        info.setOrganisationsID(1598);
        // The six saved rows and the six models are paired by index: ids[i] is the row to look for
        // in modelle[i].
        Long[] ids = {sperrInfoOrgaRepo.save(info).getId(), keyAsymRepo.save(new SperrlisteKeyAsym()).getId(),
                keySymRepo.save(new SperrlisteKeySym()).getId(), orgRepo.save(new SperrlisteOrganisationen()).getId(),
                samRepo.save(new SperrlisteSAM()).getId(), nmRepo.save(new SperrlisteNM()).getId()};
        LazyDataModel<?>[] modelle = {context.getBean(SperrinformationenOrganisationBean.class).getLazyModel(),
                context.getBean(SperrlistenKeyAsymBean.class).getLazyModel(),
                context.getBean(SperrlistenKeySymBean.class).getLazyModel(),
                context.getBean(SperrlistenOrganisationenBean.class).getLazyModel(),
                context.getBean(SperrlistenSAMBean.class).getLazyModel(),
                context.getBean(SperrlistenNutzermedienBean.class).getLazyModel()};
        for (int i = 0; i < ids.length; i++) {
            // Filters each model by its own row's ID. At least one row must come back, and the row
            // count must equal the rows on this first page of ten.
            List<?> liste = zeilen(modelle[i], 0, "id", false, "id", ids[i].toString());
            assertTrue("Liste " + i, liste.size() >= 1 && modelle[i].getRowCount() == liste.size());
        }
    }

    /** Erste Anforderung im Zyklus: angefordert; zweite: bereits angefordert. */
    private static void zweimalAnfordern(Consumer<ActionEvent> anfordern, Consumer<ActionEvent> verbergen,
            BooleanSupplier erfolg, BooleanSupplier fehler, Supplier<String> text) {
        // Runs the same sequence on any bean: the first request shows success and no error. After
        // hiding, a second request shows no success and an error saying the list was already
        // requested in the current cycle. Hiding between the two requests resets the flags so the
        // second outcome is read on its own.
        anfordern.accept(EVENT);
        assertTrue(erfolg.getAsBoolean());
        assertFalse(fehler.getAsBoolean());
        verbergen.accept(EVENT);
        anfordern.accept(EVENT);
        assertFalse(erfolg.getAsBoolean());
        assertTrue(text.get(), fehler.getAsBoolean() && text.get().contains("im aktuellen Zyklus bereits"));
    }

    @Test
    public void listenBeimBackendAnfordern() {
        // Each bean's first request is accepted even after other beans were refused, so the cycle
        // check is kept per list rather than shared.
        SperrinformationenBerechtigungenBean ber = context.getBean(SperrinformationenBerechtigungenBean.class);
        zweimalAnfordern(ber::sperrinformationenBerechtigungenLaden, ber::hideMessages, ber::isShowSuccessMessage,
                ber::isShowErrorMessage, ber::getErrorMessage);
        SperrinformationenOrganisationBean org = context.getBean(SperrinformationenOrganisationBean.class);
        zweimalAnfordern(org::sperrinformationenOrganisationLaden, org::hideMessages, org::isShowSuccessMessage,
                org::isShowErrorMessage, org::getErrorMessage);
        SperrlistenKeyAsymBean asym = context.getBean(SperrlistenKeyAsymBean.class);
        zweimalAnfordern(asym::sperrlisteLaden, asym::hideMessages, asym::isShowSuccessMessage,
                asym::isShowErrorMessage, asym::getErrorMessage);
        SperrlistenKeySymBean sym = context.getBean(SperrlistenKeySymBean.class);
        zweimalAnfordern(sym::sperrlisteLaden, sym::hideMessages, sym::isShowSuccessMessage,
                sym::isShowErrorMessage, sym::getErrorMessage);
        SperrlistenOrganisationenBean orgListe = context.getBean(SperrlistenOrganisationenBean.class);
        zweimalAnfordern(orgListe::sperrlisteLaden, orgListe::hideMessages, orgListe::isShowSuccessMessage,
                orgListe::isShowErrorMessage, orgListe::getErrorMessage);
        SperrlistenSAMBean sam = context.getBean(SperrlistenSAMBean.class);
        zweimalAnfordern(sam::sperrlisteLaden, sam::hideMessages, sam::isShowSuccessMessage,
                sam::isShowErrorMessage, sam::getErrorMessage);
        SperrlistenNutzermedienBean nm = context.getBean(SperrlistenNutzermedienBean.class);
        // The confirmation popup is opened first; requesting the total list is expected to close
        // it.
        nm.setSperrlistenLadenPopUpVisible(true);
        zweimalAnfordern(nm::gesamtsperrlisteLaden, nm::hideMessages, nm::isShowSuccessMessage,
                nm::isShowErrorMessage, nm::getErrorMessage);
        assertFalse(nm.isSperrlistenLadenPopUpVisible());
        // Clears the 'already requested' error the helper ended with, because its first check
        // requires no error. The first request for the difference list must still succeed after
        // the total list was requested twice.
        nm.hideMessages(EVENT);
        zweimalAnfordern(nm::differenzsperrlisteLaden, nm::hideMessages, nm::isShowSuccessMessage,
                nm::isShowErrorMessage, nm::getErrorMessage);
    }

    @Test
    public void detailsEinerListeOeffnen() {
        // Each of the five headers gets one detail row before it is saved. Saving the header
        // stores the detail too, since each loaded header reports exactly one.
        SperrlisteKeyAsym asym = new SperrlisteKeyAsym();
        asym.addSperrlisteKeyAsymDetail(new SperrlisteKeyAsymDetail());
        SperrlisteKeySym sym = new SperrlisteKeySym();
        sym.addSperrlisteKeySymDetail(new SperrlisteKeySymDetail());
        SperrlisteOrganisationen org = new SperrlisteOrganisationen();
        org.addSperrlisteOrgDetail(new SperrlisteOrgDetail());
        SperrlisteSAM sam = new SperrlisteSAM();
        sam.addSperrlisteSAMDetail(new SperrlisteSAMDetail());
        SperrlisteNM nm = new SperrlisteNM();
        nm.addSperrlisteNMDetail(new SperrlisteNMDetail());
        // A header saved without details gives an ID for which hasDetails must be false.
        Long leer = keyAsymRepo.save(new SperrlisteKeyAsym()).getId();

        SperrlistenKeyAsymDetailsBean asymBean = context.getBean(SperrlistenKeyAsymDetailsBean.class);
        assertFalse(asymBean.hasDetails(leer));
        Long id = keyAsymRepo.save(asym).getId();
        assertTrue(asymBean.hasDetails(id));
        // load returns the view name of the detail page and keeps the loaded header for the getter
        // checked next.
        assertEquals("sperrlistenKeyAsymDetails", asymBean.load(id));
        assertEquals(1, asymBean.getSperrlisteKeyAsym().getSperrlisteKeyAsymDetails().size());

        SperrlistenKeySymDetailsBean symBean = context.getBean(SperrlistenKeySymDetailsBean.class);
        id = keySymRepo.save(sym).getId();
        assertTrue(symBean.hasDetails(id));
        assertEquals("sperrlistenKeySymDetails", symBean.load(id));
        assertEquals(1, symBean.getSperrlisteKeySym().getSperrlisteKeySymDetails().size());

        SperrlistenOrganisationenDetailsBean orgBean = context.getBean(SperrlistenOrganisationenDetailsBean.class);
        id = orgRepo.save(org).getId();
        assertTrue(orgBean.hasDetails(id));
        assertEquals("sperrlistenOrganisationenDetails", orgBean.load(id));
        assertEquals(1, orgBean.getSperrlisteOrganisationen().getSperrlisteOrgDetails().size());

        SperrlistenSAMDetailsBean samBean = context.getBean(SperrlistenSAMDetailsBean.class);
        id = samRepo.save(sam).getId();
        assertTrue(samBean.hasDetails(id));
        assertEquals("sperrlistenSAMDetails", samBean.load(id));
        assertEquals(1, samBean.getSperrlisteSam().getSperrlisteSamDetails().size());

        SperrlistenNutzermedienDetailsBean nmBean = context.getBean(SperrlistenNutzermedienDetailsBean.class);
        id = nmRepo.save(nm).getId();
        assertTrue(nmBean.hasDetails(id));
        assertEquals("sperrlistenNutzermedienDetails", nmBean.load(id));
        assertEquals(1, nmBean.getSperrlisteNm().getSperrlisteNmDetails().size());
    }

    @Test
    public void gesamtsperrlisteDerNutzermedienOeffnen() {
        // Saves one total-list entry with NM number 1597. load must return the page view name and
        // a list containing that entry among any others.
        SperrlisteNMGesamt eintrag = new SperrlisteNMGesamt();
        eintrag.setNmNummer(1597L);
        nmGesamtRepo.save(eintrag);
        SperrlistenGesamtsperrlisteBean bean = context.getBean(SperrlistenGesamtsperrlisteBean.class);
        assertEquals("sperrlistenGesamtsperrliste", bean.load());
        assertTrue(bean.getSperrlisteNmGesamt().stream().anyMatch(e -> Long.valueOf(1597).equals(e.getNmNummer())));
    }

    @Test
    public void detailsEinerNichtVorhandenenListe() {
        // For ID -1, which has no row, load still returns the detail view name instead of
        // throwing.
        assertEquals("sperrlistenKeyAsymDetails", context.getBean(SperrlistenKeyAsymDetailsBean.class).load(-1L));
        assertEquals("sperrlistenKeySymDetails", context.getBean(SperrlistenKeySymDetailsBean.class).load(-1L));
    }

    @Test
    public void pruefenAndererZeilenLaesstDenGeladenenKopf() {
        // Two SAM headers, each with a detail row: one is loaded, the other only checked with
        // hasDetails.
        SperrlisteSAM sam = new SperrlisteSAM();
        sam.addSperrlisteSAMDetail(new SperrlisteSAMDetail());
        Long geladen = samRepo.save(sam).getId();
        SperrlisteSAM andere = new SperrlisteSAM();
        andere.addSperrlisteSAMDetail(new SperrlisteSAMDetail());
        Long geprueft = samRepo.save(andere).getId();
        SperrlistenSAMDetailsBean samBean = context.getBean(SperrlistenSAMDetailsBean.class);
        samBean.load(geladen);
        // hasDetails on another ID must not replace the loaded header, so the page keeps showing
        // the header opened by load.
        assertTrue(samBean.hasDetails(geprueft));
        assertEquals(geladen, samBean.getSperrlisteSam().getId());
    }
}
