package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.register.Berechtigungsregister;

import org.springframework.stereotype.Repository;

/**
 * DAO der Übersicht des Berechtigungsregisters.
 */
@Repository
public class BerechtigungsregisterDao extends GenericDao<Berechtigungsregister> {
}
