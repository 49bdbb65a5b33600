package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.samcluster.CardReader;

import org.springframework.stereotype.Repository;

/**
 * DAO der Kartenleser des SAM-Clusters.
 */
@Repository
public class CardReaderDao extends GenericDao<CardReader> {
}
