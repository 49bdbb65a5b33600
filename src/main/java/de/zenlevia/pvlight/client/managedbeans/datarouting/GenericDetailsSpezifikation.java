/*
 * Criteria specification that appends one fixed ordering, on the attribute named at construction
 * and in the chosen direction, after the orderings the list already holds.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import de.zenlevia.pvlight.client.icefaces.IcefaceSpringDataCriteriaSpezification;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Root;

import org.icefaces.ace.model.table.SortCriteria;

public class GenericDetailsSpezifikation<T> extends
		IcefaceSpringDataCriteriaSpezification<T> {
	private String sortField;
	private boolean isDesc;

	public GenericDetailsSpezifikation(String sortField, boolean isDesc) {
		this.sortField = sortField;
		this.isDesc = isDesc;
	}

	@Override
	protected List<Order> getAdditionalSortFields(Root<T> root,
			CriteriaQuery<?> query, CriteriaBuilder cb,
			SortCriteria[] sortCriteria, List<Order> jpaOrderings) {
		// Because it is appended last, this ordering only decides among rows that earlier
		// orderings leave equal; with ("id", true), such ties come out highest id first.
		if (isDesc)
			jpaOrderings.add(cb.desc(root.get(sortField)));
		else
			jpaOrderings.add(cb.asc(root.get(sortField)));

		// Returns the same list it was given, with the new entry added at the end.
		return jpaOrderings;
	}
}
