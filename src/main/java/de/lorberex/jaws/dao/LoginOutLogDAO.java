package de.lorberex.jaws.dao;

import de.lorberex.jaws.model.benutzerverwaltung.LoginOutLog;

import java.util.Calendar;
import java.util.List;

import javax.persistence.TemporalType;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

/**
 * DAO des An- und Abmeldeprotokolls.
 */
@Repository
public class LoginOutLogDAO extends GenericDao<LoginOutLog> {

    /**
     * Liefert die Einträge, deren Zeitpunkt zwischen start und end liegt (beide einschließlich),
     * nach Zeitpunkt sortiert. Eine fehlende Grenze schränkt nicht ein.
     */
    public List<LoginOutLog> findForPeriod(Calendar start, Calendar end) {
        StringBuilder jpql = new StringBuilder("SELECT l FROM LoginOutLog l WHERE 1 = 1");
        if (start != null) {
            jpql.append(" AND l.zeitpunkt >= :start");
        }
        if (end != null) {
            jpql.append(" AND l.zeitpunkt <= :end");
        }
        jpql.append(" ORDER BY l.zeitpunkt, l.id");
        TypedQuery<LoginOutLog> query = getEm().createQuery(jpql.toString(), LoginOutLog.class);
        if (start != null) {
            query.setParameter("start", start.getTime(), TemporalType.TIMESTAMP);
        }
        if (end != null) {
            query.setParameter("end", end.getTime(), TemporalType.TIMESTAMP);
        }
        return query.getResultList();
    }
}
