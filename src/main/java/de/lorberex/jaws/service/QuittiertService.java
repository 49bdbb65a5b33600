package de.lorberex.jaws.service;

import de.lorberex.jaws.model.meldewesen.Quittung;

import java.util.List;

/**
 * Liest die Quittungen der Handlungsanweisungen.
 */
public interface QuittiertService {

    /**
     * Alle quittierten Quittungen, die neueste zuerst.
     */
    List<Quittung> findAllConfirmed();
}
