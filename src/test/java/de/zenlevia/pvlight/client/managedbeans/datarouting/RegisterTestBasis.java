/*
 * Base class for register tests that run inside the Spring application context. Before each test
 * it installs a Faces context whose external context serves a POST request, a session map, a view
 * map, a session and one shared request map, and after each test it removes that context.
 * Subclasses write rows in their own committed transaction with speichern and reread them past the
 * persistence cache with laden. They also build sort and filter arguments for lazy table models
 * and stub date fields and typed date text. exportAbrufen reads the URL the bean left as a
 * JavaScript call in the request map and replays it against the ExportServlet.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.zenlevia.pvlight.client.FacesKontext;
import de.zenlevia.pvlight.client.servlet.ExportServlet;

import com.icesoft.faces.context.effects.JavascriptContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.icefaces.ace.event.DateTextChangeEvent;
import org.icefaces.ace.model.table.SortCriteria;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Gemeinsames der Registertests: Spring-Kontext, ein FacesContext mit Sicht, Sitzung und Anfrage,
 * Zeilen, die sonst das Backend schreibt, und der CSV-Abruf über das ExportServlet wie im Browser.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class RegisterTestBasis {

    @Autowired
    protected ApplicationContext context;

    @PersistenceContext
    private EntityManager em;

    @Autowired
    private PlatformTransactionManager transactionManager;

    /**
     * Held as a field because exportAbrufen reads from this same map the JavaScript calls that the
     * bean under test registered. It is cleared after each read so the next export starts empty.
     */
    private final Map<String, Object> requestMap = new HashMap<>();

    @Before
    public void facesKontext() {
        // The stubbing below only works because setzen returns a Mockito mock whose getViewRoot
        // also yields a mock.
        FacesContext faces = FacesKontext.setzen();
        ExternalContext external = mock(ExternalContext.class);
        when(faces.getExternalContext()).thenReturn(external);
        when(external.getRequest()).thenReturn(new MockHttpServletRequest("POST", "/pages/register.xhtml"));
        when(external.getRequestMap()).thenReturn(requestMap);
        // thenReturn stores one instance, so every getSessionMap call within a test returns the
        // same map.
        when(external.getSessionMap()).thenReturn(new HashMap<String, Object>());
        when(external.getSession(true)).thenReturn(new MockHttpSession());
        when(faces.getViewRoot().getViewMap()).thenReturn(new HashMap<String, Object>());
    }

    @After
    public void facesKontextEntfernen() {
        FacesKontext.entfernen();
    }

    /** Speichert Zeilen, wie sie das Backend schreibt, und liefert die erste. */
    protected <T> T speichern(T zeile, Object... weitere) {
        // Runs in its own transaction, which commits when the callback returns, so beans that open
        // their own transactions see the rows. A runtime exception in any persist rolls back all
        // of them.
        new TransactionTemplate(transactionManager).execute(status -> {
            em.persist(zeile);
            for (Object w : weitere) {
                em.persist(w);
            }
            return null;
        });
        return zeile;
    }

    protected <T> T laden(Class<T> typ, Long id) {
        // Clearing detaches every managed instance, so find reads the committed row from the
        // database instead of returning a cached object.
        em.clear();
        return em.find(typ, id);
    }

    /**
     * Returns a one-element array holding a mocked criterion, which is the shape a lazy model's
     * load takes for sorting by one property.
     */
    protected static SortCriteria[] sortierung(String feld, boolean aufsteigend) {
        SortCriteria sort = mock(SortCriteria.class);
        when(sort.getPropertyName()).thenReturn(feld);
        when(sort.isAscending()).thenReturn(aufsteigend);
        return new SortCriteria[] {sort};
    }

    protected static Map<String, String> filter(String... feldUndWert) {
        Map<String, String> filter = new HashMap<>();
        // The arguments are read as field and value pairs, so filter("a", "1", "b", "2") gives
        // {a=1, b=2}. An odd count throws ArrayIndexOutOfBoundsException, and a repeated field
        // keeps its last value.
        for (int i = 0; i < feldUndWert.length; i += 2) {
            filter.put(feldUndWert[i], feldUndWert[i + 1]);
        }
        return filter;
    }

    /** Legt ein Datumsfeld mit dieser Id in die Sicht und liefert es als Bindung der Bean. */
    protected static UIInput datumsfeld(String id) {
        UIInput feld = mock(UIInput.class);
        when(feld.getId()).thenReturn(id);
        // The client id is the id with the prefix form:, and abgelehnt checks that the message was
        // attached under that id.
        when(feld.getClientId()).thenReturn("form:" + id);
        when(feld.getFacetsAndChildren()).thenReturn(Collections.<UIComponent>emptyIterator());
        // The view root lists only this field, so a lookup through the component tree finds it. A
        // later datumsfeld call replaces this stubbing.
        when(FacesContext.getCurrentInstance().getViewRoot().getFacetsAndChildren())
                .thenReturn(Collections.<UIComponent>singletonList(feld).iterator());
        return feld;
    }

    /** Der Text, den der Benutzer in ein Datumsfeld getippt hat. */
    protected static DateTextChangeEvent datumstext(String text) {
        DateTextChangeEvent event = mock(DateTextChangeEvent.class);
        when(event.getDateText()).thenReturn(text);
        return event;
    }

    /** Prüft, dass das Datumsfeld abgelehnt wurde: Meldung an ihm, Eingabe geleert. */
    protected static void abgelehnt(UIInput feld) {
        // Passes only if exactly one message went to this field's client id and its submitted
        // value was reset to the empty string.
        verify(FacesContext.getCurrentInstance()).addMessage(eq("form:" + feld.getId()), any(FacesMessage.class));
        verify(feld).setSubmittedValue("");
    }

    /** Ruft die URL des Export-Popups, das die Bean geöffnet hat, beim ExportServlet ab. */
    protected MockHttpServletResponse exportAbrufen() throws Exception {
        // Takes the text between the first two single quotes of the recorded JavaScript. For
        // example, open('/export?a=1&b=2') yields /export?a=1&b=2. Without a quote the index 1
        // throws.
        String url = JavascriptContext.getJavascriptCalls(requestMap).split("'")[1];
        requestMap.clear();
        // The URL must carry a query string; otherwise indexOf returns -1 and substring throws.
        MockHttpServletRequest anfrage = new MockHttpServletRequest("GET", url.substring(0, url.indexOf('?')));
        for (String parameter : url.substring(url.indexOf('?') + 1).split("&")) {
            // The limit of 2 keeps a value containing = whole. Values are added without URL
            // decoding, and a parameter without = makes paar[1] throw.
            String[] paar = parameter.split("=", 2);
            anfrage.addParameter(paar[0], paar[1]);
        }
        MockHttpServletResponse antwort = new MockHttpServletResponse();
        // The servlet bean is called directly, so no servlet container takes part.
        context.getBean(ExportServlet.class).handleRequest(anfrage, antwort);
        return antwort;
    }
}
