/*
 * Exercises the EFM upload beans for data, Zielcodes, Waben and the price list the way the pages
 * call them. A CSV file is written in ISO-8859-1 to a temporary folder and handed to the bean's
 * uploadListener through mocked file-entry results. uploadData then stores it, optionally for a
 * validity range. Results are checked through the beans' flags, the rows their lazy models return,
 * and the global messages captured on the mocked Faces context. The class is not transactional, so
 * uploaded rows are not rolled back by the runner, and each test uses its own years for validity
 * ranges.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting.efm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.lorberex.jaws.model.JawsBaseEntity;
import de.lorberex.jaws.service.ConfigparamCache;
import de.lorberex.pvlight.dataaccess.dao.repository.IEfmDataRepository;
import de.lorberex.pvlight.dataaccess.model.efm.EfmZielcode;
import de.lorberex.pvlight.share.dto.efm.EfmDataDto;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.zenlevia.pvlight.client.FacesKontext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.component.fileentry.FileEntry;
import org.icefaces.ace.component.fileentry.FileEntryEvent;
import org.icefaces.ace.component.fileentry.FileEntryResults;
import org.icefaces.ace.model.table.SortCriteria;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * EFM-Uploads (Daten, Zielcodes, Waben, Preisliste), wie die Seiten die Beans aufrufen.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class EfmUploadTest {

    /**
     * A fresh folder per test holds the uploaded CSV files; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    @Autowired
    private ApplicationContext context;

    @Autowired
    private IEfmDataRepository efmDataRepository;

    private FacesContext faces;

    /**
     * One click event, with a bare mock component as its source, is reused for every bean action.
     */
    private final ActionEvent klick = new ActionEvent(mock(UIComponent.class));

    @Before
    public void setUp() {
        faces = FacesKontext.setzen();
    }

    @After
    public void tearDown() {
        FacesKontext.entfernen();
    }

    /** Überträgt eine CSV-Datei mit diesen Zeilen, wie ace:fileEntry es tut. */
    private void datei(EfmBean<?, ?> bean, String... zeilen) throws Exception {
        File csv = ordner.newFile();
        // Each string becomes one line, followed by a line separator.
        Files.write(csv.toPath(), Arrays.asList(zeilen), StandardCharsets.ISO_8859_1);
        FileEntryResults.FileInfo info = mock(FileEntryResults.FileInfo.class);
        when(info.getFile()).thenReturn(csv);
        FileEntryResults results = mock(FileEntryResults.class);
        when(results.getFiles()).thenReturn(new ArrayList<>(Collections.singletonList(info)));
        FileEntry fileEntry = mock(FileEntry.class);
        when(fileEntry.getResults()).thenReturn(results);
        // uploadListener only receives the file; the rows are stored later by uploadData.
        bean.uploadListener(new FileEntryEvent(fileEntry, true));
    }

    private void hochladen(EfmBean<?, ?> bean, int vonJahr, int vonMonat, int bisJahr, int bisMonat) {
        // Months are passed 1-based and converted to GregorianCalendar's 0-based months. The range
        // runs from the 1st of the start month to the 28th of the end month, so 2031, 1, 2031, 12
        // gives 1 Jan 2031 to 28 Dec 2031.
        bean.setGueltigVon(new GregorianCalendar(vonJahr, vonMonat - 1, 1).getTime());
        bean.setGueltigBis(new GregorianCalendar(bisJahr, bisMonat - 1, 28).getTime());
        bean.uploadData(klick);
    }

    /** Texte der seit dem letzten Aufruf gezeigten globalen Meldungen. */
    private List<String> meldungen() {
        ArgumentCaptor<FacesMessage> captor = ArgumentCaptor.forClass(FacesMessage.class);
        // With atLeast(0), the captor collects every global message, even when there are none.
        // clearInvocations then resets the mock, so the next call returns only newer messages.
        verify(faces, atLeast(0)).addMessage(isNull(), captor.capture());
        List<String> texte = new ArrayList<>();
        for (FacesMessage m : captor.getAllValues()) {
            texte.add(m.getSummary());
        }
        clearInvocations(faces);
        return texte;
    }

    private static <E extends JawsBaseEntity> List<E> zeilen(EfmBean<?, E> bean, String feld, String filter) {
        // Reads the first 50 rows unsorted, filtered on one field by a lowercase text or a year.
        return bean.getLazyModel().load(0, 50, new SortCriteria[0], Collections.singletonMap(feld, filter));
    }

    @Test
    public void efmDatenErsetzenDieGespeichertenUndGehenAnDenCache() throws Exception {
        EfmDataBean bean = context.getBean(EfmDataBean.class);
        WsControlService ws = mock(WsControlService.class);
        // Puts the mock into the target object behind any Spring proxy, so the cache calls are
        // recorded on the mock.
        ReflectionTestUtils.setField((Object) AopTestUtils.getTargetObject(bean), "wsControlService", ws);
        datei(bean, "EZ;Einzelfahrt;2,90;100042;", "TK;Tageskarte;8,70;100043;Hinweis");
        bean.uploadData(klick);
        datei(bean, "KS;Kurzstrecke;1,90;100044;");
        // The second file replaces the first: afterwards one row remains, and the Kurzstrecke row
        // reads back with product number 44.
        bean.uploadData(klick);

        assertTrue(bean.isShowSuccessMessage());
        assertEquals(Arrays.asList("Die Daten wurden hochgeladen.", "Die Daten wurden hochgeladen."), meldungen());
        assertEquals(1, efmDataRepository.count());
        assertEquals(Integer.valueOf(44), zeilen(bean, "ticketTyp", "ks").get(0).getProduktNummer());
        @SuppressWarnings("unchecked")
        ArgumentCaptor<Collection<EfmDataDto>> cache = ArgumentCaptor.forClass(Collection.class);
        // getValue returns the collection from the last call, which carries the second file's
        // data.
        verify(ws, atLeast(1)).initEfmDaten(cache.capture());
        assertEquals("Kurzstrecke", cache.getValue().iterator().next().getDarstellungstext());
        // Eine abgelehnte Datei lässt die gespeicherten Zeilen stehen.
        datei(bean, "XX;Falsch;1,00;keine Zahl;");
        bean.uploadData(klick);
        assertEquals(1, efmDataRepository.count());
    }

    @Test
    public void zielcodesUndWabenFuerEinenZeitraumHochladen() throws Exception {
        EfmZielcodeBean zielcodes = context.getBean(EfmZielcodeBean.class);
        datei(zielcodes, "4711;Berlin Hbf;1", "4712;Potsdam Hbf;2");
        hochladen(zielcodes, 2031, 1, 2031, 12);
        EfmWabeBean waben = context.getBean(EfmWabeBean.class);
        datei(waben, "4711;1;10", "4711;2;20", "4712;1;30");
        hochladen(waben, 2031, 1, 2031, 12);

        // Two Zielcode rows and three Wabe rows for 2031; every Wabe row refers to a Zielcode of
        // that range.
        assertEquals(2, zeilen(zielcodes, "zielcodeId.gueltigVon", "2031").size());
        assertEquals(3, zeilen(waben, "wabeId.zielcode.zielcodeId.gueltigVon", "2031").size());
        // After the upload the bean's start date is 29 December 2031 (month 11 is December), one
        // day after the upload's end of 28 December 2031.
        assertEquals(new GregorianCalendar(2031, 11, 29).getTime(), waben.getGueltigVon());
        assertEquals(Arrays.asList("Die Daten wurden hochgeladen.", "Die Daten wurden hochgeladen."), meldungen());
    }

    @Test
    public void falscheEingabenWerdenMitMeldungAbgelehnt() throws Exception {
        EfmZielcodeBean bean = context.getBean(EfmZielcodeBean.class);
        datei(bean, "4711;Berlin Hbf;1");
        hochladen(bean, 2033, 1, 2033, 12);
        // Discards the success message of the first upload, so only the error messages below are
        // collected.
        meldungen();
        // uploadData without a new file gives the first expected message.
        bean.uploadData(klick);
        datei(bean, "4713;Cottbus;1");
        // A file but no dates gives the second message; the dates set earlier no longer count.
        bean.uploadData(klick);
        // June 2034 to January 2034 gives the third message.
        hochladen(bean, 2034, 6, 2034, 1);
        // The range already stored above gives the fourth message and sets the range error flag.
        hochladen(bean, 2033, 1, 2033, 12);
        assertTrue(bean.isShowErrorRangeOfValidity());
        // June 2033 to June 2034 overlaps the stored 2033 range and gives the fifth message.
        hochladen(bean, 2033, 6, 2034, 6);
        EfmWabeBean waben = context.getBean(EfmWabeBean.class);
        datei(waben, "4711;1;10");
        // 2039 has no Zielcodes, so the Wabe file is rejected with the sixth message and its
        // validation flag.
        hochladen(waben, 2039, 1, 2039, 12);

        assertEquals(Arrays.asList("Bitte zuerst eine CSV-Datei \u00fcbertragen.",
                "Bitte G\u00fcltig von und G\u00fcltig bis angeben.",
                "G\u00fcltig von liegt nach G\u00fcltig bis.",
                "F\u00fcr diesen G\u00fcltigkeitszeitraum sind schon Daten vorhanden.",
                "Der G\u00fcltigkeitszeitraum \u00fcberschneidet einen vorhandenen Zeitraum.",
                "Zu einer Wabe gibt es keinen Zielcode in diesem G\u00fcltigkeitszeitraum."), meldungen());
        assertTrue(waben.isShowValidationErrorMessage());
        // Cottbus was never stored, because every upload of its file was rejected.
        assertEquals(0, zeilen(bean, "nameEfmZc", "cottbus").size());
    }

    @Test
    public void bestehenderZeitraumWirdAufWunschErsetzt() throws Exception {
        EfmZielcodeBean bean = context.getBean(EfmZielcodeBean.class);
        datei(bean, "4711;Berlin Hbf;1", "4712;Potsdam Hbf;2");
        hochladen(bean, 2035, 1, 2035, 12);
        datei(bean, "4711;Berlin Hbf neu;1");
        // Uploading the same range again stores nothing and flags the existing range.
        // removeRangeOfValidity then replaces the old rows with the pending file, which leaves
        // only Berlin Hbf neu.
        hochladen(bean, 2035, 1, 2035, 12);
        assertTrue(bean.isShowErrorRangeOfValidity());
        bean.removeRangeOfValidity(klick);

        assertTrue(bean.isShowSuccessRangeRemovalMessage());
        List<EfmZielcode> zeilen = zeilen(bean, "zielcodeId.gueltigVon", "2035");
        assertEquals(1, zeilen.size());
        assertEquals("Berlin Hbf neu", zeilen.get(0).getNameEfmZc());
    }

    @Test
    public void ersetzenMitAbgelehnterDateiBehaeltDenBestehendenZeitraum() throws Exception {
        EfmZielcodeBean bean = context.getBean(EfmZielcodeBean.class);
        datei(bean, "4711;Berlin Hbf;1");
        hochladen(bean, 2037, 1, 2037, 12);
        datei(bean, "keine Zahl;Berlin Hbf neu;1");
        // The pending file has a non-numeric first column. Replacing the range with it fails
        // without the success flag, and the original row stays.
        hochladen(bean, 2037, 1, 2037, 12);
        bean.removeRangeOfValidity(klick);

        assertFalse(bean.isShowSuccessRangeRemovalMessage());
        assertEquals("Berlin Hbf", zeilen(bean, "zielcodeId.gueltigVon", "2037").get(0).getNameEfmZc());
    }

    @Test
    public void erfolgIstEinHinweis() throws Exception {
        EfmDataBean bean = context.getBean(EfmDataBean.class);
        datei(bean, "EZ;Einzelfahrt;2,90;100042;");
        bean.uploadData(klick);
        // A successful upload is reported with INFO severity and this summary.
        verify(faces).addMessage(isNull(), argThat(m -> m.getSeverity() == FacesMessage.SEVERITY_INFO
                && m.getSummary().equals("Die Daten wurden hochgeladen.")));
    }

    @Test
    public void ohneSchalterSindDieTarifdatenAbgeschaltet() {
        Map<String, Boolean> schalter = context.getBean(ConfigparamCache.class).getSystemparameterMapBoolean();
        // The map belongs to the shared context, so the switch is restored in finally. If it was
        // absent, remove returned null and a null entry is put back.
        Boolean alt = schalter.remove("EFS_Tarifdaten_VBB");
        try {
            // Without the key the bean reports the EFS tariff data as switched off.
            assertFalse(context.getBean(EfmZielcodeBean.class).isEFSTarifdatenEnabled());
        } finally {
            schalter.put("EFS_Tarifdaten_VBB", alt);
        }
    }

    @Test
    public void preislisteZeigtIhreZeilenUndLehntDenUploadAb() throws Exception {
        EfmPreislisteBean bean = context.getBean(EfmPreislisteBean.class);
        // Two rows match product number filter 4, both before and after the rejected upload, which
        // therefore changes nothing.
        assertEquals(2, zeilen(bean, "produktNummer", "4").size());
        datei(bean, "42;290");
        hochladen(bean, 2036, 1, 2036, 12);

        assertTrue(bean.isShowErrorMessage());
        assertFalse(bean.isShowSuccessMessage());
        // The rejection shows only one global message, the generic failure text.
        assertEquals(Arrays.asList("Die Daten konnten nicht hochgeladen werden."), meldungen());
        assertEquals(2, zeilen(bean, "produktNummer", "4").size());
    }
}
