package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteSAM;

import org.springframework.stereotype.Repository;

/**
 * DAO der Sperrlisten der SAMs.
 */
@Repository
public class SperrlistenSAMDao extends GenericDao<SperrlisteSAM> {
}
