package de.lorberex.pvlight.dataaccess.model;

/**
 * Bearbeitungsstatus eines Monitoring-Eintrags; {@link #beliebig} steht in Filtern für "alle".
 */
public enum MonitoringStatus {
    beliebig, OK, Bearbeitung, Fehler
}
