package de.lorberex.alise.db.repo;

import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeProduktzuordnung;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Terminalgruppen-Produktzuordnungen.
 */
public interface ITerminalgruppeProduktzuordnungRepository extends JpaRepository<TerminalgruppeProduktzuordnung, Long>,
        JpaSpecificationExecutor<TerminalgruppeProduktzuordnung> {
}
