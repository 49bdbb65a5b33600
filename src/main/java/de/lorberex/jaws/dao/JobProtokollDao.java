package de.lorberex.jaws.dao;

import de.lorberex.jaws.model.logging.JobProtokollRegister;

import org.springframework.stereotype.Repository;

/**
 * DAO der Job-Protokollköpfe.
 */
@Repository
public class JobProtokollDao extends GenericDao<JobProtokollRegister> {
}
