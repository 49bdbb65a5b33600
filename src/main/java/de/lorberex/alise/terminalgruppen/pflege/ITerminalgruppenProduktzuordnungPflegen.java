package de.lorberex.alise.terminalgruppen.pflege;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;
import de.lorberex.alise.exception.AliseUniqueResultException;

/**
 * Pflege der Terminalgruppen-Produktzuordnungen: Anlegen einer neuen Zuordnung.
 */
public interface ITerminalgruppenProduktzuordnungPflegen {

    /** Meldungsschlüssel, wenn das Produkt der Gruppe schon zugeordnet ist (Argumente: Produkt, Gruppe). */
    String KEY_SCHON_ZUGEORDNET = "multiTerminalgruppenProduktzuordnung.tgpAlreadyExists";

    /**
     * Speichert die Zuordnung (Gruppe und Produkt gesetzt) und hängt sie an die gespeicherte Gruppe.
     *
     * @return die gespeicherte Zuordnung
     * @throws AliseUniqueResultException wenn das Produkt der Gruppe schon zugeordnet ist
     */
    ITerminalgruppeProduktzuordnung anlegen(ITerminalgruppeProduktzuordnung zuordnung)
            throws AliseUniqueResultException;
}
