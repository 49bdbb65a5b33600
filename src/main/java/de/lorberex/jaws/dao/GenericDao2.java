package de.lorberex.jaws.dao;

/**
 * DAO der Datatable-Services zweiter Art ({@link de.lorberex.jaws.service.impl.GenericDatatableService2}).
 *
 * @param <E> Entity
 */
public abstract class GenericDao2<E> extends GenericDao<E> {
}
