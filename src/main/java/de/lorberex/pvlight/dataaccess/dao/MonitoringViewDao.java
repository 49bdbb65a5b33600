package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.MonitoringView;

import org.springframework.stereotype.Repository;

/**
 * DAO der Monitoring-Ansicht (Datatable der Monitoring-Einträge).
 */
@Repository
public class MonitoringViewDao extends GenericDao<MonitoringView> {
}
