/*
 * Backs a JSF upload page that imports a CSV file into one of three terminal-group data sets.
 * loadImport reads the import kind from the upload component's attribute and maps it through
 * ImportType to a target page, a message key prefix and an import call. It then passes the first
 * uploaded file to importCSVFile, which gzips the bytes and sends them to the Alise control
 * service. The outcome is kept in the flag and message fields, which the page reads through the
 * getters and clears through the hide methods. VIEW_NAME is set on each upload and returned by
 * both navigation methods.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import com.icesoft.faces.context.Resource;
import com.icesoft.faces.context.StringResource;

import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.rmi.service.IAliseWsControlService;
import de.lorberex.alise.terminalgruppen.csv.model.CsvImportStatistic;
import de.lorberex.jaws.client.FacesUtils;
import de.zenlevia.pvlight.client.spring.BackingBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.icefaces.ace.component.fileentry.FileEntry;
import org.icefaces.ace.component.fileentry.FileEntryEvent;
import org.icefaces.ace.component.fileentry.FileEntryResults;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.jsf.FacesContextUtils;

@BackingBean
public class CSVImportBean implements ICSVImportBean {

    
    /**
     * Target page of the most recent upload. It is empty until loadImport sets it from the
     * ImportType, and it is returned as the outcome by refreshDtosAndGetPageViewName and
     * executeImport.
     */
    private String VIEW_NAME = "";
    
    /**
     * Logger.
     */
    private static final Logger LOG = LoggerFactory.getLogger(CSVImportBean.class);

    
    /**
     * Each show flag decides whether its message is rendered. messageDetail is shared by the
     * success and error paths, so hiding either message clears it.
     */
    private boolean showErrorMessage;
    private boolean showSuccessMessage;
    private String errorMessage;
    private String successMessage;
    private String messageDetail;
    /**
     * Set by downloadMessage after it builds the download resource; only the setter resets it.
     */
    private boolean showResource = false;

    @Autowired
    private IAliseWsControlService aliseWsControlService;

    /**
     * Text download of messageDetail. getResource creates it on first use, and each
     * downloadMessage call replaces it.
     */
    private StringResource resource = null;
    

    /**
     * Refreshes the given bean's data, if one is given, before navigating. A refresh failure is
     * only logged, so the method still returns VIEW_NAME.
     */
    @Override
    public String refreshDtosAndGetPageViewName(RefreshableBean rBean) {
        try {
            if ( rBean != null ) {
                rBean.refreshDtos();
            }
        } catch ( Exception e ) {
            LOG.warn("could not refresh dtos in backingbean view", e);
        }

        return VIEW_NAME;
    }

    /**
     * Maps the lower-case key from the page to the page shown afterwards, the prefix for message
     * keys and the service call that imports the gzipped bytes. NONE, used for an empty key, has a
     * strategy that always throws, so importCSVFile reports it as an import error.
     */
    private enum ImportType {
        NONE("none", "", "", (f, iService) -> {
            throw new AliseException("no strategy set", new UnsupportedOperationException());
        }),

        TERMINALGRUPPEN("terminalgruppen", "terminalgruppen", "terminalgruppen", (f, iService) -> iService.importTerminalgruppen(f)),

        TERMINALGRUPPENPRODUKTZUORDNUNG("terminalgruppenproduktzuordnung", "terminalgruppeProduktzuordnungDetails", "terminalgruppenProduktZuordnung", (f, iService) -> iService.importTerminalgruppeProduktzuordnungen(f)),

        TERMINALGRUPPENBERECHTIGUNG("terminalgruppenberechtigung", "terminalgruppeBerechtigung", "terminalgruppenBerechtigung", (f, iService) -> iService.importTerminalgruppeBerechtigungen(f))

        ;

        private final String key;
        private final String msgKey;
        private final String page;
        private final BiFunctionThatThrows<byte[], IAliseWsControlService, CsvImportStatistic> strategy;

        /**
         * Arguments come in the order key, page, msgKey. For TERMINALGRUPPENPRODUKTZUORDNUNG this
         * gives the page terminalgruppeProduktzuordnungDetails and the message prefix
         * terminalgruppenProduktZuordnung.
         */
        private ImportType(String key, String page, String msgKey, BiFunctionThatThrows<byte[], IAliseWsControlService, CsvImportStatistic> strategy) {
            this.key = key;
            this.page = page;
            this.msgKey = msgKey;
            this.strategy = strategy;
        }

        public BiFunctionThatThrows<byte[], IAliseWsControlService, CsvImportStatistic> getStrategy() {
            return strategy;
        }

        public String getPage() {
            return page;
        }

        public String getMsgKey() {
            return msgKey;
        }

        /**
         * A null or empty value gives NONE. Any other value must match a key exactly, case
         * included, so callers lower-case it first. An unknown value throws
         * IllegalArgumentException.
         */
        public static ImportType fromValue(String v) {
            if ( StringUtils.isEmpty(v) ) {
                return NONE;
            }
            for ( ImportType c : ImportType.values() ) {
                if ( c.key.equals(v) ) {
                    return c;
                }
            }
            throw new IllegalArgumentException(v);
        }
    };

    /**
     * Like BiFunction, but apply may throw AliseException, so the enum's lambdas can call the
     * checked service import methods.
     */
    @FunctionalInterface
    public interface BiFunctionThatThrows<T, U, R> {
        R apply(T t, U u) throws AliseException;
    }

    @PostConstruct
    protected void init() {
    }

    /**
     * Performs no import of its own; it only returns the page chosen by the last loadImport call.
     */
    @Override
    public String executeImport() {
        return VIEW_NAME;
    }

    
    @Override
    public void loadImport(FileEntryEvent fee) {

        FileEntry fe = (FileEntry) fee.getComponent();
        // Reads the "impportType" attribute of the upload component, defaulting to none. It is
        // lower-cased to match the enum keys, so "TerminalGruppen" becomes TERMINALGRUPPEN. An
        // unknown value throws out of this method, because nothing here catches it.
        final ImportType type = ImportType.fromValue(fee.getComponent().getAttributes().getOrDefault("impportType", "none").toString().toLowerCase());
        FileEntryResults results = fe.getResults();

        File file = null;

        // Set before the import runs, so the page outcome is known even when the import fails.
        VIEW_NAME = type.getPage();
        
        // Clears the previous upload's result so that only this upload's outcome is shown.
        showErrorMessage = false;
        showSuccessMessage = false;
        messageDetail = "";
        errorMessage = "";
        successMessage = "";
        CsvImportStatistic statistics = new CsvImportStatistic();

        // Only the first uploaded file is imported. With no file, the error text uses the key
        // msgKey + ".import.file.error", for example terminalgruppen.import.file.error.
        if ( null != results.getFiles() && !results.getFiles().isEmpty() ) {

            FileEntryResults.FileInfo fInfo = results.getFiles().get(0);
            file = fInfo.getFile();
            importCSVFile(file, type);

        } else {
            errorMessage = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance()).getMessage(type.getMsgKey() + ".import.file.error", null, FacesUtils.getLocale());
            showErrorMessage = true;
        }

    }

    /**
     * Import CSV-file and upload it
     * 
     * @param file
     * @param type
     */
    protected void importCSVFile(File file, final ImportType type) {

        if ( file != null ) {
            // Try-with-resources closes the stream. Any failure in reading, zipping or the service
            // call lands in the catch, which shows msgKey + ".import.error" with the exception
            // message as detail.
            try ( FileInputStream fileStream = new FileInputStream(file) ) {
                ByteArrayOutputStream out = readAndZipFile(fileStream);

                // The service receives the gzip-compressed file content, not the raw CSV.
                CsvImportStatistic statistics = type.getStrategy().apply(out.toByteArray(), aliseWsControlService);
                successMessage = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance()).getMessage(type.getMsgKey() + ".import.ok", null, FacesUtils.getLocale());

                messageDetail = createMessageDetails(statistics);
                showSuccessMessage = true;

            } catch ( Exception e ) {
                errorMessage = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance()).getMessage(type.getMsgKey() + ".import.error", null, FacesUtils.getLocale());
                messageDetail = e.getMessage();

                showErrorMessage = true;
                LOG.error("" + e);
            }
        } else {
            errorMessage = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance()).getMessage(type.getMsgKey() + ".import.file.error", null, FacesUtils.getLocale());
            showErrorMessage = true;
        }

    }

    /**
     * zip input data
     *
     * @param fileStream
     *            fileStream
     * 
     * @return zipped stream
     */
    private ByteArrayOutputStream readAndZipFile(FileInputStream fileStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream zip = new GZIPOutputStream(out);
        IOUtils.copy(fileStream, zip);
        // Closing the gzip stream writes the compressed trailer. out holds complete gzip data only
        // after this call.
        zip.close();
        return out;
    }

    /**
     * Create import details
     * 
     * @param statistics
     *            statistics
     */
    protected String createMessageDetails(CsvImportStatistic statistics) {
        // Builds one bracketed line of counts followed by the service message on a new line. For
        // example, rowsBefore 10, inserts 2, updates 1, deletes 0, invalid 1 and rowsAfter 12 give
        // [Zeilen zuvor=10, Hinzugefügt=2, Geändert=1, Gelöscht=0, Ungültig=1, Zeilen danach=12],
        // then the message.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("[Zeilen zuvor=");
        strBuilder.append(statistics.getRowsBefore());

        strBuilder.append(", Hinzugef\u00fcgt=");
        strBuilder.append(statistics.getInserts());

        strBuilder.append(", Ge\u00e4ndert=");
        strBuilder.append(statistics.getUpdates());

        strBuilder.append(", Gel\u00f6scht=");
        strBuilder.append(statistics.getDeletes());

        strBuilder.append(", Ung\u00fcltig=");
        strBuilder.append(statistics.getInvalid());

        strBuilder.append(", Zeilen danach=");
        strBuilder.append(statistics.getRowsAfter());

        strBuilder.append("]");

        strBuilder.append("\n");
        strBuilder.append(statistics.getMessage());
        return strBuilder.toString();
    }

    @Override
    public void hideErrorMessage() {
        // Also clears messageDetail, which the success message shares.
        this.showErrorMessage = false;
        this.errorMessage = "";
        this.messageDetail = "";
    }

    @Override
    public boolean isShowErrorMessage() {
        return showErrorMessage;
    }

    @Override
    public void setShowErrorMessage(boolean showErrorMessage) {
        this.showErrorMessage = showErrorMessage;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public void hideSuccessMessage() {
        this.showSuccessMessage = false;
        this.successMessage = "";
        this.messageDetail = "";
    }

    @Override
    public boolean isShowSuccessMessage() {
        return showSuccessMessage;
    }

    @Override
    public void setShowSuccessMessage(boolean showSuccessMessage) {
        this.showSuccessMessage = showSuccessMessage;
    }

    @Override
    public String getSuccessMessage() {
        return successMessage;
    }

    @Override
    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    @Override
    public String getMessageDetail() {
        return messageDetail;
    }

    @Override
    public void setMessageDetail(String messageDetail) {
        this.messageDetail = messageDetail;
    }

    @Override
    public void downloadMessage(ActionEvent event)
    {
        
        // Wraps the current messageDetail in a downloadable string resource. showResource is set
        // to true even if building the resource fails.
        try {
            StringBuilder result = new StringBuilder();

            result.append(this.messageDetail);

            resource = new StringResource(result.toString());   
        } catch (Exception e) {
            LOG.error(e.getMessage());
        }
        showResource = true;
    }

    @Override
    public Resource getResource() {
        // Builds the resource on first access. Later calls return the existing resource until
        // downloadMessage rebuilds it.
        if (resource == null) {
            downloadMessage(null);
        }
        return resource;
    }

    @Override
    public boolean getShowResource() {
        return showResource;
    }

    @Override
    public void setShowResource(boolean showResource) {
        this.showResource = showResource;
    }

}
