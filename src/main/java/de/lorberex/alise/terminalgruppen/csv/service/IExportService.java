/*
 * Exports three kinds of Terminalgruppen master data as files. Each export method has a Boolean
 * check that tells whether data of that kind exists.
 */
package de.lorberex.alise.terminalgruppen.csv.service;

import de.lorberex.alise.exception.AliseException;

import java.io.File;
import java.io.IOException;

/**
 * Export der Terminalgruppen-Stammdaten als CSV-Dateien.
 */
public interface IExportService {
    /**
     * In ExportService the returned file holds the unpacked CSV under a fixed name.
     */
    File exportTerminalgruppeBerechtigungen2File() throws AliseException, IOException;
    File exportTerminalgruppen2File() throws AliseException, IOException;
    Boolean exportTerminalgruppenAvailable();
    File exportTerminalgruppeProduktzuordnungen2File() throws AliseException, IOException;
    Boolean exportTerminalgruppeProduktzuordnungenAvailable();
    Boolean exportTerminalgruppeBerechtigungenAvailable();
}
