package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrinformationenBerechtigungen;

import org.springframework.stereotype.Repository;

/**
 * DAO der empfangenen Sperrinformationen zu Berechtigungen.
 */
@Repository
public class SperrinformationenBerechtigungenDao extends GenericDao<SperrinformationenBerechtigungen> {
}
