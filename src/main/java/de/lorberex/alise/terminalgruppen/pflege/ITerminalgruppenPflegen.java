package de.lorberex.alise.terminalgruppen.pflege;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppe;

/**
 * Pflege der Terminalgruppen: Anlegen einer neuen Gruppe.
 */
public interface ITerminalgruppenPflegen {

    /**
     * Speichert die neue Terminalgruppe (Nummer und PV-ID sind gesetzt und noch nicht vergeben).
     *
     * @return die gespeicherte Gruppe
     */
    ITerminalgruppe anlegen(ITerminalgruppe terminalgruppe);
}
