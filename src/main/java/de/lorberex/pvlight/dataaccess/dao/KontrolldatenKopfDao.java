package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.register.KontrolldatenKopf;

import org.springframework.stereotype.Repository;

/**
 * DAO der Kontrolldatenköpfe.
 */
@Repository
public class KontrolldatenKopfDao extends GenericDao<KontrolldatenKopf> {
}
