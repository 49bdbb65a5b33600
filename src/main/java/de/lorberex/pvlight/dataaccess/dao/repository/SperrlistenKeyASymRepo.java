package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteKeyAsym;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Sperrlisten der asymmetrischen Schlüssel (Lazy-Tabelle).
 */
public interface SperrlistenKeyASymRepo
        extends JpaRepository<SperrlisteKeyAsym, Long>, JpaSpecificationExecutor<SperrlisteKeyAsym> {
}
