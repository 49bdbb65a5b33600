package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.samcluster.CardReader;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Kartenleser (Lazy-Tabelle und Speichern in der Kartenleser-Verwaltung).
 */
public interface CardReaderRepo extends JpaRepository<CardReader, Long>, JpaSpecificationExecutor<CardReader> {
}
