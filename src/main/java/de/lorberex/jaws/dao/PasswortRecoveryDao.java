package de.lorberex.jaws.dao;

import de.lorberex.jaws.model.benutzerverwaltung.PasswortRecovery;

import org.springframework.stereotype.Repository;

/**
 * DAO der Codes zum Zurücksetzen von Passwörtern.
 */
@Repository
public class PasswortRecoveryDao extends GenericDao<PasswortRecovery> {
}
