package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.efm.EfmPreisliste;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der EFM-Preisliste.
 */
public interface IEfmPreislisteRepository
        extends JpaRepository<EfmPreisliste, Long>, JpaSpecificationExecutor<EfmPreisliste> {
}
