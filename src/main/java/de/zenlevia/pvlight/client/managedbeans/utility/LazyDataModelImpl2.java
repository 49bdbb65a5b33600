/*
 * Page-wise data model for an ICEfaces ace datatable over IDto rows, backed by a DatatableService2
 * that the owning bean injects. load combines the bean's fixed filters with the table's, requests
 * one page and keeps the combined map, so getRowCount counts the same selection. Row access reads
 * the list handed to setWrappedData, using indices relative to that page.
 */
package de.zenlevia.pvlight.client.managedbeans.utility;

import de.lorberex.jaws.client.dto.IDto;
import de.lorberex.jaws.dao.OrderByCriteria;
import de.lorberex.jaws.dao.OrderByTypes;
import de.lorberex.jaws.service.DatatableService2;

import java.util.List;
import java.util.Map;

import org.icefaces.ace.model.table.LazyDataModel;
import org.icefaces.ace.model.table.SortCriteria;

/**
 * Ist ein DataModel, welches die Entities für die Serverbeans und die Datatable bereitstellt.
 * Diese Klasse ist von {@link LazyDataModel} abgeleitet, um die Methoden load(...),
 * getWrappedData(), setRowIndex(...)
 * zu implemetieren.
 *
 * @param <D> DTO für Datatable
 */
public class LazyDataModelImpl2<D extends IDto> extends LazyDataModel<D> {

    private static final long serialVersionUID = 1L;
    private final int defaultPageSize = 40;

    private DatatableService2<D> service;

    private int pageSize = defaultPageSize;
    /**
     * Starts at -1, so no row is available until setRowIndex is called with an index inside the
     * page.
     */
    private int rowIndex = -1;
    private List<D> data;

    private Map<String, String> filters;

    /** Filter des letzten load(...), mit denen getRowCount() zählt */
    private Map<String, String> ladeFilter;

    @Override
    public Object getRowData() {
        return data.get(rowIndex);
    }

    @Override
    public int getRowIndex() {
        return rowIndex;
    }

    @Override
    public boolean isRowAvailable() {
        if (data == null) {
            return false;
        } else if (rowIndex < 0 || rowIndex >= data.size()) {
            return false;
        } else {
            return true;
        }
    }

    /*
     * Lädt die Entities einer Seite der Datatable über den Service
     */
    @Override
    public List<D> load(int first, int pageSize, SortCriteria[] sortCriteria, Map<String, String> filters) {

        // putAll overwrites table filters with fixed filters of the same key and changes the
        // passed map itself, so it needs a non-null, modifiable map whenever fixed filters exist.
        if (this.filters != null) {
            filters.putAll(this.filters);
        }
        ladeFilter = filters;

        final OrderByCriteria[] orderByCriteria = transformSortCriteria(sortCriteria);
        // Requests the range from first to first plus the model's page size; for first 0 and page
        // size 40 the service gets 0 and 40.
        final List<D> result =
                (List<D>) service.getAllEntities(first, first + this.pageSize, orderByCriteria,
                        filters);

        setRowCount(result.size());

        return result;
    }

    /**
     * Turns each sort criterion into an OrderByCriteria on the same property, ascending or
     * descending. An empty array, as refreshLazyModel passes, yields an empty array.
     */
    private static OrderByCriteria[] transformSortCriteria(final SortCriteria[] sortCriteria) {
        final OrderByCriteria[] orderByCriteria = new OrderByCriteria[sortCriteria.length];
        for (int i = 0; i < sortCriteria.length; i++) {
            String attribute = sortCriteria[i].getPropertyName();
            OrderByTypes type = sortCriteria[i].isAscending() ? OrderByTypes.asc : OrderByTypes.desc;
            orderByCriteria[i] = new OrderByCriteria(attribute, type);
        }
        return orderByCriteria;
    }

    @Override
    public int getRowCount() {
        // An empty or missing last-load filter map falls back to the plain service count;
        // otherwise all matching entities are loaded only to take their size.
        final Long count = ladeFilter == null || ladeFilter.isEmpty() ? service.countEntities()
                : service.getAllEntities(ladeFilter).size();
        return count.intValue();
    }

    @Override
    public void setRowIndex(int rowIndex) {
        // Reduces the table's absolute index modulo the page size; for example, 41 with page size
        // 40 gives 1, an index within the one loaded page.
        this.rowIndex = rowIndex % this.pageSize;
    }

    /*
     * Wird von der init-Methode der GenericDatatableBean2 gesetzt
     */
    public void setService(DatatableService2<D> service) {
        this.service = service;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void setWrappedData(Object list) {
        this.data = (List<D>) list;
    }

    @Override
    public Object getWrappedData() {
        return data;
    }

    public Map<String, String> getFilters() {
        return filters;
    }

    public void setFilters(Map<String, String> filters) {
        this.filters = filters;
    }
}
