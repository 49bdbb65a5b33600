package de.lorberex.alise.db.repo;

import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeID;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Terminalgruppen.
 */
public interface ITerminalgruppeRepository extends JpaRepository<Terminalgruppe, Long>,
        JpaSpecificationExecutor<Terminalgruppe> {

    /**
     * Liefert die Terminalgruppe mit dieser Kennung (Nummer und PV-ID); null, wenn es keine gibt.
     */
    Terminalgruppe findOneByTerminalGruppeId(TerminalgruppeID terminalGruppeId);
}
