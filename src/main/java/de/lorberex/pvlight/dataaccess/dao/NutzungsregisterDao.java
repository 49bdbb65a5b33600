package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.register.Nutzungsdaten;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * DAO der Nutzungsdaten (Nutzungsregister).
 */
@Repository
public class NutzungsregisterDao extends GenericDao<Nutzungsdaten> {

    /**
     * Liefert die Nutzungsdaten des Kopfes mit dieser Id, aufsteigend nach Id.
     */
    public List<Nutzungsdaten> findNutzungsdatenByKopfId(Long kopfId) {
        return getEm()
                .createQuery("select n from Nutzungsdaten n where n.kopf.id = :kopfId order by n.id",
                        Nutzungsdaten.class)
                .setParameter("kopfId", kopfId)
                .getResultList();
    }
}
