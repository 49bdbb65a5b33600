package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao2;
import de.lorberex.jaws.dao.OrderByCriteria;
import de.lorberex.jaws.dao.OrderByTypes;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.stereotype.Repository;

/**
 * DAO der KA-Organisationsliste.
 */
@Repository
public class KAOrganisationDao extends GenericDao2<KAOrganisation> {

    private static final OrderByCriteria[] NACH_ORGANISATION_UND_ROLLE = new OrderByCriteria[] {
            new OrderByCriteria("organisationsID", OrderByTypes.asc), new OrderByCriteria("rolle", OrderByTypes.asc) };

    /**
     * Liefert die Einträge von startIndex bis ausschließlich endIndex, nach Organisations-ID und Rolle
     * sortiert.
     */
    public List<KAOrganisation> findAll(int startIndex, int endIndex) {
        return findAll(startIndex, endIndex, NACH_ORGANISATION_UND_ROLLE, null);
    }

    /**
     * Prüft, ob kein anderer Eintrag (andere Id) dieselbe Organisations-ID, Rolle, Version,
     * Statistik-Adress-Kennung, denselben Port und dieselbe URL hat. Leere Werte gelten als gleich.
     *
     * @param id Id des geprüften Eintrags; null bei einem neuen
     * @return true, wenn es keinen solchen anderen Eintrag gibt
     */
    public boolean checkUnique(Long id, Integer organisationsID, Integer rolle, Integer version, boolean statAdresse,
            Integer port, String url) {
        CriteriaBuilder cb = getEm().getCriteriaBuilder();
        CriteriaQuery<Long> query = cb.createQuery(Long.class);
        Root<KAOrganisation> root = query.from(KAOrganisation.class);
        List<Predicate> predicates = new ArrayList<Predicate>();
        if (id != null) {
            predicates.add(cb.notEqual(root.get("id"), id));
        }
        predicates.add(gleich(cb, root.get("organisationsID"), organisationsID));
        predicates.add(gleich(cb, root.get("rolle"), rolle));
        predicates.add(gleich(cb, root.get("version"), version));
        predicates.add(cb.equal(root.get("statAdresse"), statAdresse));
        predicates.add(gleich(cb, root.get("port"), port));
        // Eine leere URL ist gleich einer fehlenden (NULL).
        predicates.add(url == null || url.isEmpty() ? cb.or(cb.isNull(root.get("url")), cb.equal(root.get("url"), ""))
                : cb.equal(root.get("url"), url));
        query.select(cb.count(root)).where(predicates.toArray(new Predicate[predicates.size()]));
        return getEm().createQuery(query).getSingleResult() == 0;
    }

    /**
     * Liefert alle Einträge (jede Rolle) der Organisation.
     */
    public List<KAOrganisation> getByOrganizationId(int organisationsID) {
        return getEm()
                .createQuery("select o from KAOrganisation o where o.organisationsID = :organisationsID"
                        + " order by o.rolle, o.id", KAOrganisation.class)
                .setParameter("organisationsID", organisationsID)
                .getResultList();
    }

    /**
     * Liefert die für das PV relevanten Einträge in dieser Rolle, nach Organisations-ID sortiert.
     */
    public List<KAOrganisation> getByOrganizationRolleAndRelevanzpv(Integer rolle) {
        return getEm()
                .createQuery("select o from KAOrganisation o where o.rolle = :rolle and o.relevanzPv = true"
                        + " order by o.organisationsID, o.id", KAOrganisation.class)
                .setParameter("rolle", rolle)
                .getResultList();
    }

    /**
     * Liefert alle für das PV relevanten Einträge, nach Organisations-ID (dann Rolle) sortiert, so
     * dass die Einträge einer Organisation aufeinander folgen.
     */
    public List<KAOrganisation> getAllOrganizationWithRelevanzpv() {
        return getEm()
                .createQuery("select o from KAOrganisation o where o.relevanzPv = true"
                        + " order by o.organisationsID, o.rolle, o.id", KAOrganisation.class)
                .getResultList();
    }

    /**
     * Liefert die für das PV relevanten Einträge der Organisation.
     */
    public List<KAOrganisation> getAllByOneOrgidAndRelevanzpv(Integer organisationsID) {
        return getEm()
                .createQuery("select o from KAOrganisation o where o.organisationsID = :organisationsID"
                        + " and o.relevanzPv = true order by o.rolle, o.id", KAOrganisation.class)
                .setParameter("organisationsID", organisationsID)
                .getResultList();
    }

    /**
     * Prüft, ob die Organisation in dieser Rolle in der KA-Organisationsliste steht.
     */
    public boolean isOrganisationInListe(int organisationsID, Integer rolle) {
        return getEm()
                .createQuery("select count(o) from KAOrganisation o where o.organisationsID = :organisationsID"
                        + " and o.rolle = :rolle", Long.class)
                .setParameter("organisationsID", organisationsID)
                .setParameter("rolle", rolle)
                .getSingleResult() > 0;
    }

    private static Predicate gleich(CriteriaBuilder cb, Path<Object> path, Object wert) {
        return wert == null ? cb.isNull(path) : cb.equal(path, wert);
    }
}
