package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteKeySym;

import org.springframework.stereotype.Repository;

/**
 * DAO der Sperrlisten der symmetrischen Schlüssel.
 */
@Repository
public class SperrlistenKeySymDao extends GenericDao<SperrlisteKeySym> {
}
