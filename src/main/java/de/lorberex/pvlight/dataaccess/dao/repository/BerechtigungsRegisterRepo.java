package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der registrierten Berechtigungen (Lazy-Tabellen des Berechtigungsregisters).
 */
public interface BerechtigungsRegisterRepo
        extends JpaRepository<BerechtigungRegistriert, Long>, JpaSpecificationExecutor<BerechtigungRegistriert> {
}
