/*
 * Tests the system test bean. gerendert triggers its checks through beforePhase of the render
 * phase, and the getters then show an HTML snippet or text for each check. Other tests replace the
 * SysteminfoService field with a Mockito mock and call init directly to force database or user
 * count errors. One test points the mail port at a closed port and reinitialises the mail service,
 * then restores both in finally.
 */
package de.zenlevia.pvlight.client.systeminfo;

import static de.zenlevia.pvlight.client.KonfigParameter.setzen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.lorberex.jaws.service.EMailService;
import de.zenlevia.pvlight.client.TestMailserver;

import java.net.ServerSocket;

import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Systemtest: die Seite bindet die Bean als PhaseListener, vor dem Rendern laufen die Prüfungen.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class SystestBeanTest {

    /**
     * Markup reported by each check that passes.
     */
    private static final String OK = "<span style='color:green;'>OK</span>";

    @Autowired
    private ApplicationContext context;

    private SystestBean gerendert() {
        SystestBean bean = context.getBean(SystestBean.class);
        // A RENDER_RESPONSE event with mocked FacesContext and Lifecycle is enough to make the
        // bean run its checks.
        bean.beforePhase(new PhaseEvent(mock(FacesContext.class), PhaseId.RENDER_RESPONSE, mock(Lifecycle.class)));
        return bean;
    }

    @Test
    public void allePruefungenMeldenOk() {
        try (TestMailserver mail = new TestMailserver(context)) {
            SystestBean bean = gerendert();
            assertTrue(bean.getProgrammVersion().startsWith("1.0.0-SNAPSHOT ("));
            assertEquals(OK, bean.getMail());
            assertEquals(OK, bean.getDb());
            assertTrue(Integer.parseInt(bean.getUserCount()) >= 1);
            assertEquals(System.getProperty("java.runtime.version"), bean.getSysinfo().getJavaVersion());
            assertEquals("H2", bean.getSysinfo().getDatabaseProductName());
            assertNotNull(bean.getSysinfo().getDatabaseProductVersion());
            assertEquals(OK, bean.getWsConnection());
            assertEquals("registerAtZvm Result 1", bean.getZvmTest());
        }
    }

    @Test
    public void datenbankWiederErreichbarLoeschtDenFehler() throws Exception {
        SysteminfoService dienst = mock(SysteminfoService.class);
        // The first call throws and the second returns true, so the two init calls see a failing
        // and then a working database.
        when(dienst.isDatabaseOK()).thenThrow(new SysteminfoException("Datenbank weg")).thenReturn(true);
        when(dienst.countUsers()).thenReturn(1);
        SystestBean bean = context.getBean(SystestBean.class);
        ReflectionTestUtils.setField(bean, "systeminfoService", dienst);
        bean.init();
        assertEquals("Datenbank weg", bean.getDbError());
        // The second init must clear the earlier error, not only set the OK marker.
        bean.init();
        assertEquals(OK, bean.getDb());
        assertNull(bean.getDbError());
    }

    @Test
    public void fehlerBeimZaehlenDerBenutzerIstKeineNull() throws Exception {
        SysteminfoService dienst = mock(SysteminfoService.class);
        when(dienst.countUsers()).thenThrow(new IllegalStateException("Konten nicht lesbar"));
        SystestBean bean = context.getBean(SystestBean.class);
        ReflectionTestUtils.setField(bean, "systeminfoService", dienst);
        bean.init();
        // A failing count shows the red error marker instead of a number or null.
        assertEquals("<span style='color:red;'>Fehler</span>", bean.getUserCount());
    }

    @Test
    public void mailserverOhneVerbindungZeigtFehler() throws Exception {
        int freierPort;
        // Port 0 lets the OS pick a free port; the socket closes at once, so nothing listens there
        // when the mail check connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            freierPort = socket.getLocalPort();
        }
        // setzen returns the previous value, which is kept for finally; reInitialize makes the
        // mail service use the changed port.
        String alt = setzen(context, "mail_smtp_port", String.valueOf(freierPort));
        context.getBean(EMailService.class).reInitialize();
        try {
            SystestBean bean = gerendert();
            assertEquals("<span style='color:red;'>Fehler</span>", bean.getMail());
            assertNotNull(bean.getMailError());
        } finally {
            // Restores the port and reinitialises the mail service again, so later tests reach the
            // test mail server.
            setzen(context, "mail_smtp_port", alt);
            context.getBean(EMailService.class).reInitialize();
        }
    }
}
