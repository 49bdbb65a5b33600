package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.Efm;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der EFM-Daten.
 */
public interface IEfmDataRepository extends JpaRepository<Efm, Long>, JpaSpecificationExecutor<Efm> {
}
