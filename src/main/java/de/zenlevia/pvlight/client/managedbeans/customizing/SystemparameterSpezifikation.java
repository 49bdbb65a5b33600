/*
 * JPA criteria specification that keeps only configuration parameters whose parameterArt is
 * PARAMETER and appends one fixed ordering on the field given at construction.
 */
package de.zenlevia.pvlight.client.managedbeans.customizing;

import de.lorberex.jaws.model.konfiguration.ConfigurationParameter;
import de.zenlevia.pvlight.client.icefaces.IcefaceSpringDataCriteriaSpezification;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.icefaces.ace.model.table.SortCriteria;

public class SystemparameterSpezifikation<T> extends IcefaceSpringDataCriteriaSpezification<T>
{
    private String  sortField;
    private boolean isDesc;

    public SystemparameterSpezifikation(String sortField, boolean isDesc)
    {
        this.sortField = sortField;
        this.isDesc = isDesc;
    }

    @Override
    protected List<Order> getAdditionalSortFields(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb,
            SortCriteria[] sortCriteria,
            List<Order> jpaOrderings)
    {
        // The ordering goes after any already collected, so it ranks lowest and only breaks ties.
        // The whole list is set on the query and returned.
        if (isDesc)
        {
            jpaOrderings.add(cb.desc(root.<String> get(sortField)));
        }
        else
        {
            jpaOrderings.add(cb.asc(root.<String> get(sortField)));
        }
        query.orderBy(jpaOrderings);

        return jpaOrderings;
    }

    @Override
    protected Predicate[] getAdditionalFilterPredicates(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb)
    {
        // A single equality on parameterArt. The returned array holds only this condition, so
        // SCHEDULE rows never appear in this table.
        Predicate condition = cb.equal(root.<String> get("parameterArt"),
                ConfigurationParameter.ParameterArt.PARAMETER);
        return new Predicate[] { condition };
    }
}
