/*
 * Restricts a sortable, filterable query over Aktionsliste entities to one list type. The
 * constructor hands sort field and direction to the base class and keeps the type, and the
 * overridden hook turns that type into an extra filter condition for each query built.
 */
package de.lorberex.alise.client.managedbean.customizing;

import de.lorberex.alise.db.model.aktionsliste.Aktionsliste;
import de.lorberex.alise.db.model.aktionsliste.Aktionsliste_;
import de.lorberex.alise.db.model.aktionsliste.AktionslistenType;
import de.zenlevia.pvlight.client.managedbeans.customizing.SortFilterSpezifikation;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/**
 * Sortier-/Filter-Spezifikation für Aktionslisten, eingeschränkt auf einen Listentyp.
 */
public class AktionslisteSpezifikation extends SortFilterSpezifikation<Aktionsliste> {
    /**
     * Set once in the constructor and read on every query, so one instance always filters on the
     * same list type.
     */
    private AktionslistenType listenTyp;

    public AktionslisteSpezifikation(final String sortField, final boolean isDesc, AktionslistenType listenTyp) {
        super(sortField, isDesc);
        this.listenTyp = listenTyp;
    }

    @Override
    protected Predicate[] getAdditionalFilterPredicates(Root<Aktionsliste> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        // Compares the listeTyp attribute, reached through the metamodel class Aktionsliste_, with
        // the stored type by equality, and returns it as the only extra predicate.
        Predicate condition = cb.equal(root.get(Aktionsliste_.listeTyp), listenTyp);
        return new Predicate[]{condition};
    }
}
