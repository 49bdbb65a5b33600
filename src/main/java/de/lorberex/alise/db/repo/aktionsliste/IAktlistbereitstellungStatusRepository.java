package de.lorberex.alise.db.repo.aktionsliste;

import de.lorberex.alise.db.model.aktionsliste.AktlistbereitstellungStatus;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Spring-Data-Repository des Protokolls der Aktionslisten-Bereitstellungen.
 */
public interface IAktlistbereitstellungStatusRepository extends JpaRepository<AktlistbereitstellungStatus, Long> {

    /**
     * Die letzte Bereitstellung (spätester Zeitpunkt); null, wenn es noch keine gab.
     */
    AktlistbereitstellungStatus findFirstByOrderByBereitstellungszeitpunktDescIdDesc();
}
