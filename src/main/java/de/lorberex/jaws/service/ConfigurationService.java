package de.lorberex.jaws.service;

import de.lorberex.jaws.model.konfiguration.ConfigurationParameter;

import java.util.List;

/**
 * Liest die Konfigurationsparameter aus der Datenbank.
 */
public interface ConfigurationService {

    /**
     * @throws javax.persistence.NoResultException wenn es den Schlüssel nicht gibt
     */
    ConfigurationParameter getConfParam(String key);

    String getAsString(String key);

    int getAsInt(String key);

    short getAsShort(String key);

    List<ConfigurationParameter> getAllConfigParameter();
}
