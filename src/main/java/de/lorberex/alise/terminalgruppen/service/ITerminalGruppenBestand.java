package de.lorberex.alise.terminalgruppen.service;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.model.terminalgruppe.KVPType;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeID;
import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.exception.AliseUniqueResultException;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;

import java.util.Collection;
import java.util.Optional;

/**
 * Bestand der Terminalgruppen, ihrer Produktzuordnungen und Berechtigungen: Abfragen und der Abgleich
 * der Zuordnungen eines Produkts.
 */
public interface ITerminalGruppenBestand {

    Boolean existsTerminalgruppen();

    Boolean existsTerminalgruppenProduktzuordnung();

    /**
     * Ob das Produkt einer Terminalgruppe zugeordnet ist.
     */
    boolean existsTerminalgruppenProduktzuordnung(Produktdaten produkt);

    Boolean existsTerminalgruppenBerechtigung();

    boolean existTerminalgruppe(TerminalgruppeID terminalgruppeId);

    /**
     * Die Produkte, die der Terminalgruppe noch nicht zugeordnet sind.
     */
    Collection<Produktdaten> getRestProduktdatenNotAddedTo(Long terminalgruppeId);

    /**
     * Speichert die neue Zuordnung.
     *
     * @throws AliseUniqueResultException wenn das Produkt der Gruppe schon zugeordnet ist
     */
    void addTerminalgruppenProduktzuordnung(ITerminalgruppeProduktzuordnung zuordnung)
            throws AliseUniqueResultException;

    Optional<ITerminalgruppe> getTerminalGruppe(Long id);

    Optional<ITerminalgruppeProduktzuordnung> getTerminalgruppenProduktzuordnung(Long id);

    /**
     * Die KVP-Organisationen (Rolle sys_kvp_rolle), die das Produkt laut KOSE-Konfiguration heute oder
     * künftig akzeptieren.
     */
    Collection<KAOrganisation> fidAllKvpAkzeptProduktnummer(Long produktNummer);

    /**
     * Die Organisationen, die für die Zuordnung als KVP des Typs noch berechtigt werden können: alle
     * ohne Berechtigung an der Zuordnung (ein KVP hat je Zuordnung höchstens eine, AKVP oder BKVP).
     */
    Collection<KAOrganisation> getOrgsAccordingToKVPTyp(Collection<KAOrganisation> organisationen, KVPType kvpTyp,
            ITerminalgruppeProduktzuordnung zuordnung);

    /**
     * Die Zuordnungen des Produkts, nach Terminalgruppennummer.
     */
    Collection<? extends ITerminalgruppeProduktzuordnung> getAllTerminalGruppenProduktzuordnungen(
            Produktdaten produkt);

    /**
     * Alle Terminalgruppen, nach Nummer.
     */
    Collection<Terminalgruppe> getAllTerminalGruppen();

    /**
     * Ordnet das Produkt genau den angegebenen Terminalgruppen zu: fehlende Zuordnungen werden
     * (inaktiv, Typ ALLE_TERMINALS) angelegt, die der übrigen Gruppen entfernt; eine Zuordnung mit
     * Berechtigungen bleibt und wird als Hinweis gemeldet.
     */
    ISyncStatistic<ITerminalgruppeProduktzuordnung> syncTerminalgruppenProduktzuordnung(Produktdaten produkt,
            Collection<Terminalgruppe> terminalgruppen) throws AliseException;
}
