package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.register.SAMEintrag;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository des SAM-Registers.
 */
public interface SAMEintragRepo extends JpaRepository<SAMEintrag, Long>, JpaSpecificationExecutor<SAMEintrag> {
}
