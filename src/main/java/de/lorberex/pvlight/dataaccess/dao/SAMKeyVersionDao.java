package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.register.SAMKeyVersion;

import org.springframework.stereotype.Repository;

/**
 * DAO der von den SAMs geladenen Schlüsselversionen (Tabelle reg_sam_key_version).
 */
@Repository
public class SAMKeyVersionDao extends GenericDao<SAMKeyVersion> {
}
