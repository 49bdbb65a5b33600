/*
 * Serves a CSV download of registered transactions as a session-scoped ICEfaces Resource. Each
 * open() call has createCsv read the date range and type filter from HTTP session attributes,
 * fetch the matching records from the service and write them to a temp file. A header row precedes
 * one line per record. open() then updates lastModified, which changes calculateDigest, and
 * returns a stream that deletes the temp file on close. When the file cannot be written, createCsv
 * logs the error and returns null, and open() raises an IOException. writeHeader and writeLine
 * must keep the same 22 columns in the same order.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import com.icesoft.faces.context.FileResource;
import com.icesoft.faces.context.Resource;

import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.pvlight.dataaccess.model.register.TransaktionRegistriert;
import de.zenlevia.pvlight.client.services.TransaktionsregisterService;

import java.io.File;
import java.io.FilterInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import org.apache.commons.codec.binary.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Bean to provide a resource for downloads
 * 
 */
@Component
@Scope(value = "session")
public class TransaktionsRegisterExport implements Resource, Serializable {

    private static final long serialVersionUID = -9190642667037915134L;

    /**
     * Prefix shared by the digest text and the temp file name.
     */
    private static final String TRANSAKTIONS_REGISTER_EXPORT = "TransaktionsRegisterExport";

    private static Logger logger = LoggerFactory.getLogger(TransaktionsRegisterExport.class);

    /**
     * Set when the session bean is created and again whenever open() writes a new export.
     */
    private Date lastModified = new Date();

    @Autowired
    private TransaktionsregisterService transaktionsregisterService;

    /**
     * Source of csv_export_separator; createCsv uses ";" when reading it fails.
     */
    @Autowired
    private ConfigurationService configurationService;

    public TransaktionsRegisterExport() {
        super();
    }

    /**
     * Example: a lastModified of 1000 ms gives TransaktionsRegisterExport1000.
     */
    public String calculateDigest() {
        // Changes with every written export, so a new export is not taken for a cached old one.
        return TRANSAKTIONS_REGISTER_EXPORT + lastModified.getTime();
    }

    public Date lastModified() {
        return lastModified;
    }

    @Override
    @Transactional
    public InputStream open() throws IOException {
        // A new CSV is written on every open(), so each download reflects the filters in the
        // session at that moment. The file is deleted when the stream is closed.
        final File file = createCsv();
        // A null file means createCsv already logged an I/O or argument failure; the IOException
        // passes that failure on to the caller of open().
        if (file == null) {
            throw new IOException("Der Export des Transaktionsregisters konnte nicht erstellt werden.");
        }
        // Updated only once a file exists, so a failed export leaves calculateDigest unchanged.
        lastModified = new Date();

        FileResource res = new FileResource(file);
        return new FilterInputStream(res.open()) {
            @Override
            public void close() throws IOException {
                // The file stream is closed before the delete so the file is no longer held open;
                // deleteIfExists does nothing if the file is already gone.
                super.close();
                Files.deleteIfExists(file.toPath());
            }
        };
    }

    /**
     * Leaves the passed options unchanged.
     */
    @Override
    public void withOptions(Options options) throws IOException {
    }

