/*
 * Loads message export rows within an inclusive id window in ascending id order, so a caller can
 * page through the export with consecutive windows.
 */
package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.view.ExportMeldungEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * DAO der Exportzeilen der Meldungen.
 */
@Repository
public class ExportMeldungDAO extends GenericDao<ExportMeldungEntity> {

    /**
     * Meldungen mit Id von vonId bis einschließlich bisId, aufsteigend.
     */
    public List<ExportMeldungEntity> findMeldungen(long vonId, long bisId) {
        // Both bounds are inclusive, so a window of 1 to 10 returns up to ten rows. If vonId is
        // greater than bisId, nothing matches and the list is empty.
        return getEm().createQuery("select e from ExportMeldungEntity e where e.id >= :von and e.id <= :bis"
                + " order by e.id", ExportMeldungEntity.class)
                .setParameter("von", vonId)
                .setParameter("bis", bisId)
                .getResultList();
    }
}
