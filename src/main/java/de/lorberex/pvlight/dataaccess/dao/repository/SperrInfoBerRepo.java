package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrinformationenBerechtigungen;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Sperrinformationen zu Berechtigungen (Lazy-Tabelle).
 */
public interface SperrInfoBerRepo
        extends JpaRepository<SperrinformationenBerechtigungen, Long>, JpaSpecificationExecutor<SperrinformationenBerechtigungen> {
}
