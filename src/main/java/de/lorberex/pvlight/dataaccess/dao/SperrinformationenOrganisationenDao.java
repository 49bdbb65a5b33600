package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrinformationenOrganisationen;

import org.springframework.stereotype.Repository;

/**
 * DAO der empfangenen Sperrinformationen zu Organisationen.
 */
@Repository
public class SperrinformationenOrganisationenDao extends GenericDao<SperrinformationenOrganisationen> {
}
