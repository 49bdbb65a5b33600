package de.lorberex.alise.db.repo;

import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeProduktzuordnung;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * Spring-Data-Repository der Terminalgruppen-Produktzuordnungen.
 */
public interface ITerminalgruppeProduktzuordnungRepository extends JpaRepository<TerminalgruppeProduktzuordnung, Long>,
        JpaSpecificationExecutor<TerminalgruppeProduktzuordnung> {

    /**
     * Alle Zuordnungen des Produkts, nach Terminalgruppennummer sortiert.
     */
    @Query("select z from TerminalgruppeProduktzuordnung z where z.produkt = ?1"
            + " order by z.terminalgruppe.terminalGruppeId.terminalgruppennummer")
    List<TerminalgruppeProduktzuordnung> findByProdukt(Produktdaten produkt);
}
