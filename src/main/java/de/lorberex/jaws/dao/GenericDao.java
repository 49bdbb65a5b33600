/*
 * Provides JPA access for one entity type through an injected EntityManager; the type is found by
 * reflection from the subclass's type argument. Paged listing and counting build their WHERE
 * clause with the same filterPredicates, so a table that passes one filter map to both gets totals
 * that match its pages. Both resolve dotted attribute names through path. findByField does exact
 * matches and turns an id into a reference when the field is an association. persist, merge and
 * remove each run in a transaction.
 */
package de.lorberex.jaws.dao;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.metamodel.Bindable;

import org.springframework.transaction.annotation.Transactional;

/**
 * Generischer JPA-DAO einer Entity E. Die Unterklassen legen E über ihren Typparameter fest.
 * Filter sind Teilstrings (ohne Groß-/Kleinschreibung) auf Attributpfaden wie "a.b".
 *
 * @param <E> Entity
 */
public abstract class GenericDao<E> {

    @PersistenceContext
    private EntityManager em;

    private final Class<E> entityClass;

    @SuppressWarnings("unchecked")
    protected GenericDao() {
        Class<?> c = getClass();
        // Walks up from the runtime class until a superclass is generic, so indirect subclasses
        // such as ConfParamDao, which extends GenericDao2, still find their entity type.
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        // Takes the first type argument. For example, the generic superclass of ConfParamDao is
        // GenericDao2<ConfigurationParameter>, which gives ConfigurationParameter.
        entityClass = (Class<E>) ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public EntityManager getEm() {
        return em;
    }

    public Class<E> getEntityClass() {
        return entityClass;
    }

    public E findById(Long id) {
        return em.find(entityClass, id);
    }

    public List<E> findAll() {
        // An endIndex of -1 means no limit, so this returns every row, unfiltered and in no
        // defined order.
        return findAll(0, -1, new OrderByCriteria[0], null);
    }

    /**
     * Liefert die Zeilen von startIndex bis ausschließlich endIndex (endIndex < 0: alle).
     */
    public List<E> findAll(int startIndex, int endIndex, OrderByCriteria[] orderBy, Map<String, String> filters) {
        CriteriaBuilder cb = em.getCriteriaBuilder();
        CriteriaQuery<E> query = cb.createQuery(entityClass);
        Root<E> root = query.from(entityClass);
        query.where(filterPredicates(cb, root, filters));
        List<javax.persistence.criteria.Order> orders = new ArrayList<>();
        // A null orderBy means no sorting. Criteria apply in array order, so the first one is the
        // primary sort key.
        for (OrderByCriteria criteria : orderBy == null ? new OrderByCriteria[0] : orderBy) {
            Path<?> path = path(root, criteria.getAttribute());
            orders.add(criteria.getOrdering() == OrderByTypes.asc ? cb.asc(path) : cb.desc(path));
        }
        query.orderBy(orders);
        javax.persistence.TypedQuery<E> typed = em.createQuery(query).setFirstResult(startIndex);
        // For example, startIndex 20 and endIndex 30 give up to 10 rows from offset 20. An
        // endIndex below startIndex gives a limit of 0 instead of a negative one.
        if (endIndex >= 0) {
            typed.setMaxResults(Math.max(0, endIndex - startIndex));
        }
        return typed.getResultList();
    }

    public long count(Map<String, String> filters) {
        CriteriaBuilder cb = em.getCriteriaBuilder();
        CriteriaQuery<Long> query = cb.createQuery(Long.class);
        Root<E> root = query.from(entityClass);
        query.select(cb.count(root)).where(filterPredicates(cb, root, filters));
        return em.createQuery(query).getSingleResult();
    }

    public List<E> findByField(String field, Object value) {
        CriteriaBuilder cb = em.getCriteriaBuilder();
        CriteriaQuery<E> query = cb.createQuery(entityClass);
        Root<E> root = query.from(entityClass);
        Path<?> path = path(root, field);
        Object compared = value;
        if (value != null && path.getModel().getBindableType() == Bindable.BindableType.ENTITY_TYPE
                && !path.getJavaType().isInstance(value)) {
            // Ein Id-Wert für eine Assoziation wird mit der verknüpften Entity verglichen.
            compared = em.getReference(path.getJavaType(), value);
        }
        query.where(cb.equal(path, compared));
        return em.createQuery(query).getResultList();
    }

    @Transactional
    public void persist(E entity) {
        em.persist(entity);
    }

    @Transactional
    public E merge(E entity) {
        return em.merge(entity);
    }

    @Transactional
    public void remove(E entity) {
        // A detached entity is merged first so that its managed copy can be removed, because JPA
        // rejects remove on a detached instance with an IllegalArgumentException.
        em.remove(em.contains(entity) ? entity : em.merge(entity));
    }

    private Predicate[] filterPredicates(CriteriaBuilder cb, Root<E> root, Map<String, String> filters) {
        List<Predicate> predicates = new ArrayList<>();
        if (filters != null) {
            for (Map.Entry<String, String> filter : filters.entrySet()) {
                // Null or empty filter values are skipped, so an empty filter field does not
                // restrict the query. The remaining entries are combined with AND. For example,
                // {"person.nachname": "Mü"} becomes lower(person.nachname) LIKE '%mü%'.
                if (filter.getValue() != null && !filter.getValue().isEmpty()) {
                    predicates.add(cb.like(cb.lower(path(root, filter.getKey()).as(String.class)),
                            "%" + filter.getValue().toLowerCase() + "%"));
                }
            }
        }
        return predicates.toArray(new Predicate[predicates.size()]);
    }

    private static Path<?> path(Root<?> root, String attribute) {
        Path<?> path = root;
        // Splits on dots, so "person.nachname" navigates to person first and then to nachname.
        // Each part must name a mapped attribute of the previous step.
        for (String part : attribute.split("\\.")) {
            path = path.get(part);
        }
        return path;
    }
}
