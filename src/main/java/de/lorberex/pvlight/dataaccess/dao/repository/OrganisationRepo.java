package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.KAOrganisation;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der KA-Organisationsliste.
 */
public interface OrganisationRepo extends JpaRepository<KAOrganisation, Long>, JpaSpecificationExecutor<KAOrganisation> {

    /**
     * Liefert den Eintrag der Organisation in dieser Rolle; null, wenn es keinen gibt.
     */
    KAOrganisation findOneByOrganisationsIDAndRolle(Integer organisationsID, Integer rolle);
}
