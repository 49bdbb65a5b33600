package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.SysLog;

import org.springframework.stereotype.Repository;

/**
 * DAO des Systemprotokolls.
 */
@Repository
public class SysLogDao extends GenericDao<SysLog> {
}
