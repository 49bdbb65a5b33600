/*
 * Reports whether ALISE is active by reading the configuration parameter alise_aktiv as a boolean.
 */
package de.lorberex.alise.transaktionsnachweis.service;

import de.lorberex.alise.config.ConfigParameterAlise;
import de.lorberex.jaws.service.ConfigurationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Liest aus dem Konfigurationsparameter alise_aktiv, ob ALISE eingesetzt wird.
 */
@Service
public class PvAliseCommunication implements IPvAliseCommunication {

    @Autowired
    private ConfigurationService configurationService;

    @Override
    public boolean isAliseActive() {
        // Surrounding whitespace is trimmed first. Only "true", in any letter case, gives true,
        // and every other value gives false.
        return Boolean.parseBoolean(configurationService.getAsString(ConfigParameterAlise.alise_aktiv.name()).trim());
    }
}
