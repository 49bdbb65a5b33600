package de.lorberex.jaws.dao;

import de.lorberex.jaws.model.meldewesen.HandlungsanweisungKonfig;

import org.springframework.stereotype.Repository;

/**
 * DAO der konfigurierten Handlungsanweisungen.
 */
@Repository
public class HandlungsanweisungKonfigDao extends GenericDao<HandlungsanweisungKonfig> {
}
