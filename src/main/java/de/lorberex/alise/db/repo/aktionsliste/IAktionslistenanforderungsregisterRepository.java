package de.lorberex.alise.db.repo.aktionsliste;

import de.lorberex.alise.db.model.Aktionslistenanforderungensregister;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository des Registers der Aktionslisten-Anforderungen.
 */
public interface IAktionslistenanforderungsregisterRepository extends
        JpaRepository<Aktionslistenanforderungensregister, Long>,
        JpaSpecificationExecutor<Aktionslistenanforderungensregister> {
}
