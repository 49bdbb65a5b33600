/*
 * Builds a single JPQL query for statistics export rows from optional filters. Each active filter
 * appends a condition and later binds its parameter under the same check, so both blocks must stay
 * in step. Binding a name that does not appear in the query string fails in JPA.
 */
package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.view.ExportStatistikEntity;

import java.util.Date;
import java.util.List;

import javax.persistence.TemporalType;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

/**
 * DAO der Exportzeilen der Statistik.
 */
@Repository
public class ExportStatistikDAO extends GenericDao<ExportStatistikEntity> {

    /**
     * Statistikzeilen nach Organisation, Rolle, Transaktionstyp und Auswertungstag. 0 bei
     * Organisation und Rolle, ein leerer oder fehlender Typ und ein fehlendes Datum bzw. der
     * Zeitpunkt 0 schränken nicht ein; bisDatum zählt einschließlich.
     */
    public List<ExportStatistikEntity> findStatistikAll(int orgid, int rolleid, String transaktionstyp, Date vonDatum,
            Date bisDatum) {
        // An empty string counts as no type, so passing "" never narrows the result to rows with
        // an empty type.
        boolean mitTyp = transaktionstyp != null && !transaktionstyp.isEmpty();
        boolean mitVon = gesetzt(vonDatum);
        boolean mitBis = gesetzt(bisDatum);
        // The base "where 1 = 1" lets every optional condition be appended as " and ..." whatever
        // combination is active, including none.
        StringBuilder jpql = new StringBuilder("select e from ExportStatistikEntity e where 1 = 1");
        if (orgid != 0) {
            jpql.append(" and e.orgid = :orgid");
        }
        if (rolleid != 0) {
            jpql.append(" and e.rolleid = :rolleid");
        }
        if (mitTyp) {
            // The match ignores case because the column is upper-cased here and the bound value is
            // upper-cased as well, so "kauf" and "KAUF" select the same rows.
            jpql.append(" and upper(e.transaktionstyp) = :typ");
        }
        if (mitVon) {
            jpql.append(" and e.auswertungstag >= :von");
        }
        if (mitBis) {
            jpql.append(" and e.auswertungstag <= :bis");
        }
        // The final id makes the ordering total, so rows with the same day, organisation, role and
        // type come back in a stable order between runs.
        jpql.append(" order by e.auswertungstag, e.orgid, e.rolleid, e.transaktionstyp, e.id");
        TypedQuery<ExportStatistikEntity> query = getEm().createQuery(jpql.toString(), ExportStatistikEntity.class);
        if (orgid != 0) {
            query.setParameter("orgid", orgid);
        }
        if (rolleid != 0) {
            query.setParameter("rolleid", rolleid);
        }
        if (mitTyp) {
            query.setParameter("typ", transaktionstyp.toUpperCase());
        }
        if (mitVon) {
            // Binding with TemporalType.DATE passes only the date part, so a bisDatum with a time
            // of 14:30 still includes its whole day.
            query.setParameter("von", vonDatum, TemporalType.DATE);
        }
        if (mitBis) {
            query.setParameter("bis", bisDatum, TemporalType.DATE);
        }
        return query.getResultList();
    }

    /**
     * A Date at epoch millisecond 0 counts as unset, the same as null, so callers can pass new
     * Date(0) to mean no bound.
     */
    private static boolean gesetzt(Date datum) {
        return datum != null && datum.getTime() != 0L;
    }
}
