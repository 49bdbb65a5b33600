package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrinformationenOrganisationen;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Sperrinformationen zu Organisationen (Lazy-Tabelle).
 */
public interface SperrInfoOrgaRepo
        extends JpaRepository<SperrinformationenOrganisationen, Long>, JpaSpecificationExecutor<SperrinformationenOrganisationen> {
}
