package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.register.AsymKey;

import org.springframework.stereotype.Repository;

/**
 * DAO der asymmetrischen Schlüssel.
 */
@Repository
public class AsymKeyDao extends GenericDao<AsymKey> {

    /**
     * Prüft, ob noch kein asymmetrischer Schlüssel mit diesem Signaturschlüssel gespeichert ist.
     *
     * @param signaturschluessel der zu prüfende Signaturschlüssel
     * @return true, wenn der Signaturschlüssel noch nicht vergeben ist
     */
    public boolean isUnique(String signaturschluessel) {
        return getEm()
                .createQuery("select count(k) from AsymKey k where k.signaturschluessel = :signaturschluessel", Long.class)
                .setParameter("signaturschluessel", signaturschluessel)
                .getSingleResult() == 0;
    }
}
