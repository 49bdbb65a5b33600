package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.jaws.client.datachange.DataChangeLog;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository des Änderungsprotokolls (Lazy-Tabelle und Details).
 */
public interface DataChangeLogRepository extends JpaRepository<DataChangeLog, Long>, JpaSpecificationExecutor<DataChangeLog> {
}
