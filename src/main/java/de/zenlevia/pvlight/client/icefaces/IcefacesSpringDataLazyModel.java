/*
 * Serves ICEfaces table pages from a Spring Data repository. Each load call writes the table's
 * sort and filter state into the shared specification, queries one page through it, and stores the
 * total count as the row count.
 */
package de.zenlevia.pvlight.client.icefaces;

import java.util.List;
import java.util.Map;

import org.icefaces.ace.model.table.LazyDataModel;
import org.icefaces.ace.model.table.SortCriteria;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Lazy Data Model für ICEfaces-Tabellen, das Sortierung, Filterung und Paging
 * über eine Spring-Data-Spezifikation auf ein Repository abbildet.
 */
public class IcefacesSpringDataLazyModel<T> extends LazyDataModel<T> {

    private JpaSpecificationExecutor<T> repository;
    /**
     * Shared and changed by every load call, so concurrent loads on one model overwrite each
     * other's sort and filter state.
     */
    private IcefaceSpringDataCriteriaSpezification<T> spezification;

    public IcefacesSpringDataLazyModel(JpaSpecificationExecutor<T> repository, IcefaceSpringDataCriteriaSpezification<T> spezification) {
        this.repository = repository;
        this.spezification = spezification;
    }

    @Override
    public List<T> load(int first, int pageSize, SortCriteria[] sortCriteria, Map<String, String> filters) {

        spezification.setIcefacesSortCriteria(sortCriteria);
        spezification.setIcefacesFilters(filters);
        // Derives the page index by integer division: first 40, pageSize 20 gives page 2, and
        // first 30 rounds down to page 1, rows 20 to 39. A pageSize of 0 throws
        // ArithmeticException.
        PageRequest pageRequest = new PageRequest(first / pageSize, pageSize);

        //Seite zusammenstellen
        Page<T> page = repository.findAll(spezification, pageRequest);
        // Narrows the long total to int; the value wraps if it is above Integer.MAX_VALUE.
        setRowCount(((Long)page.getTotalElements()).intValue());
        return page.getContent();
    }
}
