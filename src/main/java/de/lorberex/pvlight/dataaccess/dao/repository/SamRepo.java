package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.samcluster.Sam;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der SAMs (Lazy-Tabelle der SAM-Verwaltung).
 */
public interface SamRepo extends JpaRepository<Sam, Long>, JpaSpecificationExecutor<Sam> {
}
