/*
 * Reads stored daily statistics for one evaluation day or for an inclusive range of days. Each
 * method runs one JPQL query on Statistik through the entity manager of GenericDao and binds the
 * dates as TemporalType.DATE, so only the calendar day is compared. Rows come sorted by
 * organisation, role and transaction type; for a range, they are sorted by day first.
 */
package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.statistik.Statistik;

import java.util.Date;
import java.util.List;

import javax.persistence.TemporalType;

import org.springframework.stereotype.Repository;

/**
 * DAO der gespeicherten Tagesstatistiken.
 */
@Repository
public class StatistikDao extends GenericDao<Statistik> {

    /**
     * Statistiken des Auswertungstags datum.
     */
    public List<Statistik> findByDate(Date datum) {
        // An empty list means no statistics were stored for that day.
        return getEm().createQuery("select s from Statistik s where s.auswertungstag = :tag"
                + " order by s.orgId, s.rolleId, s.transaktionsTyp", Statistik.class)
                .setParameter("tag", datum, TemporalType.DATE)
                .getResultList();
    }

    /**
     * Statistiken der Auswertungstage von datumVon bis einschließlich datumBis.
     */
    public List<Statistik> findForPeriod(Date datumVon, Date datumBis) {
        // Both bounds are inclusive, so datumVon equal to datumBis gives one day's rows.
        return getEm().createQuery("select s from Statistik s where s.auswertungstag >= :von and s.auswertungstag <= :bis"
                + " order by s.auswertungstag, s.orgId, s.rolleId, s.transaktionsTyp", Statistik.class)
                .setParameter("von", datumVon, TemporalType.DATE)
                .setParameter("bis", datumBis, TemporalType.DATE)
                .getResultList();
    }
}
