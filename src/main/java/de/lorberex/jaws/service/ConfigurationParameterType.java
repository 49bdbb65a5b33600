package de.lorberex.jaws.service;

/**
 * Datentyp des Werts eines Konfigurationsparameters.
 */
public enum ConfigurationParameterType {
    STRING, INTEGER, LONG, SHORT, BOOLEAN, DATE
}
