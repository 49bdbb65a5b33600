package de.zenlevia.pvlight.client.managedbeans.utility;

import de.lorberex.jaws.model.meldewesen.Meldung;
import de.lorberex.jaws.service.MessageService;

import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.servlet.ServletContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.web.context.ServletContextAware;

@Component
@Scope("request")
public class BuildTimeBean implements ServletContextAware {

    /**
     * Aktuelle VDV-KA-Version bedient durch PVM-Lite
     */
    private static final String VDV_KA_VERSION = "1.4.0";
    private static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(BuildTimeBean.class);
    @Autowired
    private MessageService meldungService;
    @Autowired
    private Properties buildtimeProperties;
    private ServletContext servletContext;
    private boolean startError = false;

    @PostConstruct
    public void init() {
        setStartError(false);

        for (Meldung meldung : meldungService.allUnconfirmedMessages()) {
            if ("selbsttest".equalsIgnoreCase(meldung.getMeldungKonf().getModul().getName())) {
                setStartError(true);
                break;
            }
        }

    }

    /**
     * Liefert das buildtime property aus den Build-Properties.
     *
     * @return das buildtime property aus den Build-Properties oder einen
     * leeren String.
     */
    public String getBuildTime() {
        if (buildtimeProperties.get("build.time") != null) {
            return (String) buildtimeProperties.get("build.time");
        }
        return "";
    }

    /**
     * Liefert das version property aus den Build-Properties.
     *
     * @return das version property aus den Build-Properties oder einen
     * leeren String.
     */
    public String getVersion() {
        if (buildtimeProperties.get("build.version") != null) {
            return (String) buildtimeProperties.get("build.version");
        }
        return "";
    }

    /**
     * Liefert das VDV-KA-Versions-Property.
     *
     * @return die Version der von diesem PVM-LITE bedienten VDV-KA-Schnittstelle.
     */
    public String getVdvKaVersion() {
        return VDV_KA_VERSION;
    }


    @Override
    public void setServletContext(ServletContext servletContext) {
        this.servletContext = servletContext;
    }

    public boolean isStartError() {
        return startError;
    }

    public void setStartError(boolean startError) {
        this.startError = startError;
    }

}
