package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteSAM;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Sperrlisten der SAMs (Lazy-Tabelle).
 */
public interface SperrlistenSAMRepo
        extends JpaRepository<SperrlisteSAM, Long>, JpaSpecificationExecutor<SperrlisteSAM> {
}
