/*
 * Checks the statistics bean on rows saved through the register test base. It covers period
 * queries, the today view counted from new Monitoring rows, rejected date text and the CSV export.
 * Export works in two steps: export() returns "#" (or "" when rejected), and exportAbrufen() then
 * fetches the response with its status, headers and CSV body.
 */
package de.zenlevia.pvlight.client.managedbeans.statistik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.register.SenderRolle;
import de.lorberex.pvlight.dataaccess.model.register.TransaktionsKennung;
import de.lorberex.pvlight.dataaccess.model.statistik.Statistik;
import de.zenlevia.pvlight.client.managedbeans.datarouting.RegisterTestBasis;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.faces.component.UIInput;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Statistik: Zeitraum und heute, ungültiges Datum und CSV-Export.
 */
public class StatistikTest extends RegisterTestBasis {

    /**
     * Parses dd.MM.yyyy to midnight of that day in the default time zone; both the bean's date
     * filters and the saved Calendar values come from it.
     */
    private static Date tag(String tag) throws Exception {
        return new SimpleDateFormat("dd.MM.yyyy").parse(tag);
    }

    /**
     * Saves a row for organisation 94001 and role 2 with a null id; the returned row carries the
     * id assigned on save, which zeitraumAlsCsv expects as the first CSV column.
     */
    private Statistik statistik(String tag, String typ, int anzahl) throws Exception {
        Calendar cal = Calendar.getInstance();
        cal.setTime(tag(tag));
        return speichern(new Statistik(null, cal, 94001, 2, typ, anzahl));
    }

    private StatistikBean bean() {
        return context.getBean(StatistikBean.class);
    }

    @Test
    public void zeitraumUndHeute() throws Exception {
        statistik("01.04.2024", "TXEBER", 5);
        statistik("02.04.2024", "TXNUTZ", 3);
        statistik("03.04.2024", "TXEBER", 9);
        StatistikBean bean = bean();
        bean.setDatumVon(tag("01.04.2024"));
        bean.setDatumBis(tag("02.04.2024"));
        // The range 01.04 to 02.04 includes both boundary days and leaves out 03.04, so two of the
        // three rows remain; load returns null, the JSF outcome for staying on the page.
        assertNull(bean.load());
        assertEquals(2, bean.getStatistik().size());
        assertEquals("TXNUTZ", bean.getStatistik().get(1).getTransaktionsTyp());

        // Two Monitoring rows received today for organisation 94002, role 2, with sequence numbers
        // 0 and 1, so they are distinct transactions.
        for (int i = 0; i < 2; i++) {
            Monitoring m = new Monitoring();
            m.setTransactionName("TXHEUTE");
            m.setTransTransaktionID(new TransaktionsKennung(94002L, new SenderRolle(2L), (long) i));
            m.setEmpfangszeit(new Date());
            speichern(m);
        }
        // loadCurrent switches to today: the flag is set, the period start is cleared, and the two
        // TXHEUTE rows appear as one entry with count 2.
        assertNull(bean.loadCurrent());
        assertTrue(bean.getIsHeuteAktiv() && bean.getDatumVon() == null);
        assertTrue(bean.getStatistik().stream().anyMatch(s -> s.getOrgId() == 94002 && s.getAnzahl() == 2
                && "TXHEUTE".equals(s.getTransaktionsTyp())));
    }

    @Test
    public void ungueltigesDatumWirdAbgelehnt() {
        UIInput von = datumsfeld("statistik_Von");
        StatistikBean bean = bean();
        bean.setDateTextVon(von);
        bean.dateTextVonChangeListener(datumstext("32.01.2024"));
        // 32.01.2024 is not a real date, so export returns "" instead of "#" and the field is
        // marked invalid.
        assertEquals("", bean.export());
        abgelehnt(von);
    }

    @Test
    public void heuteAlsCsv() throws Exception {
        Monitoring m = new Monitoring();
        m.setTransactionName("TXJETZT");
        m.setTransTransaktionID(new TransaktionsKennung(94003L, new SenderRolle(2L), 1L));
        m.setEmpfangszeit(new Date());
        speichern(m);
        StatistikBean bean = bean();
        bean.loadCurrent();
        bean.dateTextVonChangeListener(datumstext(""));
        bean.setOrgid("94003");
        bean.setRolleid("");
        assertEquals("#", bean.export());
        String[] zeilen = exportAbrufen().getContentAsString().split("\n");
        // Expects a header plus one row; the leading id is unknown here, so only the rest is
        // matched: count 1, today's date, organisation, role and type.
        assertEquals(2, zeilen.length);
        assertTrue(zeilen[1], zeilen[1].endsWith(";1;" + new SimpleDateFormat("dd.MM.yyyy").format(new Date()) + ";94003;2;TXJETZT"));
    }

    @Test
    public void exportOhneEingegebeneFilter() throws Exception {
        StatistikBean bean = bean();
        bean.loadCurrent();
        assertEquals("#", bean.export());
        assertEquals(200, exportAbrufen().getStatus());
    }

    @Test
    public void exportMitUngueltigerOrganisationMeldetFehler() throws Exception {
        StatistikBean bean = bean();
        bean.setOrgid("abc");
        bean.setRolleid("");
        assertEquals("#", bean.export());
        // A non-numeric organisation makes the fetched export answer with 400.
        assertEquals(400, exportAbrufen().getStatus());
    }

    @Test
    public void zeitraumAlsCsv() throws Exception {
        Statistik passend = statistik("10.04.2024", "TXEBER", 4);
        statistik("10.04.2024", "TXNUTZ", 1);
        statistik("12.04.2024", "TXEBER", 2);
        StatistikBean bean = bean();
        bean.setOrgid("94001");
        bean.setRolleid("");
        // The lower-case filter still matches TXEBER. Worked out: 10.04 TXNUTZ fails the type, and
        // 12.04 lies outside 09.04 to 11.04, which leaves only 10.04 TXEBER with count 4.
        bean.setTransaktionstyp("txeber");
        bean.setDatumVon(tag("09.04.2024"));
        bean.setDatumBis(tag("11.04.2024"));
        assertEquals("#", bean.export());

        MockHttpServletResponse antwort = exportAbrufen();
        assertEquals("attachment; filename=\"statistik.csv\"", antwort.getHeader("Content-disposition"));
        String[] zeilen = antwort.getContentAsString().split("\n");
        assertEquals(2, zeilen.length);
        // Columns in order: id;count;date;organisation;role;type.
        assertEquals(passend.getId() + ";4;10.04.2024;94001;2;TXEBER", zeilen[1]);
    }
}
