package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.samcluster.Sam;

import org.springframework.stereotype.Repository;

/**
 * DAO der SAMs des SAM-Clusters.
 */
@Repository
public class SamDao extends GenericDao<Sam> {
}
