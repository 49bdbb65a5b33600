package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.register.TransaktionRegistriert;

import org.springframework.stereotype.Repository;

/**
 * DAO des Transaktionsregister-Exports in der Form der registrierten Transaktionen; der CSV-Export
 * nutzt {@link ExportTransaktionsregisterModifiedDAO}.
 */
@Repository
public class ExportTransaktionsregisterDAO extends GenericDao<TransaktionRegistriert> {
}
