package de.lorberex.alise.db.model.terminalgruppe;

/**
 * Die Typen einer Terminalgruppen-Produktzuordnung, die ohne zugeordnete Terminals sinnvoll sind.
 * Jede Konstante heißt genau wie eine Konstante von {@link TerminalGruppenType}, denn die Auswahl
 * wird mit TerminalGruppenType.valueOf(toString()) zurückgelesen.
 */
public enum TerminalGruppenTypeOhneTerminal {
    /** Keine Auswahl. */
    NONE,
    /** Die Zuordnung gilt für alle Terminals der Gruppe. */
    ALLE_TERMINALS;

    /**
     * Der gleichnamige {@link TerminalGruppenType}.
     */
    public TerminalGruppenType toTerminalGruppenType() {
        return TerminalGruppenType.valueOf(name());
    }
}
