package de.lorberex.jaws.dao;

import de.lorberex.jaws.model.meldewesen.Meldung;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Meldungen (Lazy-Tabelle der Meldungsübersicht).
 */
public interface MeldungRepository extends JpaRepository<Meldung, Long>, JpaSpecificationExecutor<Meldung> {
}
