package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao2;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.stereotype.Repository;

/**
 * DAO der Produktdaten.
 */
@Repository
public class ProduktdatenDao extends GenericDao2<Produktdaten> {

    /**
     * Prüft, ob kein anderes Produkt (andere Id) dieselbe Organisations-ID, Produktnummer und
     * Medienart hat. Leere Werte gelten als gleich.
     *
     * @param id Id des geprüften Produkts; null bei einem neuen
     * @return true, wenn es kein solches anderes Produkt gibt
     */
    public boolean checkUnique(Long id, Long organisationID, Long produktNummer, Long medienart) {
        CriteriaBuilder cb = getEm().getCriteriaBuilder();
        CriteriaQuery<Long> query = cb.createQuery(Long.class);
        Root<Produktdaten> root = query.from(Produktdaten.class);
        List<Predicate> predicates = new ArrayList<Predicate>();
        if (id != null) {
            predicates.add(cb.notEqual(root.get("id"), id));
        }
        predicates.add(gleich(cb, root.get("produktId").get("organisationID"), organisationID));
        predicates.add(gleich(cb, root.get("produktId").get("produktNummer"), produktNummer));
        predicates.add(gleich(cb, root.get("medienart"), medienart));
        query.select(cb.count(root)).where(predicates.toArray(new Predicate[predicates.size()]));
        return getEm().createQuery(query).getSingleResult() == 0;
    }

    private static Predicate gleich(CriteriaBuilder cb, Path<Object> path, Object wert) {
        return wert == null ? cb.isNull(path) : cb.equal(path, wert);
    }
}
