/*
 * Tests the transaction register bean and its export. Rows are written through speichern in
 * committed transactions. They are then listed through the lazy model with filter, sort and
 * paging, exported as CSV via the URL the bean records, and downloaded through the export bean,
 * which reads its date range from the session. Each transaction has sender role 2, final
 * identifier component 1 and a two-byte payment value that appears hex-encoded in the CSV. Date
 * filters reach the bean through setters and change events, and reach the download through session
 * attributes returned by the mocked external context.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import de.lorberex.pvlight.dataaccess.model.register.SenderRolle;
import de.lorberex.pvlight.dataaccess.model.register.TransaktionRegistriert;
import de.lorberex.pvlight.dataaccess.model.register.TransaktionsKennung;
import de.lorberex.pvlight.dataaccess.model.register.Transaktionsregister;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * Transaktionsregister: Liste und CSV-Export nach Typ, Organisation, Rolle und Zeitraum.
 */
public class TransaktionsRegisterTest extends RegisterTestBasis {

    private static Date tag(String tag) throws Exception {
        // Parses dd.MM.yyyy HH:mm in the default time zone; for example, 05.03.2024 23:30 is half
        // past eleven at night on 5 March.
        return new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(tag);
    }

    private TransaktionRegistriert transaktion(int typ, long sender, String zeitpunkt) throws Exception {
        TransaktionRegistriert t = new TransaktionRegistriert();
        t.setTransTransaktionstyp(typ);
        // Role 2 matches the role filter "2" in the CSV test, and the CSV row then contains
        // ;7;93701;2;1;.
        t.setTransaktionIDType(new TransaktionsKennung(sender, new SenderRolle(2L), 1L));
        t.setTransTransaktionszeitpunkt(tag(zeitpunkt));
        // The bytes 0x0a and 0xff are expected to appear as 0aff in the CSV row.
        t.setBerBezahlMittel(new byte[] {0x0a, (byte) 0xff});
        return speichern(t);
    }

    private TransaktionsRegisterBean bean() {
        return context.getBean(TransaktionsRegisterBean.class);
    }

    @Test
    public void transaktionenFiltern_sortieren_blaettern() throws Exception {
        TransaktionRegistriert erste = transaktion(3, 93601, "01.03.2024 10:00");
        TransaktionRegistriert zweite = transaktion(4, 93601, "01.03.2024 11:00");
        // Sorted by type descending with page size 1, page 0 holds the type 4 row and page 1 holds
        // the type 3 row.
        List<Transaktionsregister> seite1 = bean().getLazyModel().load(0, 1, sortierung("transTransaktionstyp", false),
                filter("transaktionIDType.transSenderID", "93601"));
        assertEquals(zweite.getId(), seite1.get(0).getId());
        assertEquals(erste.getId(), bean().getLazyModel().load(1, 1, sortierung("transTransaktionstyp", false),
                filter("transaktionIDType.transSenderID", "93601")).get(0).getId());
    }

    @Test
    public void nachTyp_Organisation_RolleUndZeitraumAlsCsv() throws Exception {
        // Only this row passes every filter. The next row lies after the range from 05.03.2024
        // 00:00 to 06.03.2024 00:00, the third has type 8 and the fourth has sender 93702.
        TransaktionRegistriert passend = transaktion(7, 93701, "05.03.2024 23:30");
        transaktion(7, 93701, "07.03.2024 00:00");
        transaktion(8, 93701, "05.03.2024 10:00");
        transaktion(7, 93702, "05.03.2024 10:00");
        TransaktionsRegisterBean bean = bean();
        bean.setLogTransaktionstyp("7");
        bean.setOrgid("93701");
        bean.setRolle("2");
        bean.setTransTransaktionszeitpunktVon(tag("05.03.2024 00:00"));
        bean.setTransTransaktionszeitpunktBis(tag("06.03.2024 00:00"));
        assertEquals("#", bean.export());
        // After the export the organisation field is empty again.
        assertEquals("", bean.getOrgid());

        MockHttpServletResponse antwort = exportAbrufen();
        assertEquals("attachment; filename=\"transaktionsregister.csv\"", antwort.getHeader("Content-disposition"));
        String[] zeilen = antwort.getContentAsString().split("\n");
        // One header line plus the single matching row; that row starts with its id, three empty
        // columns and the payment value 0aff.
        assertEquals(2, zeilen.length);
        assertTrue(zeilen[1], zeilen[1].startsWith(passend.getId() + ";;;;0aff;"));
        assertTrue(zeilen[1], zeilen[1].contains(";7;93701;2;1;"));
    }

