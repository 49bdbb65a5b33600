package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteKeyAsym;

import org.springframework.stereotype.Repository;

/**
 * DAO der Sperrlisten der asymmetrischen Schlüssel.
 */
@Repository
public class SperrlistenKeyAsymDao extends GenericDao<SperrlisteKeyAsym> {
}
