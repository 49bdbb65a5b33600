/*
 * A criteria specification used by the lazy table model. It restricts rows to a transaction name
 * of TXSNAWList in either of two spellings and adds one ordering on a configured field. The model
 * calls the two overridden hooks while building its query.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.zenlevia.pvlight.client.icefaces.IcefaceSpringDataCriteriaSpezification;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.icefaces.ace.model.table.SortCriteria;

@SuppressWarnings("serial")
public class SperrnachweiseListeSpezifikation<T> extends IcefaceSpringDataCriteriaSpezification<T> {

	// sortFields
	private String sortField;
	private boolean isDesc;

	/**
	 * With SperrnachweiseListeBean's arguments, id and true, the rows come out in descending id
	 * order.
	 */
	public SperrnachweiseListeSpezifikation(String sortField, boolean isDesc) {
		this.sortField = sortField;
		this.isDesc = isDesc;
	}

	/**
	 * The configured ordering is appended after any orderings already in the list, so it acts as
	 * the last tiebreaker. The query's order is then set to the whole list.
	 */
	@Override
	protected List<Order> getAdditionalSortFields(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb, SortCriteria[] sortCriteria,
			List<Order> jpaOrderings) {
		// Restliche Order hinzufuegen
		if (isDesc)
			jpaOrderings.add(cb.desc(root.get(sortField)));
		else
			jpaOrderings.add(cb.asc(root.get(sortField)));
		query.orderBy(jpaOrderings);
		return jpaOrderings;
	}

	/**
	 * Matching compares the exact text, so only these two spellings pass. A name such as
	 * TxsnawList is excluded.
	 */
	@Override
	protected Predicate[] getAdditionalFilterPredicates(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
		
		Predicate condition = cb.or(
				cb.equal(root.get("transactionName"), "TXSNAWList"),
				cb.equal(root.get("transactionName"), "TXSNAWLIST"));

		return new Predicate[] { condition }; 
	}
}
