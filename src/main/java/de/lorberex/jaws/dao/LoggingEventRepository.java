package de.lorberex.jaws.dao;

import de.lorberex.jaws.model.logging.logback.LoggingEvent;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der logback-Logeinträge (Lazy-Tabelle der Job-Protokolldetails).
 */
public interface LoggingEventRepository extends JpaRepository<LoggingEvent, Long>, JpaSpecificationExecutor<LoggingEvent> {
}
