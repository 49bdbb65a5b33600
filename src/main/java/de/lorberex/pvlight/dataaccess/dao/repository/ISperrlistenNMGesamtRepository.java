package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteNMGesamt;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Spring-Data-Repository der Gesamtsperrliste der Nutzermedien.
 */
public interface ISperrlistenNMGesamtRepository
        extends JpaRepository<SperrlisteNMGesamt, Long> {
}
