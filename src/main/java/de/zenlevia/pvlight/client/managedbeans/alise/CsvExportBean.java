/*
 * Backs the CSV export buttons for three terminal-group data sets. ExportType maps a button's
 * lower-case key to a target page, a message key prefix, a service call that writes the export to
 * a file, and a check whether that export is available. export and loadExport produce the file and
 * keep it in exportResource for download, with the result text in exportMessage and exportError.
 * exportActive and exportTooltip query availability when the buttons are rendered. Most errors are
 * logged and turned into localized messages instead of being thrown; cancelExport is the
 * exception.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import com.icesoft.faces.context.FileResource;
import com.icesoft.faces.context.Resource;

import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.terminalgruppen.csv.service.IExportService;
import de.lorberex.jaws.client.SecurityUtil;
import de.zenlevia.pvlight.client.faces.util.IMessageResourceBundle;
import de.zenlevia.pvlight.client.spring.BackingBean;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.faces.event.ActionEvent;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@BackingBean
public class CsvExportBean {

    
    private static final Logger LOGGER = LoggerFactory.getLogger(CsvExportBean.class);

    
    /**
     * Page of the last export or cancel. It is public and mutable, and export and cancelExport
     * overwrite it.
     */
    public String VIEW_NAME = "";

    /**
     * Set to true only by loadExport after a file was produced; export resets it to false.
     */
    private boolean exportDialogVisibility = false;
    
    private String exportMessage = "";

    @Autowired
    private IExportService exportService;

    private String exportError = "";

    /**
     * File of the last successful export. It is null after a failed export, and loadExport uses
     * that to choose the error path.
     */
    private FileResource exportResource = null;

    @Autowired
    private IMessageResourceBundle messageResourceBundle;

    /**
     * Uses the same key lookup as the import bean. NONE's two lambdas always throw, so an export
     * with no type ends in the error messages, and exportActive returns false for it.
     */
    private enum ExportType {

        NONE("none", "", "", (f) -> {
            throw new AliseException("no strategy set", new UnsupportedOperationException());
        }, (f) -> {
            throw new AliseException("no strategy set", new UnsupportedOperationException());

        }),

        TERMINALGRUPPEN("terminalgruppen", "terminalgruppen", "terminalgruppen", (f) -> f.exportTerminalgruppen2File(), (f) -> f.exportTerminalgruppenAvailable()),

        TERMINALGRUPPENPRODUKTZUORDNUNG("terminalgruppenproduktzuordnung", "terminalgruppeProduktzuordnungDetails", "terminalgruppenProduktZuordnung", (f) -> f.exportTerminalgruppeProduktzuordnungen2File(), (f) -> f.exportTerminalgruppeProduktzuordnungenAvailable()),

        TERMINALGRUPPENBERECHTIGUNG("terminalgruppenberechtigung", "terminalgruppeBerechtigung", "terminalgruppenBerechtigung", (f) -> f.exportTerminalgruppeBerechtigungen2File(), (f) -> f.exportTerminalgruppeBerechtigungenAvailable())

        ;

        private final String key;
        private final String msgKey;
        private final String page;
        private final FunctionThatThrows<IExportService, File> strategy;
        private final FunctionThatThrows<IExportService, Boolean> strategyAvailable;

        /**
         * Arguments come in the order key, page, msgKey.
         */
        private ExportType(String key, String page, String msgKey, FunctionThatThrows<IExportService, File> strategy, FunctionThatThrows<IExportService, Boolean> strategyAvailable) {
            this.key = key;
            this.page = page;
            this.msgKey = msgKey;
            this.strategy = strategy;
            this.strategyAvailable = strategyAvailable;
        }

        public FunctionThatThrows<IExportService, File> getStrategy() {
            return strategy;
        }

        public String getPage() {
            return page;
        }

        public String getMsgKey() {
            return msgKey;
        }

        /**
         * A null or empty value gives NONE, and an unmatched value throws
         * IllegalArgumentException. Callers here lower-case the value first.
         */
        public static ExportType fromValue(String v) {
            if ( StringUtils.isEmpty(v) ) {
                return NONE;
            }
            for ( ExportType c : ExportType.values() ) {
                if ( c.key.equals(v) ) {
                    return c;
                }
            }
            throw new IllegalArgumentException(v);
        }

        public FunctionThatThrows<IExportService, Boolean> getStrategyAvailable() {
            return strategyAvailable;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * A function that may throw AliseException or IOException, the checked exceptions of the
     * export service calls.
     */
    @FunctionalInterface
    public interface FunctionThatThrows<S, R> {
        R apply(S s) throws AliseException, IOException;
    }

    
    
    
    
    /**
     * Reads the exportType attribute of the clicked component, defaulting to none. Any failure,
     * including an unknown type, is caught and turned into the unsuccessful and unexpected-error
     * texts.
     */
    public void export(ActionEvent event) {

        try {          

        	 ExportType type = ExportType.fromValue(event.getComponent().getAttributes().getOrDefault("exportType", "none").toString().toLowerCase());
        	 
        	 VIEW_NAME = type.getPage();
             
             // All state is reset before the service call, so a failure leaves exportResource null
             // and no stale message.
             exportDialogVisibility = false;

             exportMessage = "";

             exportError = "";

             exportResource = null;
        	        	
             File destination = type.getStrategy().apply(exportService);

             exportResource = new FileResource(destination);
             // The success text is filled with the file name, the current time and the current
             // user name.
             exportMessage = this.messageResourceBundle.getMessage("csvExportBeanSuccessMsg", destination.getName(), new Date(), SecurityUtil.currentUsername());
                               
        } catch ( Exception e ) {
            LOGGER.error(e.getMessage(), e);
            exportMessage = messageResourceBundle.getMessage("csvExportBeanUnsuccessful");
            exportError = messageResourceBundle.getMessage("csvExportBeanUnexpectedError");
        }
    }

    /**
     * Picks msgKey + ".export.button.ActiveTooltip" or msgKey + ".export.button.DeactiveTooltip",
     * for example terminalgruppen.export.button.ActiveTooltip when that export is available. A
     * blank type becomes none, whose empty prefix gives .export.button.DeactiveTooltip. An unknown
     * type is caught, sets both error texts and returns an empty string.
     */
    public String exportTooltip(String exportType) {

        try {

            exportType = StringUtils.isBlank(exportType) ? "none" : exportType.toLowerCase();

            ExportType type = ExportType.fromValue(exportType);

            if ( exportActive(exportType) ) {
                return messageResourceBundle.getMessage(type.getMsgKey() + ".export.button.ActiveTooltip");
            } else {
                return messageResourceBundle.getMessage(type.getMsgKey() + ".export.button.DeactiveTooltip");
            }
        } catch ( Exception e ) {
            LOGGER.error(e.getMessage(), e);
            exportMessage = messageResourceBundle.getMessage("unkownError.msg");
            exportError = messageResourceBundle.getMessage("unkownError.msg");
        }

        return "";
    }

    /**
     * Returns the result of the type's availability call on the export service. Any failure,
     * including an unknown type or NONE, is logged, sets both texts to unkownError.msg and returns
     * false.
     */
    public boolean exportActive(String exportType) {

        try {

            exportType = StringUtils.isBlank(exportType) ? "none" : exportType.toLowerCase();

            ExportType type = ExportType.fromValue(exportType);

            return type.getStrategyAvailable().apply(exportService);

        } catch ( Exception e ) {
            LOGGER.error(e.getMessage(), e);
            exportMessage = messageResourceBundle.getMessage("unkownError.msg");
            exportError = messageResourceBundle.getMessage("unkownError.msg");
        }

        return false;
    }

    public Resource getExportResource() {
        return exportResource;
    }
        
    /**
     * Always returns true; no condition is checked.
     */
    public boolean getExportable() {
        return true;
    }

    public boolean getExportDialogVisibility() {
        return exportDialogVisibility;
    }

    public void setExportDialogVisibility(boolean exportDialogVisibility) {
        this.exportDialogVisibility = exportDialogVisibility;
    }

    public String getExportMessage() {
        return exportMessage;
    }

    public void setExportMessage(String exportMessage) {
        this.exportMessage = exportMessage;
    }

    
    
    
    /**
     * Runs export and opens the download dialog only if a file resulted. Otherwise it sets
     * exportError to the unexpected-error text, which export's catch has also set.
     */
    public void loadExport(final ActionEvent e) {
    	export(e);
    	if (exportResource != null) {
    		
    		exportDialogVisibility = true;
    		
    	} else {
    		exportError = messageResourceBundle.getMessage("csvExportBeanUnexpectedError");
    	}
    }
    
    
    
    /**
     * Navigates back to the page of the given type. Null becomes none, whose page is the empty
     * string. An unknown type throws IllegalArgumentException out of this method.
     */
    public String cancelExport(final String exportType) {
   
    	ExportType type = ExportType.fromValue((exportType != null ? exportType : "none").toString().toLowerCase());
        VIEW_NAME = type.getPage();
    	
    	return VIEW_NAME;
    }
    
    
    
    public String getExportError() {
        return exportError;
    }

    public void setExportError(final String exportError) {
        this.exportError = exportError;
    }

    /**
     * Clears only the error text; exportMessage is left as it is.
     */
    public void hideExportError(final ActionEvent e) {
        exportError = "";
    }

}
