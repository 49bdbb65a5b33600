/*
 * Runs JPQL queries over monitoring entries for id-range paging, filtered selection, loading
 * single payload columns and per-day counts. The filter methods append optional conditions to a
 * base "where 1 = 1" and bind only the parameters they added. findStatistik turns grouped count
 * rows into Statistik objects numbered from 1. Two small helpers convert nullable numbers and take
 * the first element of a list.
 */
package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringStatus;
import de.lorberex.pvlight.dataaccess.model.statistik.Statistik;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.TemporalType;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

/**
 * DAO der Monitoring-Einträge: Id-Bereiche, Filter zum Löschen, Anfrage-/Antwortdaten und die
 * Live-Statistik des Tages.
 */
@Repository
public class MonitoringDao extends GenericDao<Monitoring> {

    /**
     * Ids von beginId bis einschließlich endId, aufsteigend; eine fehlende Grenze schränkt nicht ein.
     */
    public List<Long> idsForRange(Long beginId, Long endId) {
        StringBuilder jpql = new StringBuilder("select m.id from Monitoring m where 1 = 1");
        // Each parameter is recorded next to the condition that needs it, so the binding loop sets
        // exactly the names that were appended.
        Map<String, Object> params = new HashMap<>();
        if (beginId != null) {
            jpql.append(" and m.id >= :beginId");
            params.put("beginId", beginId);
        }
        if (endId != null) {
            jpql.append(" and m.id <= :endId");
            params.put("endId", endId);
        }
        jpql.append(" order by m.id");
        TypedQuery<Long> query = getEm().createQuery(jpql.toString(), Long.class);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            query.setParameter(param.getKey(), param.getValue());
        }
        return query.getResultList();
    }

    /**
     * Einträge nach Status, Richtung, Empfangszeit (vor datum) und Transaktionstyp. beliebig bzw.
     * null beim Status und der Richtung, null beim Datum und null oder 0 beim Typ schränken nicht ein.
     */
    public List<Monitoring> findBySomeParameters(MonitoringStatus status, Monitoring.Richtung richtung, Date datum,
            Long transaktionstyp) {
        StringBuilder jpql = new StringBuilder("select m from Monitoring m where 1 = 1");
        // beliebig is treated like null and adds no condition on the status.
        if (status != null && status != MonitoringStatus.beliebig) {
            jpql.append(" and m.monitoringStatus = :status");
        }
        if (richtung != null && richtung != Monitoring.Richtung.beliebig) {
            jpql.append(" and m.richtung = :richtung");
        }
        // The bound is exclusive and keeps the time of day, so an entry received exactly at datum
        // is not returned.
        if (datum != null) {
            jpql.append(" and m.empfangszeit < :datum");
        }
        // A transaction type of 0 means no filter, the same as null.
        if (transaktionstyp != null && transaktionstyp != 0L) {
            jpql.append(" and m.transTransaktionstyp = :typ");
        }
        jpql.append(" order by m.id");
        TypedQuery<Monitoring> query = getEm().createQuery(jpql.toString(), Monitoring.class);
        if (status != null && status != MonitoringStatus.beliebig) {
            query.setParameter("status", status);
        }
        if (richtung != null && richtung != Monitoring.Richtung.beliebig) {
            query.setParameter("richtung", richtung);
        }
        if (datum != null) {
            // Binding as TIMESTAMP makes the time of day part of the comparison, not just the
            // date.
            query.setParameter("datum", datum, TemporalType.TIMESTAMP);
        }
        if (transaktionstyp != null && transaktionstyp != 0L) {
            query.setParameter("typ", transaktionstyp);
        }
        return query.getResultList();
    }

    /**
     * Anfrage-XML des Eintrags, null wenn der Eintrag fehlt.
     */
    public String findXml(Long id) {
        // Only the one column is selected, so the entity is not loaded. An id with no row gives an
        // empty list, which first turns into null.
        return first(getEm().createQuery("select m.xml from Monitoring m where m.id = :id", String.class)
                .setParameter("id", id).getResultList());
    }

    /**
     * Antwort-XML des Eintrags, null wenn der Eintrag fehlt.
     */
    public String findResponseXml(Long id) {
        return first(getEm().createQuery("select m.responseXml from Monitoring m where m.id = :id", String.class)
                .setParameter("id", id).getResultList());
    }

    /**
     * Gezippte JSON-Anfrage des Eintrags, null wenn der Eintrag fehlt.
     */
    public byte[] findRequestJson(Long id) {
        // The compressed bytes are returned without being unpacked.
        return first(getEm().createQuery("select m.requestJsonZip from Monitoring m where m.id = :id", byte[].class)
                .setParameter("id", id).getResultList());
    }

    /**
     * Gezippte JSON-Antwort des Eintrags, null wenn der Eintrag fehlt.
     */
    public byte[] findResponseJson(Long id) {
        return first(getEm().createQuery("select m.responseJsonZip from Monitoring m where m.id = :id", byte[].class)
                .setParameter("id", id).getResultList());
    }

    /**
     * Live-Statistik des Tages von tag: Anzahl der empfangenen bzw. gesendeten Transaktionen je
     * Sender-Organisation, Sender-Rolle und Transaktionsname. Die Zeilen werden nicht gespeichert;
     * ihre Ids zählen ab 1.
     */
    public List<Statistik> findStatistik(Date tag) {
        // The day start is computed in the JVM default zone. For a tag of 14:05, von becomes 00:00
        // of the same day.
        Calendar von = Calendar.getInstance();
        von.setTime(tag);
        von.set(Calendar.HOUR_OF_DAY, 0);
        von.set(Calendar.MINUTE, 0);
        von.set(Calendar.SECOND, 0);
        von.set(Calendar.MILLISECOND, 0);
        // Cloning leaves von unchanged. bis becomes the next midnight and is compared exclusively,
        // so the window covers exactly one calendar day, even at a month end.
        Calendar bis = (Calendar) von.clone();
        bis.add(Calendar.DAY_OF_MONTH, 1);

        // Grouping by sender, role value and transaction name gives one row per combination. Each
        // Object[] holds those three values followed by the count, in the order the mapping below
        // indexes them.
        List<Object[]> rows = getEm().createQuery(
                "select m.transTransaktionID.transSenderID, m.transTransaktionID.transSenderRolle.wert,"
                        + " m.transactionName, count(m) from Monitoring m"
                        + " where m.empfangszeit >= :von and m.empfangszeit < :bis"
                        + " group by m.transTransaktionID.transSenderID, m.transTransaktionID.transSenderRolle.wert,"
                        + " m.transactionName"
                        + " order by m.transTransaktionID.transSenderID, m.transTransaktionID.transSenderRolle.wert,"
                        + " m.transactionName", Object[].class)
                .setParameter("von", von.getTime(), TemporalType.TIMESTAMP)
                .setParameter("bis", bis.getTime(), TemporalType.TIMESTAMP)
                .getResultList();

        List<Statistik> statistik = new ArrayList<>();
        // The ids are positions within this one result, starting at 1, so the same row can get a
        // different id on another day or call.
        long id = 1;
        for (Object[] row : rows) {
            // Each Statistik gets its own clone of von, so changing one Calendar does not affect
            // the others. A null transaction name becomes "", and a null sender or role becomes 0.
            statistik.add(new Statistik(id++, (Calendar) von.clone(), intValue(row[0]), intValue(row[1]),
                    row[2] == null ? "" : (String) row[2], intValue(row[3])));
        }
        return statistik;
    }

    /**
     * The count arrives as a Long and the other columns may have other numeric types.
     * Number.intValue narrows them all, so values beyond the int range do not keep their value.
     */
    private static int intValue(Object value) {
        return value == null ? 0 : ((Number) value).intValue();
    }

    /**
     * Returns null for an empty list instead of throwing, which lets the payload lookups treat a
     * missing entry as null.
     */
    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
