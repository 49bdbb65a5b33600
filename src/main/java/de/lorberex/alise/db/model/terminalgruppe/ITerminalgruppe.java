package de.lorberex.alise.db.model.terminalgruppe;

import java.util.List;

/**
 * Sicht auf eine Terminalgruppe mit ihren Produktzuordnungen.
 */
public interface ITerminalgruppe {

    Long getId();

    /**
     * Nie null: Nummer und PV-ID der Gruppe.
     */
    TerminalgruppeID getTerminalGruppeId();

    void setTerminalGruppeId(TerminalgruppeID terminalGruppeId);

    String getBezeichnung();

    void setBezeichnung(String bezeichnung);

    String getZusatzinfo();

    void setZusatzinfo(String zusatzinfo);

    /**
     * Die Produktzuordnungen der Gruppe; die Liste ist die der Gruppe selbst und änderbar.
     */
    List<ITerminalgruppeProduktzuordnung> getTerminalgruppeProduktzuordnungen();

    /**
     * Hängt die Zuordnung an und setzt bei ihr diese Gruppe.
     */
    void addTerminalgruppeProduktzuordnung(ITerminalgruppeProduktzuordnung terminalgruppeProduktzuordnung);

    /**
     * Nimmt die Zuordnung aus der Liste der Gruppe (gleich über equals).
     */
    void removeTerminalgruppeProduktzuordnung(ITerminalgruppeProduktzuordnung terminalgruppeProduktzuordnung);
}
