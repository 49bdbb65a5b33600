package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.ProduktID;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Produktdaten.
 */
public interface ProduktdatenRepo extends JpaRepository<Produktdaten, Long>, JpaSpecificationExecutor<Produktdaten> {

    /**
     * Liefert das Produkt mit dieser Kennung (Organisations-ID und Produktnummer); null, wenn es keines
     * gibt.
     */
    Produktdaten findOneByProduktId(ProduktID produktId);
}
