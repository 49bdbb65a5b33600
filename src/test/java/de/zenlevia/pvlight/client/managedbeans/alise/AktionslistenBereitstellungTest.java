/*
 * Runs the manual action-list provisioning bean inside the full Spring web context and checks four
 * things: the navigation outcome, the list-number increment, the success and error messages, and
 * that a failed provisioning adds exactly one message row with code 12018. setUp installs a mocked
 * FacesContext whose application map exposes the Spring context under the root web-application
 * attribute, so beans that reach Spring through Faces can find it. tearDown removes the mock
 * again. A failure is simulated by swapping the bean's private "bereitstellen" field for a lambda
 * that always throws.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.lorberex.alise.aktionsliste.service.IAktionslistenBereitstellen;
import de.lorberex.alise.exception.AliseException;
import de.lorberex.jaws.dao.MeldungDao;
import de.zenlevia.pvlight.client.FacesKontext;

import java.util.Collections;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.context.WebApplicationContext;

/**
 * Manuelle Bereitstellung der Aktionslisten, wie die Seite die Bean aufruft.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class AktionslistenBereitstellungTest {

    /**
     * The real web context; setUp also places it in the faked application map.
     */
    @Autowired
    private WebApplicationContext context;

    /**
     * Used only to count message rows by query.
     */
    @Autowired
    private MeldungDao meldungDao;

    @Before
    public void setUp() {
        // The returned FacesContext must be a Mockito mock, because it is stubbed with when(...)
        // below.
        FacesContext faces = FacesKontext.setzen();
        ExternalContext external = mock(ExternalContext.class);
        // The map is only read, so an immutable singleton map is enough.
        when(external.getApplicationMap()).thenReturn(
                Collections.singletonMap(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context));
        when(faces.getExternalContext()).thenReturn(external);
    }

    @After
    public void tearDown() {
        // Runs after each test so the stubbed Faces context does not leak into the next test.
        FacesKontext.entfernen();
    }

    private long meldungen12018() {
        // Counts Meldung rows whose configuration code is 12018. The failure test compares the
        // count before and after the call, so rows left by other tests do not matter.
        return meldungDao.getEm().createQuery("select count(m) from Meldung m where m.meldungKonf.code = 12018", Long.class)
                .getSingleResult();
    }

    @Test
    public void bereitstellenZeigtDenNeuenStatus() throws Exception {
        // Provisions once up front so a list already exists when the bean reports its state; the
        // test then expects getShowText to be true.
        context.getBean(IAktionslistenBereitstellen.class).komplettListeAndDifferenzlistenBereitstellen();
        AktionslistenmanuelleBereitstellungBean bean = context.getBean(AktionslistenmanuelleBereitstellungBean.class);
        assertTrue(bean.getShowText());
        // A successful provisioning must raise this number by exactly one, e.g. 7 before gives 8
        // after.
        long vorher = bean.getAmListenummer();
        // The outcome is the page's own view id, so the page is shown again in place.
        assertEquals("aktionslistenmanuellebereitstellung", bean.aktionslistenBereitstellen());
        assertEquals(vorher + 1, bean.getAmListenummer());
        assertTrue(bean.getShowSuccessMessage());
        assertEquals("Die Aktionslisten wurden bereitgestellt.", bean.getSuccessMessage());
        // Closing the message must clear the success flag.
        bean.hideSuccessMessage();
        assertFalse(bean.getShowSuccessMessage());
    }

    @Test
    public void fehlschlagZeigtFehlerUndLoestMeldung12018Aus() {
        AktionslistenmanuelleBereitstellungBean bean = context.getBean(AktionslistenmanuelleBereitstellungBean.class);
        // Works as a lambda because IAktionslistenBereitstellen is a functional interface here;
        // every call throws.
        IAktionslistenBereitstellen scheitert = () -> {
            throw new AliseException("ALISE-Server nicht erreichbar");
        };
        // Replaces the injected service on the bean instance taken from the context; the string
        // must match the bean's field name.
        ReflectionTestUtils.setField(bean, "bereitstellen", scheitert);
        long vorher = meldungen12018();
        // A failure returns the same outcome as a success; it shows only through the error flag
        // and text.
        assertEquals("aktionslistenmanuellebereitstellung", bean.aktionslistenBereitstellen());
        assertTrue(bean.getShowErrorMessage());
        assertEquals("Die Bereitstellung der Aktionslisten ist fehlgeschlagen.", bean.getErrorMessage());
        assertEquals(vorher + 1, meldungen12018());
    }

    @Test
    public void erfolgNachFehlschlagZeigtNurDenErfolg() {
        AktionslistenmanuelleBereitstellungBean bean = context.getBean(AktionslistenmanuelleBereitstellungBean.class);
        // Keeps the real service so it can be put back after the failed call.
        Object echt = ReflectionTestUtils.getField(bean, "bereitstellen");
        ReflectionTestUtils.setField(bean, "bereitstellen", (IAktionslistenBereitstellen) () -> {
            throw new AliseException("ALISE-Server nicht erreichbar");
        });
        // The first call fails and sets the error state; after the real service is restored, the
        // second call must show success and also clear the stale error.
        bean.aktionslistenBereitstellen();
        ReflectionTestUtils.setField(bean, "bereitstellen", echt);
        bean.aktionslistenBereitstellen();
        assertTrue(bean.getShowSuccessMessage());
        assertFalse(bean.getShowErrorMessage());
    }
}
