/*
 * Looks up KOSE configurations by organisation, role or product number. Each lookup is a single
 * equality query ordered by id, so repeated calls return the same order.
 */
package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.KoseKonfiguration;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * DAO der KOSE-Konfigurationen.
 */
@Repository
public class KoseKonfigurationDao extends GenericDao<KoseKonfiguration> {

    /**
     * Alle Konfigurationen einer Organisation, nach Id sortiert.
     */
    public List<KoseKonfiguration> findByOrganisation(Integer organisationID) {
        // getResultList never returns null, so an organisation without configurations yields an
        // empty list.
        return getEm().createQuery("select k from KoseKonfiguration k where k.organisationID = :org order by k.id",
                KoseKonfiguration.class).setParameter("org", organisationID).getResultList();
    }

    /**
     * Alle Konfigurationen einer Rolle, nach Id sortiert.
     */
    public List<KoseKonfiguration> findByRolle(Integer rolle) {
        return getEm().createQuery("select k from KoseKonfiguration k where k.rolle = :rolle order by k.id",
                KoseKonfiguration.class).setParameter("rolle", rolle).getResultList();
    }

    /**
     * Alle Konfigurationen eines Produkts, nach Id sortiert.
     */
    public List<KoseKonfiguration> findByProduktnummer(Long produktNummer) {
        // Only produktNummer inside produktId is compared, and no other attribute of produktId
        // narrows the match.
        return getEm().createQuery(
                "select k from KoseKonfiguration k where k.produktId.produktNummer = :nr order by k.id",
                KoseKonfiguration.class).setParameter("nr", produktNummer).getResultList();
    }
}
