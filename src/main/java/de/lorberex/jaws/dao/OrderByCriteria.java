/*
 * Immutable pair of an attribute path, which may be dotted such as "person.nachname", and a sort
 * direction. GenericDao.findAll turns each pair into an ascending or descending order.
 */
package de.lorberex.jaws.dao;

import java.io.Serializable;

/**
 * Sortierung nach einem Attribut (auch "a.b") in einer Richtung.
 */
public class OrderByCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String attribute;
    private final OrderByTypes ordering;

    public OrderByCriteria(String attribute, OrderByTypes ordering) {
        this.attribute = attribute;
        this.ordering = ordering;
    }

    public String getAttribute() {
        return attribute;
    }

    public OrderByTypes getOrdering() {
        return ordering;
    }
}
