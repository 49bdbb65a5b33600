/*
 * Reads monitoring export rows within one inclusive id window, in ascending id order, so
 * consecutive windows cover the export without gaps or overlap.
 */
package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.view.ExportMonitoringEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * DAO der Exportzeilen des Monitorings.
 */
@Repository
public class ExportMonitoringDAO extends GenericDao<ExportMonitoringEntity> {

    /**
     * Monitoring-Einträge mit Id von vonId bis einschließlich bisId, aufsteigend.
     */
    public List<ExportMonitoringEntity> findMonitoring(long vonId, long bisId) {
        // Both parameters are primitive longs, so the window is always bounded on both sides. For
        // example, vonId 11 and bisId 20 yields at most the ten rows with ids 11 through 20.
        return getEm().createQuery("select e from ExportMonitoringEntity e where e.id >= :von and e.id <= :bis"
                + " order by e.id", ExportMonitoringEntity.class)
                .setParameter("von", vonId)
                .setParameter("bis", bisId)
                .getResultList();
    }
}
