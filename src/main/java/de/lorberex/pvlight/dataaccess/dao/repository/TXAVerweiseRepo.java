package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.TXAVerweise;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der TXA-Verweise (Lazy-Tabelle).
 */
public interface TXAVerweiseRepo extends JpaRepository<TXAVerweise, Long>, JpaSpecificationExecutor<TXAVerweise> {
}
