package de.lorberex.jaws.dao;

import de.lorberex.jaws.model.benutzerverwaltung.LoginOutLog;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository des An- und Abmeldeprotokolls (Lazy-Tabelle).
 */
public interface LoginOutLogRepository extends JpaRepository<LoginOutLog, Long>, JpaSpecificationExecutor<LoginOutLog> {
}
