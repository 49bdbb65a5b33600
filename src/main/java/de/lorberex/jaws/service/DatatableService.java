package de.lorberex.jaws.service;

import de.lorberex.jaws.dao.OrderByCriteria;

import java.util.Collection;
import java.util.Map;

/**
 * Service hinter einer Datatable: liest, zählt, legt an und ändert Zeilen vom Typ D.
 *
 * @param <D> DTO/Bean für Datatable
 */
public interface DatatableService<D> {

    Collection<D> getAllEntities();

    Collection<D> getAllEntities(Map<String, String> filters);

    /**
     * Liefert die Zeilen von startIndex bis ausschließlich endIndex.
     */
    Collection<D> getAllEntities(int startIndex, int endIndex, OrderByCriteria[] orderBy, Map<String, String> filters);

    long countEntities();

    void createEntity(D dto);

    void updateEntity(D dto);
}
