package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.register.AsymKey;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der asymmetrischen Schlüssel (Lazy-Tabelle, Anlegen).
 */
public interface AsymKeyRepo
        extends JpaRepository<AsymKey, Long>, JpaSpecificationExecutor<AsymKey> {
}
