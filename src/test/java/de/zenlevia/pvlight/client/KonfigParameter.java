/*
 * Changes a configuration parameter for a test by loading it through ConfigurationService, setting
 * the new value and saving it through the parameter repository. The old value is returned so the
 * caller can write it back afterwards, as TestMailserver.close does.
 */
package de.zenlevia.pvlight.client;

import de.lorberex.jaws.model.konfiguration.ConfigurationParameter;
import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.pvlight.dataaccess.dao.repository.IConfigurationParameterRepo;

import org.springframework.context.ApplicationContext;

/**
 * Setzt Konfigurationsparameter in Tests direkt in der Datenbank.
 */
public final class KonfigParameter {

    private KonfigParameter() {
    }

    /** Setzt den Wert und liefert den alten. */
    public static String setzen(ApplicationContext context, String key, String wert) {
        ConfigurationParameter param = context.getBean(ConfigurationService.class).getConfParam(key);
        String alt = param.getConfValue();
        param.setConfValue(wert);
        context.getBean(IConfigurationParameterRepo.class).save(param);
        return alt;
    }
}
