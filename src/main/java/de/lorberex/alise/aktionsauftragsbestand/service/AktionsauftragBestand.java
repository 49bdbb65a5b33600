/*
 * Looks up the most recently recorded list provision. It takes the newest status row from the
 * repository and returns an empty Optional when there is none.
 */
package de.lorberex.alise.aktionsauftragsbestand.service;

import de.lorberex.alise.db.model.aktionsliste.IAktlistbereitstellungStatusData;
import de.lorberex.alise.db.repo.aktionsliste.IAktlistbereitstellungStatusRepository;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Liest den Status der Aktionslisten-Bereitstellungen aus der Datenbank.
 */
@Service
public class AktionsauftragBestand implements IAktionsauftragBestand {

    @Autowired
    private IAktlistbereitstellungStatusRepository statusRepo;

    @Override
    public Optional<IAktlistbereitstellungStatusData> getLetzteAktListBereitstellungStatus() {
        // The repository sorts by provision time first and by id second, so when two rows share a
        // timestamp the one with the higher id is returned. If the repository gives back null
        // because the table is empty, the result is Optional.empty().
        return Optional.ofNullable(statusRepo.findFirstByOrderByBereitstellungszeitpunktDescIdDesc());
    }
}