    /**
     * Create the csv export from the filter values stored in the session
     * 
     * @return File the csv, or null if it could not be written
     */
    @Transactional
    private File createCsv() {
        // getSession(false) does not create a session, so a request without one gets null here,
        // and the getAttribute calls below then fail.
        HttpSession session = (HttpSession) FacesContext.getCurrentInstance().getExternalContext()
                .getSession(false);

        // The filters come from session attributes under these names; the casts require Date and
        // Integer values, while a missing attribute yields null.
        Date transTransaktionszeitpunktVon = (Date) session.getAttribute("transTransaktionszeitpunktVon");
        Date transTransaktionszeitpunktBis = (Date) session.getAttribute("transTransaktionszeitpunktBis");
        Integer logTransaktionstyp = (Integer) session.getAttribute("logTransaktionstyp");

        String seperator;
        try {
            // Any exception while reading the setting, not only a missing key, selects ";".
            seperator = configurationService.getAsString("csv_export_separator");
        } catch (Exception e) {
            seperator = ";";
        }

        try {
            // The service gets the two bounds and the type exactly as read, nulls included.
            Collection<TransaktionRegistriert> findAll = transaktionsregisterService.getEntitiesForExport(
                    transTransaktionszeitpunktVon, transTransaktionszeitpunktBis, logTransaktionstyp);

            // createTempFile puts generated characters between the timestamped prefix and .csv and
            // places the file in the default temporary directory.
            File tempFile = File.createTempFile(getTempFile(TRANSAKTIONS_REGISTER_EXPORT), ".csv");
            // FileWriter uses the platform default encoding, which decides how the umlauts in the
            // header are stored. The writer is closed on success and on failure.
            try (FileWriter writer = new FileWriter(tempFile)) {

                writeHeader(seperator, writer);

                // One line per record in the order the collection yields them; an empty collection
                // gives a file holding only the header.
                for (TransaktionRegistriert transaktion : findAll) {
                    writeLine(seperator, writer, transaktion);
                }
            }
            return tempFile;

        } catch (IOException e) {
            // Both caught failures end in the null return below, which open() turns into an
            // IOException.
            logger.error(e.getMessage(), e);
        } catch (IllegalArgumentException e) {
            logger.error(e.getMessage(), e);
        }

        return null;

    }

    /**
     * 
     * @param seperator
     *            the seperator
     * @param writer
     * @throws IOException
     */
    private void writeHeader(String seperator, FileWriter writer) throws IOException {
        // Twenty-two column names joined by the separator, with none after the last; writeLine
        // must keep the same order and count, so column 10 is logTransaktionszeitpunkt in both.
        StringBuilder header = new StringBuilder();
        // base
        header.append("TID").append(seperator);
        header.append("MID").append(seperator);
        header.append("logTransaktionsTypCode").append(seperator);
        header.append("ORG_ID").append(seperator);
        header.append("Rolle").append(seperator);
        header.append("transSequenzNummer").append(seperator);
        header.append("berKVP_ID").append(seperator);
        header.append("berNummer").append(seperator);
        header.append("produktNummer").append(seperator);
        header.append("logTransaktionszeitpunkt").append(seperator);

        // berechtigung

        header.append("Ber_Gültigkeitsbeginn").append(seperator);
        header.append("Ber_Gültigkeitsende").append(seperator);
        header.append("prodAbrechnungsVerfahren").append(seperator);
        header.append("berBezahlArt").append(seperator);
        header.append("berBezahlMittel").append(seperator);
        header.append("AusgabeTransaktionBerechtigung").append(seperator);
        header.append("BelastungstransaktionBerechtigung").append(seperator);
        header.append("BerechtigungTarifbereich").append(seperator);
        header.append("RuecknahmeTransaktionBerechtigung").append(seperator);
        header.append("Fahrttransaktion").append(seperator);
        header.append("EinzahlungsbelegBerechtigung").append(seperator);
        header.append("SperrtransaktionBerechtigung");
        // Each row ends with a single line feed.
        header.append("\n");
        writer.write(header.toString());
    }

