/*
 * Checks the start page info line after an unconfirmed message has been created: version, build
 * time in the form yyyy-MM-dd HH:mm, VDV-KA version and the start error flag.
 */
package de.zenlevia.pvlight.client.managedbeans.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.lorberex.jaws.model.meldewesen.Meldung;
import de.lorberex.jaws.service.MessageService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Infozeile der Startseite: Version, Build-Zeit, VDV-KA-Version und Fehler des Selbsttests.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class BuildTimeBeanTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private MessageService messageService;

    @Test
    public void infozeileMeldetEinenFehlgeschlagenenSelbsttest() throws Exception {
        // Message 101 stays unconfirmed, and the test expects isStartError to report it; offen is
        // read right after, and its last entry is taken as this new message.
        messageService.message(101, null, "Datenbank nicht erreichbar");
        List<Meldung> offen = messageService.allUnconfirmedMessages();
        try {
            BuildTimeBean bean = context.getBean(BuildTimeBean.class);
            assertEquals("1.0.0-SNAPSHOT", bean.getVersion());
            assertTrue(bean.getBuildTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
            assertEquals("1.4.0", bean.getVdvKaVersion());
            assertTrue(bean.isStartError());
        } finally {
            // Deletes that message in finally, so the error flag does not carry over to other
            // tests sharing the context.
            messageService.delete(offen.get(offen.size() - 1).getId());
        }
    }
}
