/*
 * Reads change-log entries for a time window by building a JPQL query whose conditions depend on
 * which bounds are given.
 */
package de.lorberex.jaws.client.datachange;

import de.lorberex.jaws.dao.GenericDao;

import java.util.Calendar;
import java.util.List;

import javax.persistence.TemporalType;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

/**
 * DAO des Änderungsprotokolls.
 */
@Repository
public class DataChangeLogDAO extends GenericDao<DataChangeLog> {

    /**
     * Liefert die Einträge, deren Änderungszeitpunkt zwischen start und end liegt (beide
     * einschließlich), nach Zeitpunkt sortiert. Eine fehlende Grenze schränkt nicht ein.
     */
    public List<DataChangeLog> findForPeriod(Calendar start, Calendar end) {
        // The always-true 1 = 1 lets each optional bound be appended with AND. With both bounds
        // null, every entry is returned.
        StringBuilder jpql = new StringBuilder("SELECT d FROM DataChangeLog d WHERE 1 = 1");
        if (start != null) {
            jpql.append(" AND d.changedate >= :start");
        }
        if (end != null) {
            jpql.append(" AND d.changedate <= :end");
        }
        // The ID breaks ties between entries with equal timestamps, so the order is stable.
        jpql.append(" ORDER BY d.changedate, d.id");
        TypedQuery<DataChangeLog> query = getEm().createQuery(jpql.toString(), DataChangeLog.class);
        // Parameters are bound only for clauses that were appended, because JPA rejects a
        // parameter the query does not contain.
        if (start != null) {
            query.setParameter("start", start.getTime(), TemporalType.TIMESTAMP);
        }
        if (end != null) {
            query.setParameter("end", end.getTime(), TemporalType.TIMESTAMP);
        }
        return query.getResultList();
    }
}
