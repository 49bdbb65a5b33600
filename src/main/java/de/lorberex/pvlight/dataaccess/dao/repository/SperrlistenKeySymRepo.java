package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteKeySym;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Sperrlisten der symmetrischen Schlüssel (Lazy-Tabelle).
 */
public interface SperrlistenKeySymRepo
        extends JpaRepository<SperrlisteKeySym, Long>, JpaSpecificationExecutor<SperrlisteKeySym> {
}
