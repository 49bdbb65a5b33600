/*
 * Builds a JPQL query over transaction-register export rows from optional filters on type code,
 * sender organisation, sender role and timestamp. tagesbeginn widens the date bounds to whole
 * days: the lower bound moves to midnight of its day and the upper to midnight of the following
 * day, which is then compared exclusively. Appending conditions and binding parameters use the
 * same checks and must stay in step.
 */
package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.view.ExportTransaktionsregisterEntityModified;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.TemporalType;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

/**
 * DAO der Exportzeilen des Transaktionsregisters.
 */
@Repository
public class ExportTransaktionsregisterModifiedDAO extends GenericDao<ExportTransaktionsregisterEntityModified> {

    /**
     * Transaktionen nach Typcode, Sender-Organisation, Sender-Rolle und Transaktionszeitpunkt.
     * 0 beim Typcode, null oder 0 bei Organisation und Rolle und ein fehlendes Datum bzw. der
     * Zeitpunkt 0 schränken nicht ein; der Tag von bis zählt ganz mit.
     */
    public List<ExportTransaktionsregisterEntityModified> findTransaktionenAll(long typcode, Long orgid, Long rolle,
            Date von, Date bis) {
        // Organisation and role are boxed, so null and 0 both disable their filter. The type code
        // is primitive, and only 0 disables it.
        boolean mitOrg = orgid != null && orgid != 0L;
        boolean mitRolle = rolle != null && rolle != 0L;
        boolean mitVon = gesetzt(von);
        boolean mitBis = gesetzt(bis);
        StringBuilder jpql = new StringBuilder("select e from ExportTransaktionsregisterEntityModified e where 1 = 1");
        if (typcode != 0L) {
            jpql.append(" and e.transTransaktionstyp = :typ");
        }
        if (mitOrg) {
            jpql.append(" and e.transsenderid = :orgid");
        }
        if (mitRolle) {
            jpql.append(" and e.transsenderrolle = :rolle");
        }
        if (mitVon) {
            jpql.append(" and e.transtransaktionszeitpunkt >= :von");
        }
        if (mitBis) {
            // The exclusive comparison against the start of the next day keeps every timestamp of
            // the bis day, up to 23:59:59.999, and excludes midnight of the day after.
            jpql.append(" and e.transtransaktionszeitpunkt < :bis");
        }
        jpql.append(" order by e.id");
        TypedQuery<ExportTransaktionsregisterEntityModified> query = getEm().createQuery(jpql.toString(),
                ExportTransaktionsregisterEntityModified.class);
        if (typcode != 0L) {
            query.setParameter("typ", typcode);
        }
        if (mitOrg) {
            query.setParameter("orgid", orgid);
        }
        if (mitRolle) {
            query.setParameter("rolle", rolle);
        }
        if (mitVon) {
            // A von of 10:20 on some day becomes 00:00 of that day, so transactions earlier on
            // that day are included too.
            query.setParameter("von", tagesbeginn(von, 0), TemporalType.TIMESTAMP);
        }
        if (mitBis) {
            // A bis of 18:00 on some day becomes 00:00 of the next day, which pairs with the
            // exclusive comparison on the upper bound.
            query.setParameter("bis", tagesbeginn(bis, 1), TemporalType.TIMESTAMP);
        }
        return query.getResultList();
    }

    private static boolean gesetzt(Date datum) {
        return datum != null && datum.getTime() != 0L;
    }

    /**
     * Beginn (00:00) des Tages von datum, um tage Tage verschoben.
     */
    private static Date tagesbeginn(Date datum, int tage) {
        // Calendar.getInstance uses the JVM default time zone, so the day boundaries follow
        // midnight in that zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(datum);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // The day is added after the time fields are zeroed, and Calendar rolls over month and
        // year ends, so the last day of a month plus one gives midnight on the first of the next
        // month.
        cal.add(Calendar.DAY_OF_MONTH, tage);
        return cal.getTime();
    }
}
