package de.lorberex.alise.transaktionsnachweis.service;

/**
 * Verbindung des PV-Systems zu ALISE.
 */
public interface IPvAliseCommunication {

    /**
     * @return true, wenn ALISE in diesem PV-System eingesetzt wird (Parameter alise_aktiv)
     */
    boolean isAliseActive();
}
