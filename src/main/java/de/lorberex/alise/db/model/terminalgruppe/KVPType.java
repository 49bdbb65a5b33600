package de.lorberex.alise.db.model.terminalgruppe;

/**
 * Rolle des Kundenvertragspartners, für den eine Terminalgruppen-Berechtigung vergeben wird:
 * AKVP (Auftraggeber) oder BKVP (Berechtigungs-KVP).
 */
public enum KVPType {
    AKVP,
    BKVP
}
