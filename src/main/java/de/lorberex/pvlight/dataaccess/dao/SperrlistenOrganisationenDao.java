package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteOrganisationen;

import org.springframework.stereotype.Repository;

/**
 * DAO der Sperrlisten der Organisationen.
 */
@Repository
public class SperrlistenOrganisationenDao extends GenericDao<SperrlisteOrganisationen> {
}
