package de.lorberex.jaws.dao;

import de.lorberex.jaws.model.benutzerverwaltung.Rolle;

import org.springframework.stereotype.Repository;

/**
 * DAO der Rollen.
 */
@Repository
public class RolleDao extends GenericDao<Rolle> {
}
