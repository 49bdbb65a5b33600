package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.register.NutzungsdatenKopf;

import java.util.List;

import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

/**
 * DAO der Nutzungsdatenköpfe (Nutzungsregister).
 */
@Repository
public class NutzungsregisterKopfDao extends GenericDao<NutzungsdatenKopf> {

    /**
     * Liefert aufsteigend die Ids im Bereich von beginId bis endId (beide einschließlich); eine
     * fehlende Grenze schränkt nicht ein.
     */
    public List<Long> idsForRange(Long beginId, Long endId) {
        String jpql = "select k.id from NutzungsdatenKopf k where 1 = 1";
        if (beginId != null) {
            jpql += " and k.id >= :beginId";
        }
        if (endId != null) {
            jpql += " and k.id <= :endId";
        }
        TypedQuery<Long> query = getEm().createQuery(jpql + " order by k.id", Long.class);
        if (beginId != null) {
            query.setParameter("beginId", beginId);
        }
        if (endId != null) {
            query.setParameter("endId", endId);
        }
        return query.getResultList();
    }
}
