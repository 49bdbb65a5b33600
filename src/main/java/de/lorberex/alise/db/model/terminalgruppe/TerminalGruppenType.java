package de.lorberex.alise.db.model.terminalgruppe;

/**
 * Typ einer Terminalgruppen-Produktzuordnung. NONE steht für "nicht gewählt" und wird nie
 * gespeichert. Die Namen werden als Auswahlwert angezeigt und mit valueOf zurückgelesen, toString()
 * ist deshalb name().
 * <p>
 * Jede Konstante von {@link TerminalGruppenTypeOhneTerminal} gibt es hier mit gleichem Namen.
 */
public enum TerminalGruppenType {
    /** Keine Auswahl. */
    NONE,
    /** Die Zuordnung gilt für alle Terminals der Gruppe, ohne eigene Terminalliste. */
    ALLE_TERMINALS,
    /** Die Zuordnung gilt nur für die zugeordneten Terminals. */
    POSITIVLISTE,
    /** Die Zuordnung gilt für alle Terminals außer den zugeordneten. */
    NEGATIVLISTE
}
