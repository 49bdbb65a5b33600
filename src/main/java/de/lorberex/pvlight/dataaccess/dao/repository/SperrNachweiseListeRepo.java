package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.MonitoringView;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Monitoring-Sicht für die Liste der empfangenen Sperrnachweise (Lazy-Tabelle).
 */
public interface SperrNachweiseListeRepo
        extends JpaRepository<MonitoringView, Long>, JpaSpecificationExecutor<MonitoringView> {
}
