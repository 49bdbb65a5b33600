/*
 * Exercises SystemparameterBean the way its page does: paging, sorting and filtering the parameter
 * table, inline edits checked against the parameter's type, reloading the parameter cache,
 * exporting data as SQL, and sending a test mail. Tests that change stored values set them back,
 * in finally blocks or at the end, through KonfigParameter.setzen or the repositories. The export
 * tests write into a temporary folder. Two of them replay parts of the SQL into an empty in-memory
 * H2 database to show that the statements load. The helpers sortierung and bearbeiten build the
 * same events a table sends.
 */
package de.zenlevia.pvlight.client.managedbeans.customizing;

import static de.zenlevia.pvlight.client.KonfigParameter.setzen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.lorberex.jaws.dao.MeldungKonfigDao;
import de.lorberex.jaws.model.konfiguration.ConfigurationParameter;
import de.lorberex.jaws.model.meldewesen.MeldungKonfig;
import de.lorberex.jaws.service.ConfigparamCache;
import de.lorberex.jaws.service.ConfigurationParameterType;
import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.pvlight.dataaccess.dao.repository.IConfigurationParameterRepo;
import de.zenlevia.pvlight.client.TestMailserver;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.html.HtmlOutputText;

import org.icefaces.ace.event.RowEditEvent;
import org.icefaces.ace.model.table.SortCriteria;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Systemparameter, wie die Seite die Bean aufruft: Tabelle, Bearbeiten mit Typprüfung, Neu einlesen,
 * Datenexport und Testmail.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class SystemparameterBeanTest {

    /**
     * Parameter used for the type checks. Its stored value is 30 before and after the tests that
     * edit it.
     */
    private static final String INTERVALL = "sys_zeit_intervall_trans_nachlieferung";

    /**
     * JUnit gives each test a new folder for its export files and deletes it afterwards.
     */
    @Rule
    public final TemporaryFolder ordner = new TemporaryFolder();

    @Autowired
    private ApplicationContext context;

    @Autowired
    private ConfigurationService configurationService;

    @Autowired
    private MeldungKonfigDao meldungKonfigDao;

    /**
     * Builds the SortCriteria a table column would send. The ValueExpression is mocked so that its
     * string is #{row.<feld>}; for example, sortierung("confKey", true) sorts ascending on
     * #{row.confKey}.
     */
    public static SortCriteria sortierung(String feld, boolean aufsteigend) {
        ValueExpression ausdruck = mock(ValueExpression.class);
        when(ausdruck.getExpressionString()).thenReturn("#{row." + feld + "}");
        return new SortCriteria(ausdruck, aufsteigend);
    }

    /**
     * Wraps the row in a RowEditEvent and passes it to either SystemparameterBean or
     * JobSteuerungBean. Any other object fails the cast. It is package-private so
     * JobSteuerungBeanTest can import it statically, and any component serves as the event source.
     */
    static void bearbeiten(Object bean, ConfigurationParameter zeile) {
        RowEditEvent event = new RowEditEvent(new HtmlOutputText(), zeile);
        if (bean instanceof SystemparameterBean) {
            ((SystemparameterBean) bean).updateEntityInline(event);
        } else {
            ((JobSteuerungBean) bean).updateEntityInline(event);
        }
    }

    @Test
    public void tabelleFiltertSortiertUndBlaettertNurParameter() {
        SystemparameterBean bean = context.getBean(SystemparameterBean.class);
        SortCriteria[] nachSchluessel = { sortierung("confKey", true) };
        List<ConfigurationParameter> seite1 = bean.getLazyModel().load(0, 5, nachSchluessel, new HashMap<String, String>());
        List<ConfigurationParameter> seite2 = bean.getLazyModel().load(5, 5, nachSchluessel, new HashMap<String, String>());
        assertEquals(5, seite1.size());
        // Two pages of five, sorted by confKey, must follow on from each other. Keys rise within
        // page one, and its last key comes before the first key of page two.
        assertTrue(seite1.get(0).getConfKey().compareTo(seite1.get(4).getConfKey()) < 0);
        assertTrue(seite1.get(4).getConfKey().compareTo(seite2.get(0).getConfKey()) < 0);

        // A page of 100 returns all rows, matching getRowCount. Each row is of kind PARAMETER, so
        // schedules are left out.
        List<ConfigurationParameter> alle = bean.getLazyModel().load(0, 100, new SortCriteria[0], new HashMap<String, String>());
        assertEquals(bean.getLazyModel().getRowCount(), alle.size());
        for (ConfigurationParameter param : alle) {
            assertEquals(ConfigurationParameter.ParameterArt.PARAMETER, param.getParameterArt());
        }

        Map<String, String> filter = new HashMap<>();
        filter.put("confKey", "MAIL_SMTP");
        // A filter of MAIL_SMTP on confKey must return exactly two rows.
        assertEquals(2, bean.getLazyModel().load(0, 5, new SortCriteria[0], filter).size());
    }

    @Test
    public void wertePruefenIhrenTypUndUnpassendeWerdenNichtGespeichert() {
        SystemparameterBean bean = context.getBean(SystemparameterBean.class);
        // Each pair is a type and a value that fails it: a word for INTEGER, a decimal for LONG,
        // 40000 above the SHORT maximum of 32767, a non-boolean word, and dates that are in the
        // wrong format, do not exist, or have trailing text.
        String[][] faelle = { { "INTEGER", "abc" }, { "LONG", "1.5" }, { "SHORT", "40000" }, { "BOOLEAN", "ja" },
                { "DATE", "01.03.2024" }, { "DATE", "2024-02-30" }, { "DATE", "2024-03-01x" } };
        for (String[] fall : faelle) {
            ConfigurationParameter zeile = configurationService.getConfParam(INTERVALL);
            // Only the row object gets the new type; the check uses the type sent with the row.
            zeile.setConfType(ConfigurationParameterType.valueOf(fall[0]));
            zeile.setConfValue(fall[1]);
            bearbeiten(bean, zeile);
            assertTrue(fall[0], bean.isShowValidationErrorPopup());
            // invalidValues holds the key, the rejected value and the type name, in that order.
            assertArrayEquals(new String[] { INTERVALL, fall[1], fall[0] }, bean.getInvalidValues());
            bean.hidePopups();
        }
        // None of the rejected values was stored, so the value is still 30.
        assertEquals("30", configurationService.getAsString(INTERVALL));

        ConfigurationParameter zeile = configurationService.getConfParam(INTERVALL);
        zeile.setConfValue("45");
        bearbeiten(bean, zeile);
        assertFalse(bean.isShowValidationErrorPopup());
        assertEquals("45", configurationService.getAsString(INTERVALL));
        // Sets the value back to 30 for later tests.
        setzen(context, INTERVALL, "30");
    }

    @Test
    public void neuEinlesenFragtDenCacheUndDasBackend() {
        SystemparameterBean bean = context.getBean(SystemparameterBean.class);
        // setzen stores the new value and returns the previous one, which is kept to restore at
        // the end.
        String alt = setzen(context, "ui_table_filter_event", "blur");
        bean.reinitializeParameters(null);
        assertTrue(bean.isShowParameterAktualisierenSuccessPopup());
        // After the reload, the cache holds the value stored just before it.
        assertEquals("blur", context.getBean(ConfigparamCache.class).getSystemparameterMapString().get("ui_table_filter_event"));
        setzen(context, "ui_table_filter_event", alt);
        // Reloads the cache again so that it holds the restored value.
        context.getBean(ConfigparamCache.class).initConfigparams();
    }

    @Test
    public void exportSchreibtDieStammUndKonfigurationsdaten() throws Exception {
        File datei = new File(ordner.getRoot(), "export.sql");
        // The export target is itself a parameter; pointing it into the temporary folder keeps the
        // file inside the test.
        String alt = setzen(context, "sys_config_export_directory_file", datei.getPath());
        MeldungKonfig konfig = meldungKonfigDao.findById(603L);
        // A timestamp with fractional seconds on config 603 checks that the export keeps the full
        // value.
        Timestamp von = Timestamp.valueOf("2024-03-05 14:07:09.5");
        konfig.setGueltigVon(von);
        meldungKonfigDao.merge(konfig);
        try {
            SystemparameterBean bean = context.getBean(SystemparameterBean.class);
            bean.exportData(null);
            assertTrue(bean.isShowDataExportSuccessPopup());
            assertEquals(datei.getPath(), bean.getDataExportResult());
            String sql = new String(Files.readAllBytes(datei.toPath()), Charset.defaultCharset());
            // Parameters are replaced by key, with a DELETE ... IN list followed by INSERTs.
            // mail_smtp_host must not appear anywhere.
            assertTrue(sql.contains("DELETE FROM sys_configurationparameter WHERE sys_configurationparameter.confkey IN ('sys_pv_org_id',"));
            assertTrue(sql.contains("VALUES ('sys_pv_org_id','INTEGER','1000',"));
            assertFalse(sql.contains("'mail_smtp_host'"));
            // The other tables are emptied completely, with each DELETE followed by its first
            // INSERT on the next line.
            assertTrue(sql.contains("DELETE FROM sys_txa_verweise;\nINSERT INTO sys_txa_verweise(ablehnungsgrund, pvscode, vdv_ka_code) VALUES ('Berechtigung gesperrt',1,101);"));
            assertTrue(sql.contains("DELETE FROM pv_produktdaten;\nINSERT INTO pv_produktdaten("));
            assertTrue(sql.contains("'Monatskarte Stadt',1,1000,700,0);"));
            assertTrue(sql.contains("DELETE FROM ms_meldungkonfig;\nINSERT INTO ms_meldungkonfig("));
            assertTrue(sql.contains("'Selbsttest fehlgeschlagen',600,600);"));
            // Die Meldungskonfigurationen lassen sich in eine leere Datenbank laden, Gültigkeit mit und ohne Datum.
            try (Connection leer = DriverManager.getConnection("jdbc:h2:mem:");
                    Statement anweisung = leer.createStatement()) {
                // The table columns match the INSERT lines of the export, so only those lines need
                // replaying.
                anweisung.execute("CREATE TABLE ms_meldungkonfig(beschreibung VARCHAR(4000), code INT, gueltigvon TIMESTAMP,"
                        + " gueltigbis TIMESTAMP, name VARCHAR(255), ms_mc_id BIGINT, ms_mo_id BIGINT)");
                // The export writes one statement per line, so splitting on newlines yields whole
                // statements.
                for (String zeile : sql.split("\n")) {
                    if (zeile.startsWith("INSERT INTO ms_meldungkonfig")) {
                        anweisung.execute(zeile);
                    }
                }
                // The row with code 110 must come back with the timestamp set above and a null
                // gueltigbis.
                ResultSet zeilen = anweisung.executeQuery("SELECT gueltigvon, gueltigbis FROM ms_meldungkonfig WHERE code = 110");
                assertTrue(zeilen.next());
                assertEquals(von, zeilen.getTimestamp(1));
                assertNull(zeilen.getTimestamp(2));
            }
        } finally {
            // Runs even when an assertion fails, so gueltigVon and the export path are always
            // restored.
            konfig.setGueltigVon(null);
            meldungKonfigDao.merge(konfig);
            setzen(context, "sys_config_export_directory_file", alt);
        }
    }

    @Test
    public void exportSchreibtFehlendeWerteAlsNull() throws Exception {
        File datei = new File(ordner.getRoot(), "export-null.sql");
        String alt = setzen(context, "sys_config_export_directory_file", datei.getPath());
        ConfigurationParameter hilfe = configurationService.getConfParam("hilfe_basis_url");
        String beschreibung = hilfe.getDescription();
        // A cleared description checks that a missing value is exported as SQL NULL.
        hilfe.setDescription(null);
        context.getBean(IConfigurationParameterRepo.class).save(hilfe);
        try (Connection leer = DriverManager.getConnection("jdbc:h2:mem:");
                Statement anweisung = leer.createStatement()) {
            // An unnamed mem URL gives a private database that exists only as long as this
            // connection is open.
            context.getBean(SystemparameterBean.class).exportData(null);
            anweisung.execute("CREATE TABLE sys_configurationparameter(confkey VARCHAR(255), conftype VARCHAR(255),"
                    + " confvalue VARCHAR(4000), description VARCHAR(4000), parameterart VARCHAR(255), export BOOLEAN)");
            for (String zeile : Files.readAllLines(datei.toPath(), Charset.defaultCharset())) {
                if (zeile.startsWith("INSERT INTO sys_configurationparameter")) {
                    anweisung.execute(zeile);
                }
            }
            ResultSet zeilen = anweisung.executeQuery("SELECT description FROM sys_configurationparameter WHERE confkey = 'hilfe_basis_url'");
            assertTrue(zeilen.next());
            // A null here means the INSERT wrote NULL and not text.
            assertNull(zeilen.getString(1));
        } finally {
            hilfe.setDescription(beschreibung);
            context.getBean(IConfigurationParameterRepo.class).save(hilfe);
            setzen(context, "sys_config_export_directory_file", alt);
        }
    }

    @Test
    public void testmailKommtAnUngueltigeAdresseNicht() throws Exception {
        SystemparameterBean bean = context.getBean(SystemparameterBean.class);
        try (TestMailserver mail = new TestMailserver(context)) {
            // A space in the local part and a missing domain make this address invalid.
            bean.setTestmailAddress("kein adresse@");
            bean.sendTestmail(null);
            assertTrue(bean.isShowTestmailInvalidPopup());
            bean.hidePopups();
            bean.setTestmailAddress("erika@localhost");
            bean.sendTestmail(null);
            assertTrue(bean.isShowTestmailSuccessPopup());
            // Only the valid address produced a mail. The subject differs from the one
            // JobSteuerungBean sends.
            assertEquals(1, mail.empfangen().length);
            assertEquals("eTicketpvmanager: Testmail", mail.empfangen()[0].getSubject());
            assertEquals("erika@localhost", mail.empfangen()[0].getAllRecipients()[0].toString());
        }
    }
}
