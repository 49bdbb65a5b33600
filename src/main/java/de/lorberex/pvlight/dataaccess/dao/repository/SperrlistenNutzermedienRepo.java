package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteNM;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Sperrlisten der Nutzermedien (Lazy-Tabelle).
 */
public interface SperrlistenNutzermedienRepo
        extends JpaRepository<SperrlisteNM, Long>, JpaSpecificationExecutor<SperrlisteNM> {
}
