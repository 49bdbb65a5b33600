package de.lorberex.alise.terminalgruppen.csv.service;

import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.rmi.service.IAliseWsControlService;
import de.lorberex.alise.terminalgruppen.service.ITerminalGruppenBestand;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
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
        // This relative name resolves against the working directory, and the same name is used on
        // every call, so each export replaces the file from the previous one as a whole.
        File destination = new File("terminalgruppeberechtigung.csv");
        writeExportContent2File(zipContent, destination);
        return destination;
    }

    @Override
    public File exportTerminalgruppen2File() throws AliseException, IOException {

        // Aufruf des Export Services auf Server - liefert einen gezippten CSV Stream
        final byte[] zipContent = aliseWsControlService.exportTerminalgruppen();
        File destination = new File("terminalgruppen.csv");
        writeExportContent2File(zipContent, destination);
        return destination;
    }

    @Override
    public File exportTerminalgruppeProduktzuordnungen2File() throws AliseException, IOException {

        // Aufruf des Export Services auf Server - liefert einen gezippten CSV Stream
        final byte[] zipContent = aliseWsControlService.exportTerminalgruppeProduktzuordnungen();
        File destination = new File("terminalgruppenproduktzuordnungen.csv");
        writeExportContent2File(zipContent, destination);
        return destination;
    }

    /**
     * Unpacks the gzip bytes into a file of its own beside destination and then moves it over
     * destination in one step, so an export running at the same time never reads a half written file.
     */
    private void writeExportContent2File(byte[] zipContent, File destination) throws IOException {
        // Aufbau eines InputStreams in das Byte Array zur weiteren Bearbeitung
        ByteArrayInputStream dataByteArray = new ByteArrayInputStream(zipContent);
        BufferedInputStream bf = new BufferedInputStream(dataByteArray);
        // The GZIPInputStream constructor reads the gzip header at once, so content that is not
        // gzip fails here with an IOException before the destination file is written.
        File teil = File.createTempFile(destination.getName(), ".tmp", destination.getAbsoluteFile().getParentFile());
        try (GZIPInputStream zip = new GZIPInputStream(bf)) {
            FileUtils.copyInputStreamToFile(zip, teil);
            Files.move(teil.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } finally {
            Files.deleteIfExists(teil.toPath());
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
