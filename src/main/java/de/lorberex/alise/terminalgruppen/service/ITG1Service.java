package de.lorberex.alise.terminalgruppen.service;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeBerechtigung;
import de.lorberex.alise.exception.AliseException;

import java.util.function.Function;

/**
 * Vorbelegung von Terminalgruppen, vor allem der Terminalgruppe 1 "Alle Terminals" des PV: jedes
 * Produkt des PV ist aktiv für alle Terminals zugeordnet, und jeder für das PV relevante KVP, der das
 * Produkt akzeptiert, ist dafür als BKVP berechtigt.
 */
public interface ITG1Service {

    /**
     * Legt die Terminalgruppe mit der Vorbelegung an.
     *
     * @param terminalgruppe neue Gruppe (Nummer und Bezeichnung gesetzt)
     * @param pvId Organisations-ID des PV (sys_pv_org_id); seine Produkte werden zugeordnet
     * @param kvpRolle Rolle der KVP-Organisationen (sys_kvp_rolle)
     * @param sender sendet jede angelegte Berechtigung und liefert null oder den Fehler; null sendet nicht
     * @throws AliseException wenn eine Berechtigung nicht gesendet werden konnte (nichts wird angelegt)
     */
    void erstelleDefaultKonfiguration(ITerminalgruppe terminalgruppe, int pvId, int kvpRolle,
            Function<ITerminalgruppeBerechtigung, Exception> sender) throws AliseException;

    /**
     * Passt nach einer Änderung der KVP-Organisation deren Berechtigungen in Terminalgruppe 1 an: sie
     * ist für jedes Produkt berechtigt, das sie akzeptiert, solange sie für das PV relevant ist, sonst
     * für keines.
     *
     * @throws AliseException wenn Terminalgruppe 1 oder die Organisation fehlt
     */
    void anpassungBerechtigungTG1Konfiguration(Integer organisationsId) throws AliseException;
}
