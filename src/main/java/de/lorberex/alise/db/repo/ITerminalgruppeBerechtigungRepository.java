package de.lorberex.alise.db.repo;

import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeBerechtigung;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Terminalgruppen-Berechtigungen.
 */
public interface ITerminalgruppeBerechtigungRepository extends JpaRepository<TerminalgruppeBerechtigung, Long>,
        JpaSpecificationExecutor<TerminalgruppeBerechtigung> {
}
