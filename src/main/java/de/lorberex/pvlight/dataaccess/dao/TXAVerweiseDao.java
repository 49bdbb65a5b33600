package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao2;
import de.lorberex.pvlight.dataaccess.model.TXAVerweise;

import org.springframework.stereotype.Repository;

/**
 * DAO der TXA-Verweise.
 */
@Repository
public class TXAVerweiseDao extends GenericDao2<TXAVerweise> {
}
