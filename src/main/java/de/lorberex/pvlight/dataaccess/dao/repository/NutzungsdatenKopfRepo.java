package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.register.NutzungsdatenKopf;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Nutzungsdatenköpfe (Lazy-Tabelle des Nutzungsregisters).
 */
public interface NutzungsdatenKopfRepo
        extends JpaRepository<NutzungsdatenKopf, Long>, JpaSpecificationExecutor<NutzungsdatenKopf> {
}
