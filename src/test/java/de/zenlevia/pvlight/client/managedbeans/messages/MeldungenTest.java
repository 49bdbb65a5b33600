/*
 * Exercises the message beans and the export servlet the way the pages call them. Messages are
 * raised through MessageService and then read back through the overview's lazy model, the details
 * bean with confirmation, the receipts list and a CSV export. The CSV export is replayed from the
 * JavaScript URL that the bean queues. Before each test, setUp installs the Faces context and logs
 * in as admin; after each test, tearDown clears both. uebersicht stands in for one table request
 * with a single sort criterion and a single filter.
 */
package de.zenlevia.pvlight.client.managedbeans.messages;

import static de.zenlevia.pvlight.client.KonfigParameter.setzen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.lorberex.jaws.dao.AccountDao;
import de.lorberex.jaws.dao.MeldungDao;
import de.lorberex.jaws.model.meldewesen.Meldung;
import de.lorberex.jaws.model.meldewesen.Quittung;
import de.lorberex.jaws.service.DeleteMessageException;
import de.lorberex.jaws.service.MessageService;
import de.zenlevia.pvlight.client.FacesKontext;
import de.zenlevia.pvlight.client.servlet.ExportServlet;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.icesoft.faces.context.effects.JavascriptContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import org.icefaces.ace.model.table.SortCriteria;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Meldungsübersicht, Details mit Quittieren und die Liste der Quittungen, wie die Seiten die Beans aufrufen.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class MeldungenTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private MessageService messageService;

    @Autowired
    private MeldungDao meldungDao;

    @Autowired
    private AccountDao accountDao;

    /**
     * Each test runs as the admin account loaded through AccountDao, so a confirmation records
     * that user as the receipt's account.
     */
    @Before
    public void setUp() {
        FacesKontext.setzen();
        SecurityContextHolder.getContext().setAuthentication(
                new UsernamePasswordAuthenticationToken(accountDao.loadUserByUsername("admin"), null));
    }

    @After
    public void tearDown() {
        FacesKontext.entfernen();
        SecurityContextHolder.clearContext();
    }

    /**
     * Builds a mocked SortCriteria with one field and direction and a filter map with one entry.
     * It then calls the overview bean's lazy-model load with offset first and page size pageSize,
     * just as the table does.
     */
    private List<Meldung> uebersicht(int first, int pageSize, String sortFeld, boolean aufsteigend, String filterFeld,
            String filter) {
        SortCriteria sort = mock(SortCriteria.class);
        when(sort.getPropertyName()).thenReturn(sortFeld);
        when(sort.isAscending()).thenReturn(aufsteigend);
        Map<String, String> filters = new HashMap<>();
        filters.put(filterFeld, filter);
        return context.getBean(MessagesOverviewBean.class).getLazyModel().load(first, pageSize,
                new SortCriteria[] {sort}, filters);
    }

    @Test
    public void ausgeloesteMeldungenFiltern_sortieren_blaettern() {
        // Four messages are raised with codes 117, 12018, 117 and 4711; the later checks rely on
        // their texts and references.
        messageService.message(117, "keyId=9001", "Sperrauftrag gescheitert");
        messageService.message(12018);
        messageService.message(117, "keyId=9002", "Freigabe gescheitert");
        messageService.message(4711, "unbekannt", "ohne Konfiguration");
        // The filter keyId=900 matches both code-117 messages. Sorted ascending by error text,
        // Freigabe gescheitert comes before Sperrauftrag gescheitert, so page 0 of size 1 holds
        // the first and page 1 holds the one with reference keyId=9001.
        List<Meldung> seite1 = uebersicht(0, 1, "fehlertext", true, "referenz", "keyId=900");
        assertEquals(1, seite1.size());
        assertEquals("Freigabe gescheitert", seite1.get(0).getFehlertext());
        assertEquals("keyId=9001", uebersicht(1, 1, "fehlertext", true, "referenz", "keyId=900").get(0).getReferenz());
        // The filter on the nested path meldungKonf.code, sorted by id descending, puts the newest
        // 12018 message first; its configuration belongs to module alise.
        List<Meldung> alise = uebersicht(0, 10, "id", false, "meldungKonf.code", "12018");
        assertEquals("alise", alise.get(0).getMeldungKonf().getModul().getName());
        // The message with code 4711 produces no row in the overview, even though its error text
        // matches the filter exactly.
        assertTrue(uebersicht(0, 10, "id", false, "fehlertext", "ohne Konfiguration").isEmpty());
    }

    @Test
    public void handlungsanweisungQuittieren() {
        messageService.message(117, "keyId=9100", "Sperrauftrag gescheitert");
        // The message is read back through the overview and passed to the details bean the same
        // way the page hands over a selected row.
        Meldung meldung = uebersicht(0, 1, "id", false, "referenz", "keyId=9100").get(0);
        MessagesDetailsBean details = context.getBean(MessagesDetailsBean.class);
        details.setMessage(meldung);
        // init is called after setMessage, as the page does, so the confirmable instructions
        // belong to this message; code 117 gives exactly one.
        details.init();
        assertEquals(1, details.getConfirmableHandlungsanweisungen().size());
        details.setSelectedHandlungsanweisung(details.getConfirmableHandlungsanweisungen().get(0));
        // Confirming marks the stored message as confirmed. The receipts list, once initialised,
        // then has this confirmation first, made by admin.
        details.confirm();
        assertTrue(meldungDao.findById(meldung.getId()).isConfirmed());
        QuittiertMessagesBean quittiert = context.getBean(QuittiertMessagesBean.class);
        quittiert.init();
        Quittung quittung = quittiert.getQuittungen().get(0);
        assertEquals(meldung.getId(), quittung.getMeldung().getId());
        assertEquals("admin", quittung.getAccount().getUsername());
    }

    @Test
    public void meldungenEinesIdBereichsAlsCsv() throws Exception {
        messageService.message(117, "keyId=9200", "Export eins");
        messageService.message(12018, null, "Export zwei");
        // Both new messages start with the text Export. Sorted by id descending, index 0 is the
        // newer message and index 1 the older, so the range runs from the older id to the newer
        // one.
        List<Meldung> neue = uebersicht(0, 2, "id", false, "fehlertext", "Export ");
        MessagesOverviewBean bean = context.getBean(MessagesOverviewBean.class);
        bean.setExportVonId(neue.get(1).getId().toString());
        bean.setExportBisId(neue.get(0).getId().toString());
        ExternalContext external = mock(ExternalContext.class);
        // FacesContext.getCurrentInstance returns the mock installed by FacesKontext, so its
        // external context can be stubbed; the request map then collects the JavaScript call that
        // export queues.
        when(FacesContext.getCurrentInstance().getExternalContext()).thenReturn(external);
        when(external.getRequest()).thenReturn(new MockHttpServletRequest("POST", "/pages/meldungen.xhtml"));
        Map<String, Object> requestMap = new HashMap<>();
        when(external.getRequestMap()).thenReturn(requestMap);
        // A logback ListAppender captures the bean's log at DEBUG level. The finally block
        // detaches it and resets the level to inherited, so the logging of other tests stays
        // unchanged.
        Logger logger = (Logger) LoggerFactory.getLogger(MessagesOverviewBean.class);
        ListAppender<ILoggingEvent> protokoll = new ListAppender<>();
        protokoll.start();
        logger.addAppender(protokoll);
        logger.setLevel(Level.DEBUG);
        try {
            assertEquals("#", bean.export());
        } finally {
            logger.detachAppender(protokoll);
            logger.setLevel(null);
        }
        // The last log line of the export names the id range, older id first, for example (5 - 6).
        assertEquals("End export ID's (" + neue.get(1).getId() + " - " + neue.get(0).getId() + ")",
                protokoll.list.get(protokoll.list.size() - 1).getFormattedMessage());

        // The queued script carries the export URL between its first pair of single quotes. The
        // path and the query are split apart, and each name=value pair becomes a parameter of a
        // GET that is replayed against ExportServlet.
        String url = JavascriptContext.getJavascriptCalls(requestMap).split("'")[1];
        MockHttpServletRequest anfrage = new MockHttpServletRequest("GET", url.substring(0, url.indexOf('?')));
        for (String parameter : url.substring(url.indexOf('?') + 1).split("&")) {
            anfrage.addParameter(parameter.split("=")[0], parameter.split("=")[1]);
        }
        MockHttpServletResponse antwort = new MockHttpServletResponse();
        context.getBean(ExportServlet.class).handleRequest(anfrage, antwort);
        assertEquals("/pages/export", anfrage.getRequestURI());
        assertEquals("attachment; filename=\"meldungen.csv\"", antwort.getHeader("Content-disposition"));
        // A header line plus one line for each of the two messages gives 3 lines. Each row is
        // separated by semicolons: it starts with the id and the confirmed flag, and ends with the
        // code, the configured text, the error text, a number and the module name.
        String[] zeilen = antwort.getContentAsString().split("\n");
        assertEquals(3, zeilen.length);
        assertTrue(zeilen[1], zeilen[1].startsWith(neue.get(1).getId() + ";false;"));
        assertTrue(zeilen[1], zeilen[1].endsWith(";117;Ein Sperr- oder Freigabeauftrag konnte nicht an das Backend gesendet werden.;Export eins;601;sperrwesen"));
        assertTrue(zeilen[2], zeilen[2].endsWith(";Export zwei;602;alise"));
    }

    /** Ruft das ExportServlet mit diesen Parametern (Name, Wert, ...) ab. */
    private MockHttpServletResponse exportAbrufen(String... parameter) throws Exception {
        // Parameters come in alternating name and value pairs, so the loop steps by two.
        MockHttpServletRequest anfrage = new MockHttpServletRequest("GET", "/pages/export");
        for (int i = 0; i < parameter.length; i += 2) {
            anfrage.addParameter(parameter[i], parameter[i + 1]);
        }
        MockHttpServletResponse antwort = new MockHttpServletResponse();
        context.getBean(ExportServlet.class).handleRequest(anfrage, antwort);
        return antwort;
    }

    @Test
    public void exportOhneBekanntenDienstMeldetFehler() throws Exception {
        // The servlet answers 400 when the service parameter is missing and when it is unknown.
        assertEquals(400, exportAbrufen().getStatus());
        assertEquals(400, exportAbrufen("service", "unbekannt").getStatus());
    }

    @Test
    public void exportMitUngueltigerIdMeldetFehler() throws Exception {
        // A non-numeric start id is rejected with 400 before any export runs.
        assertEquals(400, exportAbrufen("service", "meldungen", "meldungVonId", "abc", "meldungBisId", "2").getStatus());
    }

    @Test
    public void fehlgeschlagenerExportMeldetFehler() throws Exception {
        // setzen returns the previous value of the system parameter, so the finally block can
        // restore it. With an empty CSV separator the export fails and the servlet answers 500.
        String alt = setzen(context, "csv_export_separator", "");
        try {
            assertEquals(500, exportAbrufen("service", "meldungen", "meldungVonId", "1", "meldungBisId", "2").getStatus());
        } finally {
            setzen(context, "csv_export_separator", alt);
        }
    }

    @Test(expected = DeleteMessageException.class)
    public void meldungMitOffenerQuittungLoeschen() throws Exception {
        messageService.message(117, "keyId=9300", "zu löschen");
        Long id = uebersicht(0, 1, "id", false, "referenz", "keyId=9300").get(0).getId();
        // The first delete removes the message, so it no longer appears among today's dates. The
        // second delete of the same id must throw DeleteMessageException.
        messageService.delete(id);
        assertTrue(messageService.datesForRange(new java.util.Date()).stream().noneMatch(m -> m.getId().equals(id)));
        messageService.delete(id);
    }
}
