package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteOrganisationen;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Sperrlisten der Organisationen (Lazy-Tabelle).
 */
public interface SperrlistenOrganisationenRepo
        extends JpaRepository<SperrlisteOrganisationen, Long>, JpaSpecificationExecutor<SperrlisteOrganisationen> {
}
