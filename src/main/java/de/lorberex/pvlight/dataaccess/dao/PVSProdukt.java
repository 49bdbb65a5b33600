package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.pvlight.dataaccess.model.Produktdaten;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Zugriff auf die Produkte des PV für die Produktauswahl (ALiSe-Terminalgruppen).
 */
@Repository
public class PVSProdukt {

    @Autowired
    private ProduktdatenDao produktdatenDao;

    /**
     * Liefert alle Produkte, aufsteigend nach Produktnummer.
     */
    @Transactional(readOnly = true)
    public Collection<Produktdaten> getAllProduktdaten() {
        return produktdatenDao.getEm()
                .createQuery("select p from Produktdaten p order by p.produktId.produktNummer, p.id", Produktdaten.class)
                .getResultList();
    }
}
