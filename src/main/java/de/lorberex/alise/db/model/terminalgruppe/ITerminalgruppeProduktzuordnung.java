package de.lorberex.alise.db.model.terminalgruppe;

import de.lorberex.pvlight.dataaccess.model.Produktdaten;

import java.util.List;

/**
 * Sicht auf die Zuordnung eines Produkts zu einer Terminalgruppe, mit Status (true = aktiv), Typ,
 * den zugeordneten Terminals und den vergebenen Berechtigungen.
 */
public interface ITerminalgruppeProduktzuordnung {

    Long getTgProduktzuordnungId();

    Produktdaten getProdukt();

    void setProdukt(Produktdaten produkt);

    ITerminalgruppe getTerminalgruppe();

    void setTerminalgruppe(ITerminalgruppe terminalgruppe);

    /**
     * true = aktiv, false = inaktiv, null = nicht gesetzt.
     */
    Boolean getTerminalgruppeStatus();

    void setTerminalgruppeStatus(Boolean terminalgruppeStatus);

    TerminalGruppenType getTerminalgruppeTyp();

    void setTerminalgruppeTyp(TerminalGruppenType terminalgruppeTyp);

    List<TerminalProduktzuordnung> getTerminalProduktzuordnungen();

    List<ITerminalgruppeBerechtigung> getTerminalgruppeBerechtigungen();

    /**
     * Hängt die Berechtigung an und setzt bei ihr diese Zuordnung.
     */
    void addTerminalgruppeBerechtigung(ITerminalgruppeBerechtigung terminalgruppeBerechtigung);
}
