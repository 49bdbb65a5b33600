package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

import vdv.ka.ion._2.BerechtigungIDType;

/**
 * DAO der registrierten Berechtigungen (Berechtigungsregister).
 */
@Repository
public class BerechtigungRegistriertDao extends GenericDao<BerechtigungRegistriert> {

    /**
     * Liefert aufsteigend die Ids im Bereich von beginId bis endId (beide einschließlich); eine
     * fehlende Grenze schränkt nicht ein.
     */
    public List<Long> idsForRange(Long beginId, Long endId) {
        String jpql = "select b.id from BerechtigungRegistriert b where 1 = 1";
        if (beginId != null) {
            jpql += " and b.id >= :beginId";
        }
        if (endId != null) {
            jpql += " and b.id <= :endId";
        }
        TypedQuery<Long> query = getEm().createQuery(jpql + " order by b.id", Long.class);
        if (beginId != null) {
            query.setParameter("beginId", beginId);
        }
        if (endId != null) {
            query.setParameter("endId", endId);
        }
        return query.getResultList();
    }

    /**
     * Liefert alle registrierten Berechtigungen mit dieser Kennung (KVP-ID und Berechtigungsnummer),
     * aufsteigend nach Id; für null eine leere Liste.
     */
    public List<BerechtigungRegistriert> findAll(BerechtigungIDType berechtigungID) {
        if (berechtigungID == null) {
            return new ArrayList<BerechtigungRegistriert>();
        }
        TypedQuery<BerechtigungRegistriert> query = getEm().createQuery(
                "select b from BerechtigungRegistriert b where b.berechtigungID.kvpID = :kvpID"
                        + " and b.berechtigungID.berechtigungNummer = :berechtigungNummer order by b.id",
                BerechtigungRegistriert.class);
        query.setParameter("kvpID", berechtigungID.getKvpID());
        query.setParameter("berechtigungNummer", berechtigungID.getBerechtigungNummer());
        return query.getResultList();
    }
}
