package de.lorberex.jaws.dao;

import de.lorberex.jaws.model.meldewesen.Meldung;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * DAO der Meldungen.
 */
@Repository
public class MeldungDao extends GenericDao<Meldung> {

    /**
     * Liefert die Meldungen, deren Referenz genau der gegebene Text ist (z. B. die Id eines
     * Monitoring-Eintrags).
     */
    public List<Meldung> findByReference(String referenz) {
        return getEm().createQuery("SELECT m FROM Meldung m WHERE m.referenz = :referenz ORDER BY m.id", Meldung.class)
                .setParameter("referenz", referenz)
                .getResultList();
    }
}
