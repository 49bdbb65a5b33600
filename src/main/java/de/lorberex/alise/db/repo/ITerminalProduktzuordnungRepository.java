package de.lorberex.alise.db.repo;

import de.lorberex.alise.db.model.terminalgruppe.TerminalProduktzuordnung;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * Spring-Data-Repository der Terminals der Terminalgruppen-Produktzuordnungen.
 */
public interface ITerminalProduktzuordnungRepository extends JpaRepository<TerminalProduktzuordnung, Long> {

    /**
     * Liefert eine Zuordnung des Terminals (bei mehreren die mit der kleinsten Id, alle tragen das
     * Terminal mit seiner Bezeichnung); null, wenn es keine gibt.
     */
    @Query("select t from TerminalProduktzuordnung t where t.terminalId = ?1 and t.id = "
            + "(select min(t2.id) from TerminalProduktzuordnung t2 where t2.terminalId = ?1)")
    TerminalProduktzuordnung findOnByTerminalId(Long terminalId);
}
