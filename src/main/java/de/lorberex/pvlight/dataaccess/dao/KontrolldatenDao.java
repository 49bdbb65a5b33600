package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.register.Kontrolldaten;

import org.springframework.stereotype.Repository;

/**
 * DAO der Kontrolldatensätze (TXEBER) der Kontrolldatenköpfe.
 */
@Repository
public class KontrolldatenDao extends GenericDao<Kontrolldaten> {
}
