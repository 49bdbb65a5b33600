package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.register.Mkpv;
import de.lorberex.pvlight.dataaccess.model.register.MkpvId;

import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

/**
 * DAO der symmetrischen Schlüssel (Mkpv), deren Id Schlüsselnummer und Schlüsselversion ist.
 */
@Repository
public class MkpvDao extends GenericDao<Mkpv> {

    /**
     * Prüft, ob die Organisation noch keinen Schlüssel mit dieser Schlüsselnummer und -version hat.
     *
     * @param id Schlüsselnummer und Schlüsselversion
     * @param organisationsID Inhaber-Organisation; null prüft über alle Organisationen
     * @return true, wenn kein solcher Schlüssel gespeichert ist
     */
    public boolean isUnique(MkpvId id, Long organisationsID) {
        if (id == null) {
            return false;
        }
        String jpql = "select count(m) from Mkpv m where m.id.schluesselnummer = :nummer"
                + " and m.id.schluesselversion = :version";
        if (organisationsID != null) {
            jpql += " and m.organisationsID = :org";
        }
        TypedQuery<Long> query = getEm().createQuery(jpql, Long.class)
                .setParameter("nummer", id.getSchluesselnummer())
                .setParameter("version", id.getSchluesselversion());
        if (organisationsID != null) {
            query.setParameter("org", organisationsID);
        }
        return query.getSingleResult() == 0;
    }

    /**
     * Liefert den Schlüssel mit dieser Schlüsselnummer und -version.
     *
     * @throws NoResultException wenn es keinen solchen Schlüssel gibt
     */
    public Mkpv getMkpvBYSchluesselnummerWithSchluesselversion(Long schluesselnummer, Long schluesselversion) {
        List<Mkpv> treffer = getEm()
                .createQuery("select m from Mkpv m where m.id.schluesselnummer = :nummer"
                        + " and m.id.schluesselversion = :version", Mkpv.class)
                .setParameter("nummer", schluesselnummer)
                .setParameter("version", schluesselversion)
                .getResultList();
        if (treffer.isEmpty()) {
            throw new NoResultException("Es gibt keinen symmetrischen Schlüssel mit Schlüsselnummer "
                    + schluesselnummer + " und Schlüsselversion " + schluesselversion + ".");
        }
        return treffer.get(0);
    }
}
