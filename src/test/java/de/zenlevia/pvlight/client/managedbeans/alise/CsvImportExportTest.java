/*
 * Tests the CSV import and the export dialog. hochladen writes the given content to a temporary
 * file and hands it to CSVImportBean.loadImport through a mocked ace:fileEntry. The entry's
 * "impportType" attribute selects what is imported, and the tests then check the bean's message
 * flags and details. The export test logs in a user first, because the export message names that
 * user. tearDown clears the security context together with the Faces context.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.lorberex.jaws.dao.AccountDao;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.icefaces.ace.component.fileentry.FileEntry;
import org.icefaces.ace.component.fileentry.FileEntryEvent;
import org.icefaces.ace.component.fileentry.FileEntryResults;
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
import org.springframework.web.context.WebApplicationContext;

/**
 * CSV-Import (Hochladen über ace:fileEntry) und Export-Dialog, wie sie auf den drei Terminalgruppen-Seiten
 * aufgerufen werden.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class CsvImportExportTest {

    @Autowired
    private WebApplicationContext context;

    @Before
    public void setUp() {
        AliseKontext.setzen(context);
    }

    @After
    public void tearDown() {
        AliseKontext.entfernen();
        // Removes the authentication set by the export test so it cannot reach other tests.
        SecurityContextHolder.clearContext();
    }

    /** Lädt die Datei mit dem Inhalt hoch, wie die Upload-Komponente mit impportType = typ. */
    private CSVImportBean hochladen(String typ, String inhalt) throws Exception {
        // deleteOnExit removes the file only when the JVM ends, not after each test.
        File datei = File.createTempFile("import", ".csv");
        datei.deleteOnExit();
        Files.write(datei.toPath(), inhalt.getBytes(StandardCharsets.UTF_8));
        FileEntryResults.FileInfo info = mock(FileEntryResults.FileInfo.class);
        when(info.getFile()).thenReturn(datei);
        FileEntryResults ergebnis = mock(FileEntryResults.class);
        // The upload result holds exactly this one file.
        when(ergebnis.getFiles()).thenReturn(new ArrayList<>(Collections.singletonList(info)));
        FileEntry upload = mock(FileEntry.class);
        Map<String, Object> attribute = new HashMap<>();
        // The attribute name is spelled "impportType" because that is the key the bean reads.
        attribute.put("impportType", typ);
        when(upload.getAttributes()).thenReturn(attribute);
        when(upload.getResults()).thenReturn(ergebnis);
        CSVImportBean bean = context.getBean(CSVImportBean.class);
        bean.loadImport(new FileEntryEvent(upload, true));
        return bean;
    }

    @Test
    public void importZeigtStatistikUndDetailsZumHerunterladen() throws Exception {
        CSVImportBean bean = hochladen("terminalgruppen", "Terminalgruppennummer;PvId;Bezeichnung;Zusatzinfo\n"
                + "60;1000;Importiert;\nx;1000;Kaputt;\n");
        assertTrue(bean.isShowSuccessMessage());
        assertEquals("Die Terminalgruppen wurden importiert.", bean.getSuccessMessage());
        // The counts before and after depend on existing data, so only digits are matched there;
        // (?s) lets the pattern run across the newline.
        assertTrue(bean.getMessageDetail().matches("(?s)\\[Zeilen zuvor=\\d+, Hinzugefügt=1, Geändert=0, Gelöscht=0, "
                + "Ungültig=1, Zeilen danach=\\d+\\]\nZeile 3: Spalte 1 ist keine Zahl: x\n"));
        // executeImport returns the terminal-groups page outcome.
        assertEquals("terminalgruppen", bean.executeImport());
        // Prepares the detail text as a downloadable resource, which the next checks expect to be
        // present.
        bean.downloadMessage(null);
        assertTrue(bean.getShowResource());
        assertNotNull(bean.getResource());
    }

    @Test
    public void unlesbareDateiZeigtDenFehler() throws Exception {
        // The content has an unclosed quote, and the detail text says the file is not a readable
        // gzip CSV file.
        CSVImportBean bean = hochladen("terminalgruppenberechtigung", "\"offen;1000\n");
        assertFalse(bean.isShowSuccessMessage());
        assertEquals("Die Berechtigungen konnten nicht importiert werden.", bean.getErrorMessage());
        assertTrue(bean.getMessageDetail().startsWith("Die Datei ist keine lesbare gzip-CSV-Datei"));
    }

    @Test
    public void exportDialogNenntDateiZeitUndBenutzer() {
        // Logs in the "admin" account loaded through AccountDao, with null credentials.
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(
                context.getBean(AccountDao.class).loadUserByUsername("admin"), null));
        CsvExportBean bean = context.getBean(CsvExportBean.class);
        // The tooltip text is chosen by export type.
        assertEquals("Produktzuordnungen als CSV exportieren", bean.exportTooltip("terminalgruppenproduktzuordnung"));
        bean.loadExport(AliseKontext.klick("exportType", "terminalgruppenproduktzuordnung"));
        assertTrue(bean.getExportDialogVisibility());
        assertNotNull(bean.getExportResource());
        // The message must name the file, creation date, time and user. It is passed as the
        // assertion message so a mismatch shows the actual text.
        assertTrue(bean.getExportMessage(), bean.getExportMessage().matches(
                "Die Datei terminalgruppenproduktzuordnungen.csv wurde am \\d\\d\\.\\d\\d\\.\\d{4} um [\\d:]{8} von admin erstellt."));
        // Cancelling returns the details page outcome for this export type.
        assertEquals("terminalgruppeProduktzuordnungDetails", bean.cancelExport("terminalgruppenproduktzuordnung"));
    }
}
