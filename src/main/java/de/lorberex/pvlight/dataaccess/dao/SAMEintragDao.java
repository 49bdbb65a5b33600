package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.register.SAMEintrag;

import org.springframework.stereotype.Repository;

/**
 * DAO des SAM-Registers.
 */
@Repository
public class SAMEintragDao extends GenericDao<SAMEintrag> {

    /**
     * Prüft, ob noch kein SAM mit dieser SAM-ID registriert ist.
     *
     * @return true, wenn die SAM-ID noch nicht vergeben ist
     */
    public boolean checkUnique(long samID) {
        return getEm()
                .createQuery("select count(s) from SAMEintrag s where s.samID = :samID", Long.class)
                .setParameter("samID", samID)
                .getSingleResult() == 0;
    }
}
