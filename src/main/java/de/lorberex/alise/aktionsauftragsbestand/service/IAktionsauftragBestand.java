package de.lorberex.alise.aktionsauftragsbestand.service;

import de.lorberex.alise.db.model.aktionsliste.IAktlistbereitstellungStatusData;

import java.util.Optional;

/**
 * Auskunft über den Bestand der Aktionsaufträge und ihre Bereitstellung.
 */
public interface IAktionsauftragBestand {

    /**
     * Status der letzten Aktionslisten-Bereitstellung; leer, wenn es noch keine gab.
     */
    Optional<IAktlistbereitstellungStatusData> getLetzteAktListBereitstellungStatus();
}
