package de.lorberex.jaws.dao;

import de.lorberex.jaws.model.logging.JobProtokollRegister;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Job-Protokollköpfe (Lazy-Tabelle).
 */
public interface JobProtokollRegisterRepository extends JpaRepository<JobProtokollRegister, Long>, JpaSpecificationExecutor<JobProtokollRegister> {
}