    /**
     * Baut eine Linie in dem CVS
     * 
     * @param seperator
     *            the seperator
     * @param writer
     * @param transaktion
     * @throws IOException
     */
    private void writeLine(String seperator, FileWriter writer, TransaktionRegistriert transaktion) throws IOException {
        // Missing nested objects and null dates become empty fields, and dates are written as
        // milliseconds since the epoch.
        StringBuilder line = new StringBuilder();
        line.append(transaktion.getId()).append(seperator);
        line.append(transaktion.getMonitoring() != null ? transaktion.getMonitoring().getId() : "").append(seperator);
        // Values without a null check pass to StringBuilder.append as they are.
        line.append(transaktion.getTransTransaktionstyp()).append(seperator);
        line.append(
                transaktion.getTransaktionIDType() != null ? transaktion.getTransaktionIDType().getTransSenderID() : "")
                .append(seperator);
        line.append(
                transaktion.getTransaktionIDType() != null ? transaktion.getTransaktionIDType().getTransSenderRolle()
                        : "").append(seperator);
        line.append(
                transaktion.getTransaktionIDType() != null ? transaktion.getTransaktionIDType().getTransSequenznummer()
                        : "").append(seperator);
        line.append(transaktion.getBerechtigungID() != null ? transaktion.getBerechtigungID().getKvpID() : "").append(
                seperator);
        line.append(
                transaktion.getBerechtigungID() != null ? transaktion.getBerechtigungID().getBerechtigungNummer() : "")
                .append(seperator);
        line.append(transaktion.getProduktNummer()).append(seperator);
        line.append(transaktion.getLogTransaktionszeitpunkt() != null ? transaktion.getLogTransaktionszeitpunkt()
                .getTime() : "").append(seperator);

        // berechtigung
        line.append(
                transaktion.getBerGueltigkeitsbeginn() != null ? transaktion.getBerGueltigkeitsbeginn().getTime() : "")
                .append(seperator);
        line.append(transaktion.getBerGueltigkeitsende() != null ? transaktion.getBerGueltigkeitsende().getTime() : "")
                .append(seperator);
        line.append(transaktion.getProdAbrechnungsVerfahren()).append(seperator);
        line.append(transaktion.getBerBezahlArt()).append(seperator);
        // Byte arrays are written as lowercase hex, two characters per byte: the bytes 0x0A and
        // 0xFF give 0aff.
        line.append(transaktion.getBerBezahlMittel() != null ? Hex.encodeHexString(transaktion.getBerBezahlMittel())
                : "").append(seperator);
        line.append(
                transaktion.getAusgabeTransaktionBerechtigung() != null ? Hex.encodeHexString(transaktion
                        .getAusgabeTransaktionBerechtigung()) : "").append(seperator);
        line.append(
                transaktion.getBelastungstransaktionBerechtigung() != null ? Hex.encodeHexString(transaktion
                        .getBelastungstransaktionBerechtigung()) : "").append(seperator);
        line.append(
                transaktion.getBerechtigungTarifbereich() != null ? Hex.encodeHexString(transaktion
                        .getBerechtigungTarifbereich()) : "").append(seperator);
        line.append(
                transaktion.getRuecknahmeTransaktionBerechtigung() != null ? Hex.encodeHexString(transaktion
                        .getRuecknahmeTransaktionBerechtigung()) : "").append(seperator);
        line.append(
                transaktion.getFahrttransaktion() != null ? Hex.encodeHexString(transaktion.getFahrttransaktion()) : "")
                .append(seperator);
        line.append(
                transaktion.getEinzahlungsbelegBerechtigung() != null ? Hex.encodeHexString(transaktion
                        .getEinzahlungsbelegBerechtigung()) : "").append(seperator);
        // The last column has no trailing separator, matching the header.
        line.append(
                transaktion.getSperrtransaktionBerechtigung() != null ? Hex.encodeHexString(transaktion
                        .getSperrtransaktionBerechtigung()) : "");
        line.append("\n");
        writer.write(line.toString());
    }

    private String getTempFile(String filename) {
        // Result shape: the prefix, an underscore, eight date digits, T, six time digits, the
        // letter Z and three millisecond digits; Z is a quoted literal, and the time is in the
        // JVM's default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'SSS");
        Date date = new Date();

        StringBuilder sb = new StringBuilder();
        sb.append(filename).append("_").append(sdf.format(date));
        return sb.toString();
    }
}
