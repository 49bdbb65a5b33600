package de.lorberex.jaws.dao;

import de.lorberex.jaws.model.meldewesen.MeldungKonfig;

import org.springframework.stereotype.Repository;

/**
 * DAO der Meldungskonfigurationen.
 */
@Repository
public class MeldungKonfigDao extends GenericDao<MeldungKonfig> {
}
