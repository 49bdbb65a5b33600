package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteNMGesamt;

import org.springframework.stereotype.Repository;

/**
 * DAO der Gesamtsperrliste der Nutzermedien.
 */
@Repository
public class SperrlistenNutzermedienGesamtDao extends GenericDao<SperrlisteNMGesamt> {
}
