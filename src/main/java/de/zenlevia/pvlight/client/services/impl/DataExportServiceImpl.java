/*
 * Builds a SQL script that replaces selected configuration parameters, TxA mapping rows, product
 * data and message configuration rows in a database, writes it to a file and returns that file's
 * path. export() resets the shared field sql to a header comment with a timestamp. It then calls
 * the four generators in a fixed order, and each appends one delete statement followed by one
 * insert per row. A section is skipped when its source yields no rows. Text values pass through
 * sqlText and escapeSql, timestamps through sqlZeitpunkt, and other values are concatenated as
 * they print.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.client.dto.MeldungKonfigDto;
import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.jaws.model.konfiguration.ConfigurationParameter;
import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.jaws.service.MeldungKonfigService;
import de.lorberex.pvlight.share.dto.ProduktdatenDto;
import de.lorberex.pvlight.share.dto.TXAVerweiseDto;
import de.zenlevia.pvlight.client.services.DataExportService;
import de.zenlevia.pvlight.client.services.ProduktdatenService;
import de.zenlevia.pvlight.client.services.TxaVerweiseService;

import java.io.File;
import java.io.IOException;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("DataExportService")
public class DataExportServiceImpl implements DataExportService {

    private static Logger logger = LoggerFactory.getLogger(DataExportServiceImpl.class);

    /**
     * Left open on purpose: generateSQLSystemParameter appends the quoted keys and closes the list
     * with ");".
     */
    private static final String    DEL_SYS_CONF = "DELETE FROM sys_configurationparameter WHERE sys_configurationparameter.confkey IN (";
    private static final String    DEL_SYS_TXA  = "DELETE FROM sys_txa_verweise;\n";
    private static final String    DEL_PV_PROD  = "DELETE FROM pv_produktdaten;\n";
    private static final String    DEL_MS_MELD  = "DELETE FROM ms_meldungkonfig;\n";

    private static final String    INS_SYS_CONF = "INSERT INTO sys_configurationparameter(confkey, conftype, confvalue, description, parameterart, export) VALUES (";
    private static final String    INS_SYS_TXA  = "INSERT INTO sys_txa_verweise(ablehnungsgrund, pvscode, vdv_ka_code) VALUES (";
    private static final String    INS_PV_PROD  = "INSERT INTO pv_produktdaten(aufbauproduktspezifischerteil, bezeichnung, medienart, organisationid, produktnummer, pruefung) VALUES (";
    private static final String    INS_MS_MELD  = "INSERT INTO ms_meldungkonfig(beschreibung, code, gueltigvon, gueltigbis, name, ms_mc_id, ms_mo_id) VALUES (";

    private static final String    TITLE        = "Stamm- und Konfigurationsdaten Export";

    @Autowired
    private ConfigurationService   configurationService;

    @Autowired
    private TxaVerweiseService     txaVerweiseService;

    @Autowired
    private ProduktdatenService    produktdatenService;

    @Autowired
    private MeldungKonfigService   meldungKonfigService;

    /**
     * Holds the script built during one export call; only export resets it, so the generators must
     * run after that reset.
     */
    private String                 sql;

    /**
     * Fallback file name used by write2File when no export path is configured.
     */
    private static final String    DEF_EXP     = "configuration_data_export.sql";

    @PostConstruct
    public void init() {

    }

    @Override
    public String export() throws Exception {
        Date now = new Date();
        // Used only for the header line, so its pattern with dots in the time does not need to be
        // readable by SQL.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH.mm.ss");

        this.sql = "-- " + TITLE + "\n";
        this.sql += "-- " + sdf.format(now) + "\n\n";

        // Each call appends its own section to sql, so this order is the order of the statements
        // in the script.
        generateSQLSystemParameter();
        generateSQLTXAVerweise();
        generateSQLProduktdaten();
        generateSQLMeldungskonfiguration();

        logger.debug(this.sql);
        return write2File(this.sql);
    }

    /**
     * Verdoppelt einfache Hochkommas, damit der Wert innerhalb eines
     * SQL-String-Literals sicher ist.
     */
    private static String escapeSql(Object value) {
        // A null value becomes the text "null"; values that may be null go through sqlText.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Schreibt einen Wert als SQL-String-Literal; ohne Wert NULL.
     */
    private static String sqlText(Object value) {
        // Example: O'Brien becomes 'O''Brien'. A null becomes the unquoted keyword NULL, never the
        // quoted text 'null'.
        return value == null ? "NULL" : "'" + escapeSql(value) + "'";
    }

    /**
     * Schreibt einen Zeitpunkt als Literal, das die Datenbank als Timestamp liest; ohne Zeitpunkt
     * NULL.
     */
    private static String sqlZeitpunkt(Date zeitpunkt) {
        // A new formatter is created per call, and it formats in the JVM default time zone.
        return zeitpunkt == null ? "NULL" : "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(zeitpunkt) + "'";
    }

    /**
     * Holt sich alle Konf-Parameter aus der sys_configurationparameter Tabelle,
     * transformiert die zum Export markierten in die entsprechende SQL Syntax
     * und schreibt das erzeugte SQL in das Member sql
     */
    private void generateSQLSystemParameter() {
        String deleteSQL = DEL_SYS_CONF;
        String insertSQL = "";
        // Counts the exported keys; drives both the line breaks in the IN list and whether any
        // section is written.
        int ct = 0;

        List<ConfigurationParameter> list = new ArrayList<>();
        list = configurationService.getAllConfigParameter();

        // With no parameters, or none marked for export, nothing is appended and the target table
        // is left untouched.
        if (list.size() > 0) {
            for (ConfigurationParameter cp : list) {
                if (cp.isExport()) {
                    deleteSQL += "'" + escapeSql(cp.getConfKey()) + "',";
                    // The check runs before ct++, so a newline follows the 1st, 5th, 9th key and
                    // so on: ct 0 breaks after the first key, ct 4 after the fifth.
                    if (ct % 4 == 0) {
                        deleteSQL += "\n";
                    }
                    ct++;

                    insertSQL += INS_SYS_CONF;
                    insertSQL += "'" + escapeSql(cp.getConfKey()) + "'," + sqlText(cp.getConfType()) + ","
                            + sqlText(cp.getConfValue()) + "," + sqlText(cp.getDescription()) + ","
                            + sqlText(cp.getParameterArt()) + ", true" + ");\n";
                }
            }
            if (ct > 0) {
                // Hintere Beistrich und Newline entfernen
                if (deleteSQL.endsWith("\n")) {
                    // The newline goes first only when the last key got one, as with 1 or 5 keys.
                    // With 2 keys the list ends "'a',\n'b'," and only the comma is cut.
                    deleteSQL = deleteSQL.substring(0, deleteSQL.length() - 1);
                }
                deleteSQL = deleteSQL.substring(0, deleteSQL.length() - 1);
                deleteSQL += ");\n";
                // The delete removes only the exported keys before the inserts re-create them, so
                // other parameters in the target stay.
                this.sql += deleteSQL + insertSQL + "\n";
            }
        }
    }

    /**
     * Erzeugt das SQL Delete und Insert Statement für die Überleitungstabelle
     * der TxA-Codes
     */
    private void generateSQLTXAVerweise() {
        // Empties the whole table, so rows absent from the source are lost when the script runs.
        String deleteSQL = DEL_SYS_TXA;
        String insertSQL = "";

        Collection<TXAVerweiseDto> collection = this.txaVerweiseService.getAllEntities();
        for (TXAVerweiseDto txa : collection) {
            insertSQL += INS_SYS_TXA;
            // pvsCode and vdv_ka_code are written unquoted as they print; a null prints as null,
            // which SQL reads as NULL.
            insertSQL += sqlText(txa.getAblehnungsGrund()) + "," + txa.getPvsCode() + ","
                    + txa.getVdv_ka_code() + ");\n";
        }

        // With an empty source, no delete is emitted and the existing rows stay.
        if (!collection.isEmpty()) {
            this.sql += deleteSQL + insertSQL + "\n";
        }
    }

    /**
     * Erzeugt das SQL Delete und Insert für die Produktdaten
     */
    private void generateSQLProduktdaten() {
        String deleteSQL = DEL_PV_PROD;
        String insertSQL = "";

        Collection<ProduktdatenDto> collection = this.produktdatenService.getAllEntities();
        for (ProduktdatenDto prod : collection) {
            insertSQL += INS_PV_PROD;
            // getProduktId() must not return null, or building the line throws a
            // NullPointerException.
            insertSQL += prod.getAufbauProduktspezifischerTeil() + "," + sqlText(prod.getBezeichnung()) + ","
                    + prod.getMedienart() + "," + prod.getProduktId().getOrganisationID() + ","
                    + prod.getProduktId().getProduktNummer()
                    + "," + prod.getPruefung() + ");\n";
        }

        if (!collection.isEmpty()) {
            this.sql += deleteSQL + insertSQL + "\n";
        }
    }

    /**
     * Erzeugt das SQL Delete und Insert für die Meldungskonfiguration
     */
    private void generateSQLMeldungskonfiguration() {
        String deleteSQL = DEL_MS_MELD;
        String insertSQL = "";

        List<MeldungKonfigDto> list = new ArrayList<>();
        list = this.meldungKonfigService.getAll();

        if (list.size() > 0) {
            for (MeldungKonfigDto mk : list) {
                insertSQL += INS_MS_MELD;
                // Validity dates are written as timestamps, a missing one as NULL.
                insertSQL += sqlText(mk.getBeschreibung()) + "," + mk.getCode() + ","
                        + sqlZeitpunkt(mk.getGueltigVon()) + ","
                        + sqlZeitpunkt(mk.getGueltigBis()) + ","
                        + sqlText(mk.getName()) + "," + mk.getMeldungsKlasse().getId() + ","
                        + mk.getModul().getId() + ");\n";
            }
            this.sql += deleteSQL + insertSQL + "\n";

        }

    }

    /**
     * Resolves the target in order: the configured parameter value, then java.io.tmpdir plus
     * DEF_EXP, then DEF_EXP in the working directory.
     */
    private String write2File(String text) throws IOException {
        Path target = null;
        Path file = null;
        File tmpDir = null;

        try {
            ConfigurationParameter confParam = this.configurationService
                    .getConfParam(ConfigParameterPVLight.sys_config_export_directory_file.toString());
            if (confParam.getConfValue() == null || confParam.getConfValue().isEmpty()) {
                logger.warn("Configuration parameter sys_config_export_directory_file is null or empty.");
                // An empty or null value is raised as NoResultException so it takes the same
                // fallback as a missing parameter.
                throw new NoResultException();
            }
            target = Paths.get(confParam.getConfValue());
        } catch (NoResultException nrex) {
            logger.warn("Configuration parameter sys_config_export_directory_file not set.");
            try {
                tmpDir = SystemUtils.getJavaIoTmpDir();
                if (tmpDir == null) {
                    target = Paths.get("./" + DEF_EXP);
                } else {
                    target = Paths.get(tmpDir + "/" + DEF_EXP);
                }
            } catch (SecurityException sex) {
                // If reading the temp directory property is refused, the fallback is a relative
                // path in the working directory.
                logger.warn("System doesn't allow access to system property JavaIOTmpDir.");
                target = Paths.get("./" + DEF_EXP);
            }
        }

        // Löschen der vorhandenen Datei auf dem Client nur dann, wenn nicht
        // Pfad
        // sondern Datei angegeben wurde
        if (!Files.isDirectory(target, LinkOption.NOFOLLOW_LINKS)) {
            // Deleting first keeps createFile from failing on an existing file. If the target is a
            // directory, it is kept, and createFile then throws FileAlreadyExistsException, which
            // passes through unchanged.
            Files.deleteIfExists(target);
        }

        try {
            file = Files.createFile(target);
            // getBytes uses the platform default charset.
            Files.write(file, text.getBytes());
        } catch (AccessDeniedException | NoSuchFileException ex) {
            // Only access-denied and missing-parent errors are turned into this message asking for
            // a full path with a file name; other IOExceptions pass through unchanged.
            throw new IOException("Bitte vollständigen und gültigen Pfad mit Dateinamen angeben!");
        }

        // Returns the path as resolved, which may be relative.
        return target.toString();
    }

}
