package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.dao.GenericDao2;

/**
 * Datatable-Service über einem {@link GenericDao2}.
 *
 * @param <D> DTO/Bean für Datatable
 * @param <E> Entity
 */
public abstract class GenericDatatableService2<D, E> extends GenericDatatableService<D, E> {

    @Override
    protected abstract GenericDao2<E> getDao();
}
