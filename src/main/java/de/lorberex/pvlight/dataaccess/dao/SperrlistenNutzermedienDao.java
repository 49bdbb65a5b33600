package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteNM;

import org.springframework.stereotype.Repository;

/**
 * DAO der Sperrlisten der Nutzermedien.
 */
@Repository
public class SperrlistenNutzermedienDao extends GenericDao<SperrlisteNM> {
}
