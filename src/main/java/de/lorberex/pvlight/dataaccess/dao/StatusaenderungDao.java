package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.register.Statusaenderung;

import org.springframework.stereotype.Repository;

/**
 * DAO der Statusänderungen registrierter Berechtigungen.
 */
@Repository
public class StatusaenderungDao extends GenericDao<Statusaenderung> {
}
