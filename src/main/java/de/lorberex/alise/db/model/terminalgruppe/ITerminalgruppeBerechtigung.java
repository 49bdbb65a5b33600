package de.lorberex.alise.db.model.terminalgruppe;

import de.lorberex.pvlight.dataaccess.model.KAOrganisation;

/**
 * Sicht auf eine Berechtigung, die einer KVP-Organisation (als AKVP oder BKVP) für eine
 * Terminalgruppen-Produktzuordnung erteilt ist.
 */
public interface ITerminalgruppeBerechtigung {

    Long getTgBerechtigungId();

    ITerminalgruppeProduktzuordnung getTerminalgruppeProduktzuordnung();

    void setTerminalgruppeProduktzuordnung(ITerminalgruppeProduktzuordnung terminalgruppeProduktzuordnung);

    KAOrganisation getKvp();

    void setKvp(KAOrganisation kvp);

    KVPType getKvpTyp();

    void setKvpTyp(KVPType kvpTyp);
}
