/*
 * Creates new, unsaved JPA entities behind the terminal group interfaces, so callers handle only
 * the interfaces. Each call returns a fresh instance.
 */
package de.lorberex.alise.factory;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeBerechtigung;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeBerechtigung;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeID;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeProduktzuordnung;

import org.springframework.stereotype.Component;

/**
 * Erzeugt die JPA-Entitäten hinter den Terminalgruppen-Schnittstellen.
 */
@Component
public class AliseFactory implements IAliseFactory {

    @Override
    public ITerminalgruppe createTerminalgruppe() {
        final Terminalgruppe terminalgruppe = new Terminalgruppe();
        // The group starts with an empty TerminalgruppeID, so callers can set number and PV id on
        // getTerminalGruppeId() without creating the key themselves.
        terminalgruppe.setTerminalGruppeId(new TerminalgruppeID());
        return terminalgruppe;
    }

    @Override
    public ITerminalgruppeProduktzuordnung createTerminalgruppeProduktzuordnung() {
        // No defaults are set: group, product, status and type stay null until the caller fills
        // them in.
        return new TerminalgruppeProduktzuordnung();
    }

    @Override
    public ITerminalgruppeBerechtigung createTerminalgruppeBerechtigung() {
        return new TerminalgruppeBerechtigung();
    }
}
