package de.lorberex.alise.config;

/**
 * Schlüssel der Konfigurationsparameter von ALISE; name() ist der confkey.
 */
public enum ConfigParameterAlise {
    alise_zeitpunkt_aktionslisten_bereitstellen,
    alise_aktiv
}
