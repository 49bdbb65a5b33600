package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.MonitoringView;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Monitoring-Ansicht (Lazy-Tabellen Monitoring und Sperrnachweise).
 */
public interface MonitoringViewRepo extends JpaRepository<MonitoringView, Long>, JpaSpecificationExecutor<MonitoringView> {
}
