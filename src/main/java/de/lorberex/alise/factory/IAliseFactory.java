package de.lorberex.alise.factory;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeBerechtigung;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;

/**
 * Erzeugt neue, noch nicht gespeicherte Terminalgruppen-Objekte.
 */
public interface IAliseFactory {

    /**
     * Neue Terminalgruppe mit leerer, aber vorhandener Kennung (TerminalgruppeID) und ohne
     * Produktzuordnungen.
     */
    ITerminalgruppe createTerminalgruppe();

    /**
     * Neue Produktzuordnung ohne Gruppe, Produkt, Status und Typ.
     */
    ITerminalgruppeProduktzuordnung createTerminalgruppeProduktzuordnung();

    /**
     * Neue Berechtigung ohne Zuordnung, KVP und KVP-Typ.
     */
    ITerminalgruppeBerechtigung createTerminalgruppeBerechtigung();
}
