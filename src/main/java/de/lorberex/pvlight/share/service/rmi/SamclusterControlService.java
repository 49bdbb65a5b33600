package de.lorberex.pvlight.share.service.rmi;

/**
 * Steuerschnittstelle des SAM-Cluster-Monitorings, das in einem eigenen Prozess läuft. Nach jeder Änderung an
 * einem SAM oder Kartenleser lässt der Web-Client den Cluster neu prüfen.
 */
public interface SamclusterControlService {

    /** Prüft den SAM-Cluster (SAMs und Kartenleser) neu; ein Fehler zeigt sich als Exception. */
    void checkSamCluster();
}