    @Test
    public void nachDemExportIstDasDruckenAus() throws Exception {
        TransaktionsRegisterBean bean = bean();
        // Setting both dates through change events turns printing on, and the export turns it off
        // again.
        bean.transTransaktionszeitpunktVonChanged(new ValueChangeEvent(new UIInput(), null, tag("05.03.2024 00:00")));
        bean.transTransaktionszeitpunktBisChanged(new ValueChangeEvent(new UIInput(), null, tag("06.03.2024 00:00")));
        assertTrue(bean.isPrint());
        bean.setLogTransaktionstyp("");
        bean.setOrgid("");
        bean.setRolle("");
        assertEquals("#", bean.export());
        assertFalse(bean.isPrint());
    }

    /** Der Download der Exportdatei mit diesen Filtern in der Sitzung. */
    private TransaktionsRegisterExport download(String von, String bis) throws Exception {
        MockHttpSession sitzung = new MockHttpSession();
        // The export bean reads its range from these attributes. By the servlet rules, a null
        // value leaves the attribute unset, which makes open fail in
        // exportOhneZeitraumMeldetFehler.
        sitzung.setAttribute("transTransaktionszeitpunktVon", von == null ? null : tag(von));
        sitzung.setAttribute("transTransaktionszeitpunktBis", bis == null ? null : tag(bis));
        // This stubs getSession(false), which is separate from the getSession(true) stubbing in
        // the base class.
        when(FacesContext.getCurrentInstance().getExternalContext().getSession(false)).thenReturn(sitzung);
        return context.getBean(TransaktionsRegisterExport.class);
    }

    private static int exportDateien() {
        // Counts the files in the JVM temp directory whose names start with the export prefix.
        // Comparing counts taken before and after a download shows whether its temporary file
        // remains.
        return new File(System.getProperty("java.io.tmpdir")).list((ordner, name) -> name.startsWith("TransaktionsRegisterExport_")).length;
    }

    @Test
    public void exportdateiIstNachDemDownloadGeloescht() throws Exception {
        int vorher = exportDateien();
        // Even with from equal to to, the stream begins with the header, whose first column is
        // TID. Closing it in try-with-resources must remove the file.
        try (InputStream csv = download("05.03.2024 00:00", "05.03.2024 00:00").open()) {
            assertTrue(IOUtils.toString(csv, Charset.defaultCharset()).startsWith("TID;"));
        }
        assertEquals(vorher, exportDateien());
    }

    @Test
    public void neuerExportHatEineNeueKennung() throws Exception {
        TransaktionsRegisterExport export = download("05.03.2024 00:00", "05.03.2024 00:00");
        String kennung = export.calculateDigest();
        // After the pause the next open builds a new export, and calculateDigest is then expected
        // to return a different value.
        Thread.sleep(5);
        export.open().close();
        assertNotEquals(kennung, export.calculateDigest());
    }

    @Test(expected = IOException.class)
    public void exportOhneZeitraumMeldetFehler() throws Exception {
        download(null, null).open();
    }

    @Test
    public void ungueltigesDatumWirdAbgelehnt() {
        UIInput von = datumsfeld("transaktionszeitpunktvon");
        TransaktionsRegisterBean bean = bean();
        bean.setDateTextVon(von);
        // 31.02.2024 is not a real date: export returns an empty outcome, and the field gets a
        // message and an emptied input. Empty text afterwards clears the rejection, and export
        // returns # again.
        bean.dateTextVonChangeListener(datumstext("31.02.2024"));
        assertEquals("", bean.export());
        abgelehnt(von);
        bean.dateTextVonChangeListener(datumstext(""));
        bean.setLogTransaktionstyp("");
        bean.setOrgid("");
        bean.setRolle("");
        assertEquals("#", bean.export());
    }
}
