/*
 * Restricts a sortable, filterable query over AktionsauftragView rows by excluding rows whose last
 * order type equals a given code. The constructor hands sort settings to the base class, and the
 * overridden hook supplies the exclusion as an extra predicate.
 */
package de.lorberex.alise.client.managedbean.customizing;

import de.lorberex.alise.db.model.AktionsauftragView;
import de.lorberex.alise.db.model.AktionsauftragView_;
import de.lorberex.pvlight.schema.AuftragsTypCODEType;
import de.zenlevia.pvlight.client.managedbeans.customizing.SortFilterSpezifikation;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/**
 * Sortier-/Filter-Spezifikation für den Auftragsbestand, die Aufträge des angegebenen
 * letzten Auftragstyps ausschließt.
 */
public class AuftragsbestandSpezifikation extends SortFilterSpezifikation<AktionsauftragView> {
    private AuftragsTypCODEType codeTypeTyp;

    public AuftragsbestandSpezifikation(final String sortField, final boolean isDesc, AuftragsTypCODEType codeTypeTyp) {
        super(sortField, isDesc);
        this.codeTypeTyp = codeTypeTyp;
    }

    @Override
    protected Predicate[] getAdditionalFilterPredicates(Root<AktionsauftragView> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        // Builds a SQL "<>" comparison, so under SQL's three-valued logic a row whose
        // lastaapauftragstyp is NULL also drops out, not only rows equal to codeTypeTyp.
        Predicate condition = cb.notEqual(root.get(AktionsauftragView_.lastaapauftragstyp), codeTypeTyp);
        return new Predicate[]{condition};
    }
}
