package de.lorberex.jaws.service;

import java.util.Map;

/**
 * Zwischenspeicher der Konfigurationsparameter, nach Schlüssel und Datentyp.
 */
public interface ConfigparamCache {

    /**
     * Lädt alle Parameter neu aus der Datenbank.
     */
    void initConfigparams();

    Map<String, String> getSystemparameterMapString();

    Map<String, Integer> getSystemparameterMapInteger();

    Map<String, Short> getSystemparameterMapShort();

    Map<String, Boolean> getSystemparameterMapBoolean();
}
