package de.lorberex.jaws.dao;

/**
 * Sortierrichtung einer {@link OrderByCriteria}.
 */
public enum OrderByTypes {
    asc, desc
}
