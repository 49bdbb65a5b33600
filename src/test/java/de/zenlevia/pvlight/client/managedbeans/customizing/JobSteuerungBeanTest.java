/*
 * Exercises JobSteuerungBean the way its page does: loading the lazy table of schedules, editing a
 * schedule row inline, asking the backend to reread parameters and sending a test mail to a local
 * mail server. Edits go through SystemparameterBeanTest.bearbeiten and are checked against
 * ConfigurationService. Parameters that a test changes with KonfigParameter.setzen are set back
 * before the test ends. tearDown removes any FacesContext that FacesKontext installed.
 */
package de.zenlevia.pvlight.client.managedbeans.customizing;

import static de.zenlevia.pvlight.client.KonfigParameter.setzen;
import static de.zenlevia.pvlight.client.managedbeans.customizing.SystemparameterBeanTest.bearbeiten;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import de.lorberex.jaws.model.konfiguration.ConfigurationParameter;
import de.lorberex.jaws.service.ConfigurationService;
import de.zenlevia.pvlight.client.FacesKontext;
import de.zenlevia.pvlight.client.TestMailserver;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.icefaces.ace.model.table.SortCriteria;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Jobsteuerung, wie die Seite die Bean aufruft: Zeitpläne auflisten und bearbeiten, Backend neu
 * einlesen lassen, Testmail.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class JobSteuerungBeanTest {

    /**
     * Key of the schedule parameter the tests edit. It is also the first row the job table
     * returns.
     */
    private static final String ZEITPUNKT = "alise_zeitpunkt_aktionslisten_bereitstellen";

    @Autowired
    private ApplicationContext context;

    @Autowired
    private ConfigurationService configurationService;

    @After
    public void tearDown() {
        FacesKontext.entfernen();
    }

    /**
     * Sets the value on the row object, sends it through the bean's inline edit and asserts that
     * the stored value matches. So even a value the backend rejects is still saved.
     */
    private void zeitpunktBearbeiten(JobSteuerungBean bean, String wert) {
        ConfigurationParameter zeile = configurationService.getConfParam(ZEITPUNKT);
        zeile.setConfValue(wert);
        bearbeiten(bean, zeile);
        assertEquals(wert, configurationService.getAsString(ZEITPUNKT));
    }

    @Test
    public void tabelleZeigtNurZeitplaene() {
        // Loads the first ten rows with no sorting or filter. Every row must be of kind SCHEDULE.
        List<ConfigurationParameter> zeilen = context.getBean(JobSteuerungBean.class).getLazyModel()
                .load(0, 10, new SortCriteria[0], new HashMap<String, String>());
        assertEquals(ZEITPUNKT, zeilen.get(0).getConfKey());
        for (ConfigurationParameter zeile : zeilen) {
            assertEquals(ConfigurationParameter.ParameterArt.SCHEDULE, zeile.getParameterArt());
        }
    }

    @Test
    public void zeitpunktGehtNurBeiAktivemAliseAnAlise() {
        // The returned FacesContext is a Mockito mock, which lets verify count the messages added
        // to it.
        FacesContext faces = FacesKontext.setzen();
        JobSteuerungBean bean = context.getBean(JobSteuerungBean.class);
        zeitpunktBearbeiten(bean, "0 15 4 * * ?");
        // Der ALISE-Stand-in weist einen ungültigen Cron-Ausdruck mit einer Meldung zurück.
        zeitpunktBearbeiten(bean, "kein Zeitpunkt");
        // Exactly one message so far: the valid cron expression added none and the invalid one
        // added one.
        verify(faces, times(1)).addMessage(isNull(), any(FacesMessage.class));

        setzen(context, "alise_aktiv", "false");
        // With alise_aktiv false, the invalid value is stored but adds no further message, so the
        // count stays at one.
        zeitpunktBearbeiten(bean, "wieder kein Zeitpunkt");
        verify(faces, times(1)).addMessage(isNull(), any(FacesMessage.class));
        // Restores the flag and resets the schedule value.
        setzen(context, "alise_aktiv", "true");
        setzen(context, ZEITPUNKT, "0 0 2 * * ?");
    }

    @Test
    public void backendLiestDieParameterNeuEin() {
        JobSteuerungBean bean = context.getBean(JobSteuerungBean.class);
        // The event argument is not used here, so null is passed.
        bean.reinitializeParameters(null);
        assertTrue(bean.isShowParameterAktualisierenSuccessPopup());
    }

    @Test
    public void testmailKommtAnUngueltigeAdresseNicht() throws Exception {
        JobSteuerungBean bean = context.getBean(JobSteuerungBean.class);
        try (TestMailserver mail = new TestMailserver(context)) {
            // An address with two @ signs gets the invalid popup. hidePopups resets the flags
            // before the second attempt.
            bean.setTestmailAddress("x@@y");
            bean.sendTestmail(null);
            assertTrue(bean.isShowTestmailInvalidPopup());
            bean.hidePopups();
            bean.setTestmailAddress("jonas@localhost");
            bean.sendTestmail(null);
            assertTrue(bean.isShowTestmailSuccessPopup());
            assertEquals("PV-System Light: Testmail", mail.empfangen()[0].getSubject());
            // The mail body must contain the build version read from the buildtimeProperties bean.
            String version = context.getBean("buildtimeProperties", Properties.class).getProperty("build.version");
            assertTrue(mail.empfangen()[0].getContent().toString().contains("(Version " + version + ")"));
        }
    }
}
