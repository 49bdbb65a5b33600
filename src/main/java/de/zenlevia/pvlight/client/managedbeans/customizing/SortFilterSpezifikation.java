/*
 * Abstract specification that adds only the fixed sort ordering. Filter predicates are left to the
 * base class or to subclasses.
 */
package de.zenlevia.pvlight.client.managedbeans.customizing;

import de.zenlevia.pvlight.client.icefaces.IcefaceSpringDataCriteriaSpezification;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Root;

import org.icefaces.ace.model.table.SortCriteria;

public abstract class SortFilterSpezifikation<T> extends IcefaceSpringDataCriteriaSpezification<T>
{
    private String  sortField;
    private boolean isDesc;

    public SortFilterSpezifikation(String sortField, boolean isDesc)
    {
        this.sortField = sortField;
        this.isDesc = isDesc;
    }

    @Override
    protected List<Order> getAdditionalSortFields(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb,
            SortCriteria[] sortCriteria,
            List<Order> jpaOrderings)
    {
        // The chosen ordering is appended last to the incoming list, and the full list then
        // becomes the query order. With "id" and true, rows that tie on earlier orderings fall
        // back to id descending.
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

}
