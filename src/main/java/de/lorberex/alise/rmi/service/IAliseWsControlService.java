package de.lorberex.alise.rmi.service;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeBerechtigung;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.model.terminalgruppe.TerminalGruppenType;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeBerechtigung;
import de.lorberex.alise.exception.AliseDeleteException;
import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.terminalgruppen.csv.model.CsvImportStatistic;
import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.parser.exceptions.PvProtocolException;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;

import java.util.List;

/**
 * Steuerschnittstelle des ALiSe-Servers (Aktionslisten-Service), der in einem eigenen Prozess läuft: Pflege der
 * Terminalgruppen, ihrer Produktzuordnungen und Berechtigungen, deren CSV-Import und -Export (gzip-gepackt),
 * Import der Produktdaten und Abruf der KOSE-Konfiguration.
 */
public interface IAliseWsControlService {

    // ---------------------------------------------------------------- CSV-Export (gzip-gepacktes CSV)

    byte[] exportTerminalgruppen() throws AliseException;

    byte[] exportTerminalgruppeProduktzuordnungen() throws AliseException;

    byte[] exportTerminalgruppeBerechtigungen() throws AliseException;

    // ---------------------------------------------------------------- CSV-Import (gzip-gepacktes CSV)

    CsvImportStatistic importTerminalgruppen(byte[] gzipCsv) throws AliseException;

    CsvImportStatistic importTerminalgruppeProduktzuordnungen(byte[] gzipCsv) throws AliseException;

    CsvImportStatistic importTerminalgruppeBerechtigungen(byte[] gzipCsv) throws AliseException;

    // ---------------------------------------------------------------- Terminalgruppen

    /** Sendet die neu angelegte Berechtigung (TXAMKTGBer, Einfügung) an den KVP. */
    void sendTXAMKTGBerInsertion(ITerminalgruppeBerechtigung berechtigung) throws AliseException;

    void updateTerminalgruppe(Terminalgruppe terminalgruppe) throws AliseException;

    /** Löscht die Terminalgruppe; AliseDeleteException (mit Message-Key), wenn sie nicht gelöscht werden darf. */
    void deleteTerminalgruppe(Terminalgruppe terminalgruppe) throws AliseDeleteException, AliseException;

    /** Setzt den Status (true = aktiv) der Produktzuordnung. */
    void aendernStatus(ITerminalgruppeProduktzuordnung produktzuordnung, Boolean status) throws AliseException;

    void changeTGType(ITerminalgruppeProduktzuordnung produktzuordnung, TerminalGruppenType typ)
            throws AliseException;

    /** Legt die Berechtigung an und liefert sie gespeichert zurück. */
    ITerminalgruppeBerechtigung addTermianlgruppeBerechtigung(ITerminalgruppeBerechtigung berechtigung)
            throws AliseException;

    void deleteTerminalgruppeBerechtigung(TerminalgruppeBerechtigung berechtigung) throws AliseException;

    /** Setzt für das Produkt die Zuordnungen der aktiven Terminalgruppen aktiv, die der inaktiven inaktiv. */
    void changeStatus(Produktdaten produkt, List<ITerminalgruppe> aktive, List<ITerminalgruppe> inaktive)
            throws AliseException;

    // ---------------------------------------------------------------- Produktdaten, KOSE, Zeitplan

    /** Importiert das Produktdaten-XML und liefert das Protokoll. */
    StringBuilder importProduktdaten(String xml) throws PvProtocolException;

    /** Ruft die KOSE-Konfiguration ab und liefert das Protokoll. */
    StringBuilder koseKonfigurationAbrufen() throws PVLightException;

    /** Der Zeitpunkt (Cron-Ausdruck) der Bereitstellung der Aktionslisten hat sich geändert. */
    void bereitstellungsZeitpunktChanged(String zeitpunkt) throws AliseException;
}
