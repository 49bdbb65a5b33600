package de.lorberex.jaws.dao;

import de.lorberex.jaws.model.benutzerverwaltung.Recht;

import org.springframework.stereotype.Repository;

/**
 * DAO der Rechte.
 */
@Repository
public class RechtDao extends GenericDao<Recht> {
}
