/*
 * Queries the transaction register: export lists over a half-open time window, optionally limited
 * to one transaction type, ascending id lists within optional bounds, and a count per product
 * number. Each method builds one JPQL query on the entity manager from GenericDao and runs it at
 * once; no state is kept between calls.
 */
package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.register.TransaktionRegistriert;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.TemporalType;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

/**
 * DAO des Transaktionsregisters: Export nach Zeitraum, Id-Bereiche und Zählung je Produkt.
 */
@Repository
public class TransaktionRegistriertDao extends GenericDao<TransaktionRegistriert> {

    /**
     * Transaktionen mit Transaktionszeitpunkt ab from (einschließlich) bis to (ausschließlich).
     */
    public List<TransaktionRegistriert> findAllForExport(Calendar from, Calendar to) {
        // The window is half-open, so a transaction stamped exactly at to is left out.
        // Back-to-back windows, for example midnight to midnight day after day, therefore export
        // no row twice. Ordering by id gives a stable export order.
        return getEm().createQuery("select t from TransaktionRegistriert t"
                + " where t.transTransaktionszeitpunkt >= :von and t.transTransaktionszeitpunkt < :bis"
                + " order by t.id", TransaktionRegistriert.class)
                .setParameter("von", from, TemporalType.TIMESTAMP)
                .setParameter("bis", to, TemporalType.TIMESTAMP)
                .getResultList();
    }

    /**
     * Wie {@link #findAllForExport(Calendar, Calendar)}, nur Transaktionen des Typs transaktionstyp.
     */
    public List<TransaktionRegistriert> findAllForExport(Calendar from, Calendar to, Integer transaktionstyp) {
        // Same window and order as the two-argument variant, with one extra equality filter on the
        // transaction type.
        return getEm().createQuery("select t from TransaktionRegistriert t"
                + " where t.transTransaktionszeitpunkt >= :von and t.transTransaktionszeitpunkt < :bis"
                + " and t.transTransaktionstyp = :typ order by t.id", TransaktionRegistriert.class)
                .setParameter("von", from, TemporalType.TIMESTAMP)
                .setParameter("bis", to, TemporalType.TIMESTAMP)
                .setParameter("typ", transaktionstyp)
                .getResultList();
    }

    /**
     * Ids von beginId bis einschließlich endId, aufsteigend; eine fehlende Grenze schränkt nicht ein.
     */
    public List<Long> idsForRange(Long beginId, Long endId) {
        // The always-true 1 = 1 lets each optional bound be appended with "and", whichever bounds
        // are present.
        StringBuilder jpql = new StringBuilder("select t.id from TransaktionRegistriert t where 1 = 1");
        // Only bounds that were appended are recorded here, because JPA rejects setting a
        // parameter name the query does not contain.
        Map<String, Object> params = new HashMap<>();
        if (beginId != null) {
            jpql.append(" and t.id >= :beginId");
            params.put("beginId", beginId);
        }
        // For example, beginId 100 and endId null give "... and t.id >= :beginId order by t.id",
        // which returns 100, 101 and so on; with both null, every id is returned.
        if (endId != null) {
            jpql.append(" and t.id <= :endId");
            params.put("endId", endId);
        }
        jpql.append(" order by t.id");
        TypedQuery<Long> query = getEm().createQuery(jpql.toString(), Long.class);
        // Parameters are named, so the unordered iteration of the HashMap does not matter.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            query.setParameter(param.getKey(), param.getValue());
        }
        return query.getResultList();
    }

    /**
     * Anzahl der registrierten Transaktionen zur Produktnummer.
     */
    public long countByProdukt(Long produktNummer) {
        // count always returns one row, so the result is 0, not an exception, when the product has
        // no transactions.
        return getEm().createQuery("select count(t) from TransaktionRegistriert t where t.produktNummer = :nr",
                Long.class).setParameter("nr", produktNummer).getSingleResult();
    }
}
