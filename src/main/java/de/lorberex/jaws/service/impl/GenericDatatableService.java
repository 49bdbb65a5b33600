/*
 * Base for datatable services that list, count, create and update the entities of one DAO as DTOs.
 * The constructor reads D and E from the generic superclass of the concrete subclass. Reads call
 * getDao().findAll and convert each entity with toDto. Writes convert the DTO with
 * createNewEntity, then persist or merge it. Conversion uses Dozer only when the object is not
 * already of the target class.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.dao.OrderByCriteria;
import de.lorberex.jaws.dao.OrderByTypes;
import de.lorberex.jaws.service.DatatableService;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Datatable-Service über einem {@link GenericDao}: die Entities E werden mit Dozer auf die
 * DTOs D abgebildet (ist D die Entity selbst, ohne Kopie).
 *
 * @param <D> DTO/Bean für Datatable
 * @param <E> Entity
 */
public abstract class GenericDatatableService<D, E> implements DatatableService<D> {

    @Autowired
    private DozerBeanMapper mapper;

    private final Class<D> dtoClass;
    private final Class<E> entityClass;

    @SuppressWarnings("unchecked")
    protected GenericDatatableService() {
        Class<?> c = getClass();
        // Climbs from the runtime class to the class whose direct superclass is
        // GenericDatatableService or GenericDatatableService2, because only that class's generic
        // superclass carries the concrete D and E. That class must bind both as concrete classes;
        // otherwise the cast or the Class casts below fail.
        while (c.getSuperclass() != GenericDatatableService.class && c.getSuperclass() != GenericDatatableService2.class) {
            c = c.getSuperclass();
        }
        ParameterizedType type = (ParameterizedType) c.getGenericSuperclass();
        // Index 0 is D and index 1 is E, matching the <D, E> order of both base classes.
        dtoClass = (Class<D>) type.getActualTypeArguments()[0];
        entityClass = (Class<E>) type.getActualTypeArguments()[1];
    }

    protected abstract GenericDao<E> getDao();

    /**
     * Sortierung, wenn die Datatable keine vorgibt.
     */
    protected OrderByCriteria[] getDefaultOrdering() {
        // Sorts ascending by the property "id".
        return new OrderByCriteria[] {new OrderByCriteria("id", OrderByTypes.asc)};
    }

    protected E createNewEntity(D dto) {
        // If the DTO already is an E, the same object is cast, so persist or merge acts on the
        // caller's object. Otherwise Dozer builds a new E.
        return entityClass.isInstance(dto) ? entityClass.cast(dto) : mapper.map(dto, entityClass);
    }

    protected D toDto(E entity) {
        return dtoClass.isInstance(entity) ? dtoClass.cast(entity) : mapper.map(entity, dtoClass);
    }

    @Override
    public Collection<D> getAllEntities() {
        // The empty ordering array makes the four-argument overload fall back to
        // getDefaultOrdering().
        return getAllEntities(0, -1, new OrderByCriteria[0], null);
    }

    @Override
    public Collection<D> getAllEntities(Map<String, String> filters) {
        return getAllEntities(0, -1, new OrderByCriteria[0], filters);
    }

    @Override
    public Collection<D> getAllEntities(int startIndex, int endIndex, OrderByCriteria[] orderBy, Map<String, String> filters) {
        // Both null and an empty array select the default ordering, so a table without a sort
        // column is listed by id ascending.
        OrderByCriteria[] ordering = orderBy == null || orderBy.length == 0 ? getDefaultOrdering() : orderBy;
        List<D> dtos = new ArrayList<>();
        for (E entity : getDao().findAll(startIndex, endIndex, ordering, filters)) {
            dtos.add(toDto(entity));
        }
        return dtos;
    }

    @Override
    public long countEntities() {
        // Passes null rather than any filter map, so the count is never restricted the way a
        // filtered getAllEntities call is.
        return getDao().count(null);
    }

    @Override
    @Transactional
    public void createEntity(D dto) {
        getDao().persist(createNewEntity(dto));
    }

    @Override
    @Transactional
    public void updateEntity(D dto) {
        // Uses merge instead of persist, so the converted object is applied to an existing row.
        getDao().merge(createNewEntity(dto));
    }
}
