package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.pvlight.dataaccess.model.register.BerProdLogSamSeqNummerHilfTable;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * DAO der Hilfstabelle der SAM-Sequenznummern aus den Berechtigungsprodukt-Logs.
 */
@Repository
public class BerProdLogSamSeqNummerHilfTableDAO extends GenericDao<BerProdLogSamSeqNummerHilfTable> {

    /**
     * Liefert die Einträge, die einem SAM zugeordnet sind, samt SAM-Eintrag, aufsteigend nach der
     * Version des Berechtigungsprodukts. Einträge, deren SAM gelöscht wurde (sam_register_id leer),
     * fehlen.
     */
    public List<BerProdLogSamSeqNummerHilfTable> findAllOrderByVersionBerprod() {
        return getEm()
                .createQuery("select h from BerProdLogSamSeqNummerHilfTable h join fetch h.sameintrag"
                        + " order by h.versionBerprod, h.id", BerProdLogSamSeqNummerHilfTable.class)
                .getResultList();
    }
}
