/*
 * Tests the card reader and SAM beans of the SAM cluster page against rows already in the
 * database. The class is @Transactional, so Spring rolls back each test's changes. Rows reach the
 * beans as the table passes them: detached entities carried in an attribute of the component
 * behind an action event. Afterwards they are read again after a flush and clear, so the
 * assertions see what was written to the database.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.verify;

import de.lorberex.pvlight.dataaccess.model.samcluster.CardReader;
import de.lorberex.pvlight.dataaccess.model.samcluster.Sam;
import de.zenlevia.pvlight.client.FacesKontext;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.behavior.AjaxBehavior;
import javax.faces.component.html.HtmlCommandButton;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.icefaces.ace.event.DateTextChangeEvent;
import org.icefaces.ace.model.table.SortCriteria;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.transaction.annotation.Transactional;

/**
 * SAM-Cluster (Stammdaten aus seed.sql: Kartenleser 900 mit Fehler und 901, SAMs 900 bis 902), wie die Seite die
 * CardReaderBean und die SamBean aufruft.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class SamClusterTest {

    @Autowired
    private ApplicationContext context;

    @PersistenceContext
    private EntityManager em;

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
     * Puts the row under the attribute name the bean reads: "rowvalue" for card readers and "row"
     * for SAMs.
     */
    private static ActionEvent klick(String attribut, Object zeile) {
        UIComponent knopf = new HtmlCommandButton();
        knopf.getAttributes().put(attribut, zeile);
        return new ActionEvent(knopf);
    }

    /** Die Zeile, wie sie die Tabelle liefert: vom Persistenzkontext gelöst. */
    private <T> T zeile(Class<T> typ, long id) {
        // flush sends the bean's pending changes to the database, and clear makes find read fresh
        // from it. detach keeps the test's own edits from being written back automatically.
        em.flush();
        em.clear();
        T zeile = em.find(typ, id);
        em.detach(zeile);
        return zeile;
    }

    @Test
    public void kartenleserListenUndFehlerLoeschen() {
        ICardReaderBean bean = context.getBean(CardReaderBean.class);
        // The lazy model loads the first page, filtered by error text, with no sort order. Reader
        // 900 comes first, and the entity count is 2.
        List<CardReader> leser = bean.getLazyModel().load(0, 10, new SortCriteria[0],
                Collections.singletonMap("error", "zeitüberschreitung"));
        assertEquals(Long.valueOf(900), leser.get(0).getId());
        assertEquals(2, bean.getEntityCount());

        // Deleting the error must leave an empty string in the database, not null, and set the
        // success text. hideSuccessMessage returns the page outcome.
        bean.deleteCardreaderError(klick("rowvalue", leser.get(0)));
        assertEquals("", zeile(CardReader.class, 900).getError());
        assertEquals("Der Fehler des Kartenlesers wurde gelöscht.", bean.getSuccessMessage());
        assertEquals("samCluster", bean.hideSuccessMessage());
    }

    @Test
    public void kartenleserBearbeiten() throws Exception {
        ICardReaderBean bean = context.getBean(CardReaderBean.class);
        CardReader leser = zeile(CardReader.class, 901);
        // The deactivation date and user are changed on a detached row. The saved deactivation
        // time, formatted the same way, must match the date set.
        leser.setDeactivDatum(new SimpleDateFormat("dd.MM.yyyy").parse("01.04.2026"));
        leser.setDeactivUser("admin");
        assertTrue(bean.updateEntityDialog(klick("rowvalue", leser)));
        leser = zeile(CardReader.class, 901);
        assertEquals("01.04.2026", new SimpleDateFormat("dd.MM.yyyy").format(leser.getDeactivTime().getTime()));
        assertEquals("admin", leser.getDeactivUser());
    }

    @Test
    public void samsListenUndBearbeitenMitGeprueftemDeaktivierungsdatum() throws Exception {
        ISamBean bean = context.getBean(SamBean.class);
        bean.setDateTextSam(new UIInput());
        assertEquals(Long.valueOf(902), bean.getLazyModel().load(0, 10, new SortCriteria[0],
                Collections.<String, String>emptyMap()).get(0).getSamID());

        Sam sam = zeile(Sam.class, 902);
        // A date text that no calendar has makes the update fail with the format message. The
        // comment changed on the row must not reach the database.
        bean.dateTextSamChangeListener(new DateTextChangeEvent(new UIInput(), new AjaxBehavior(), "31.02.2026", null));
        sam.setDeactivComment("falsches Datum");
        assertFalse(bean.updateEntityDialog(klick("row", sam)));
        verify(faces).addMessage(isNull(), argThat(m -> m.getSummary().equals("Ungültiges Datum (TT.MM.JJJJ)")));
        assertEquals("ausgebaut", zeile(Sam.class, 902).getDeactivComment());

        // An empty date text with a null date is accepted. The saved row then has no deactivation
        // time, and the comment is stored.
        bean.dateTextSamChangeListener(new DateTextChangeEvent(new UIInput(), new AjaxBehavior(), "", null));
        sam.setDeactivDatum(null);
        assertTrue(bean.updateEntityDialog(klick("row", sam)));
        sam = zeile(Sam.class, 902);
        assertNull(sam.getDeactivTime());
        assertEquals("falsches Datum", sam.getDeactivComment());
    }
}
