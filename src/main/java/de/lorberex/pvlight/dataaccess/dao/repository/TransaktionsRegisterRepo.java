package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.register.Transaktionsregister;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository des Transaktionsregisters (Lazy-Tabelle).
 */
public interface TransaktionsRegisterRepo extends JpaRepository<Transaktionsregister, Long>, JpaSpecificationExecutor<Transaktionsregister> {
}
