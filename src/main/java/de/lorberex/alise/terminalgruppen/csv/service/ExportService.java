package de.lorberex.alise.terminalgruppen.csv.service;

import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.rmi.service.IAliseWsControlService;
import de.lorberex.alise.terminalgruppen.service.ITerminalGruppenBestand;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service, welcher die Exports der Stammdaten durchführt (als CSV).
 * Hierzu wird der Server Service aufgerufen "exportTerminalgruppenBerechtigungen" etc.
 * Dieser liefert ein Byte Array zurück, mit einem gezippten CSV File.
 * Dieses gezippte CSV File wird dann zunächst entpackt, in eine Datei geschrieben
 * und als File (nicht als Byte Array) zurückgeliefert.
 */
@Service
public class ExportService implements IExportService {

    @Autowired
    private IAliseWsControlService aliseWsControlService;

    @Autowired
    private ITerminalGruppenBestand terminalGruppenBestand;

    @Override
    public File exportTerminalgruppeBerechtigungen2File() throws AliseException, IOException {

        // Aufruf des Export Services auf Server - liefert einen gezippten CSV Stream
        final byte[] zipContent = aliseWsControlService.exportTerminalgruppeBerechtigungen();
        // Each call writes into its own new temporary folder, so concurrent exports never share a
        // file; the file name stays the same for the download.
        File destination = new File(Files.createTempDirectory("export").toFile(), "terminalgruppeberechtigung.csv");
        writeExportContent2File(zipContent, destination);
        return destination;
    }

    @Override
    public File exportTerminalgruppen2File() throws AliseException, IOException {

        // Aufruf des Export Services auf Server - liefert einen gezippten CSV Stream
        final byte[] zipContent = aliseWsControlService.exportTerminalgruppen();
        File destination = new File(Files.createTempDirectory("export").toFile(), "terminalgruppen.csv");
        writeExportContent2File(zipContent, destination);
        return destination;
    }

    @Override
    public File exportTerminalgruppeProduktzuordnungen2File() throws AliseException, IOException {

        // Aufruf des Export Services auf Server - liefert einen gezippten CSV Stream
        final byte[] zipContent = aliseWsControlService.exportTerminalgruppeProduktzuordnungen();
        File destination = new File(Files.createTempDirectory("export").toFile(), "terminalgruppenproduktzuordnungen.csv");
        writeExportContent2File(zipContent, destination);
        return destination;
    }

    /**
     * Unpacks the gzip bytes and writes the plain CSV to destination.
     */
    private void writeExportContent2File(byte[] zipContent, File destination) throws IOException {
        // Aufbau eines InputStreams in das Byte Array zur weiteren Bearbeitung
        ByteArrayInputStream dataByteArray = new ByteArrayInputStream(zipContent);
        BufferedInputStream bf = new BufferedInputStream(dataByteArray);
        // The GZIPInputStream constructor reads the gzip header at once, so content that is not
        // gzip fails here with an IOException before the destination file is written.
        try (GZIPInputStream zip = new GZIPInputStream(bf)) {
            FileUtils.copyInputStreamToFile(zip, destination);
        }
    }

    @Override
    public Boolean exportTerminalgruppenAvailable() {
        return terminalGruppenBestand.existsTerminalgruppen();
    }

    @Override
    public Boolean exportTerminalgruppeProduktzuordnungenAvailable() {
        return terminalGruppenBestand.existsTerminalgruppenProduktzuordnung();
    }

    @Override
    public Boolean exportTerminalgruppeBerechtigungenAvailable() {
        return terminalGruppenBestand.existsTerminalgruppenBerechtigung();
    }
}
