package de.zenlevia.pvlight.client.managedbeans.utility;

import com.icesoft.faces.context.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Date;

import javax.faces.context.ExternalContext;

/**
 * Resource, das die Logdateien aus dem Verzeichnis &#36;{catalina.base}/logs
 * verpackt und zum Download bereit hält.
 */
public class LogResource implements Resource, Serializable {

    private String resourceName;
    private InputStream inputStream;
    private final Date lastModified;
    private ExternalContext extContext;

    public LogResource(ExternalContext ec, String resourceName) {
        extContext = ec;
        this.resourceName = resourceName;
        lastModified = new Date();
    }

    public InputStream open() throws IOException {
        String logDir = System.getProperty("catalina.base") + "/logs";
        // Bei jedem Download neu packen: ein schon gelesener Stream liefert nichts mehr.
        inputStream = AppZip.zipFolder(logDir);
        return inputStream;
    }

    public String calculateDigest() {
        return resourceName;
    }

    public Date lastModified() {
        return lastModified;
    }

    public void withOptions(Options options) throws IOException {
    }
}
