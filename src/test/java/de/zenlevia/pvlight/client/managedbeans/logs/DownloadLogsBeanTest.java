/*
 * Checks that the log download bean's resource returns, each time it is opened, a ZIP of the logs
 * folder under the catalina.base system property. The test creates a temporary folder holding one
 * log file, points catalina.base at its root and installs the Faces context before it fetches the
 * bean from the Spring context. tearDown clears the property and removes the Faces context so that
 * later tests see neither.
 */
package de.zenlevia.pvlight.client.managedbeans.logs;

import static org.junit.Assert.assertEquals;

import de.zenlevia.pvlight.client.FacesKontext;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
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
 * Log-Download: die Resource der Bean liefert bei jedem Abruf das ZIP von ${catalina.base}/logs.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class DownloadLogsBeanTest {

    @Rule
    public final TemporaryFolder ordner = new TemporaryFolder();

    @Autowired
    private ApplicationContext context;

    @After
    public void tearDown() {
        System.clearProperty("catalina.base");
        FacesKontext.entfernen();
    }

    /**
     * Reads only the first ZIP entry and returns its name and UTF-8 content joined by a colon, for
     * example pvlight.log:Start. On an archive with no entries, getNextEntry returns null, so the
     * getName call would throw.
     */
    private String ersterEintrag(InputStream zip) throws Exception {
        try (ZipInputStream in = new ZipInputStream(zip)) {
            ZipEntry eintrag = in.getNextEntry();
            return eintrag.getName() + ":" + new String(org.apache.commons.io.IOUtils.toByteArray(in), "UTF-8");
        }
    }

    @Test
    public void jederDownloadLiefertDasZipDesLogverzeichnisses() throws Exception {
        File logs = ordner.newFolder("logs");
        Files.write(new File(logs, "pvlight.log").toPath(), "Start".getBytes("UTF-8"));
        // The property names the root folder, whose logs subfolder holds the single file
        // pvlight.log with the content Start.
        System.setProperty("catalina.base", ordner.getRoot().getPath());
        FacesKontext.setzen();
        DownloadLogsBean bean = context.getBean(DownloadLogsBean.class);
        assertEquals("pvlight.log:Start", ersterEintrag(bean.getLogsResource().open()));
        // A second open must give the same archive, so each open builds a new stream instead of
        // handing back one that was already read.
        assertEquals("pvlight.log:Start", ersterEintrag(bean.getLogsResource().open()));
    }
}
