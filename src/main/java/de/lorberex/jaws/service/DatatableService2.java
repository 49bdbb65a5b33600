package de.lorberex.jaws.service;

/**
 * Datatable-Service der Services über {@link de.lorberex.jaws.dao.GenericDao2}.
 *
 * @param <D> DTO/Bean für Datatable
 */
public interface DatatableService2<D> extends DatatableService<D> {
}
