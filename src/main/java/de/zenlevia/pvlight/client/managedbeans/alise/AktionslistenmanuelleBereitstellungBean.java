/*
 * Lets a user trigger the provision of the complete action list and its difference lists by hand,
 * then shows the result. init and aktionslistenBereitstellen both read the latest provision status
 * from IAktionsauftragBestand. They copy its list number and timestamp into the fields the view
 * displays. Success and error texts come from the web application context's message source in the
 * current locale, and a show flag for each decides what the view renders. The hide methods reset a
 * flag together with its text.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import de.lorberex.alise.aktionsauftragsbestand.service.IAktionsauftragBestand;
import de.lorberex.alise.aktionsliste.service.IAktionslistenBereitstellen;
import de.lorberex.alise.db.model.aktionsliste.IAktlistbereitstellungStatusData;
import de.lorberex.alise.exception.AliseException;
import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.jaws.service.MessageService;

import java.util.Calendar;
import java.util.Optional;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.web.jsf.FacesContextUtils;

/**
 * Bean-Klasse fuer die manuelle Bereitstellung von Aktionslisten.
 */
@Component
@Scope("session")
public class AktionslistenmanuelleBereitstellungBean
{

    // ~STATIC-FIELDS
    // ====================================================================================================================
    private static final String VIEW_NAME = "aktionslistenmanuellebereitstellung";

    private static final Logger LOGGER = LoggerFactory.getLogger(AktionslistenmanuelleBereitstellungBean.class);

    // ~INSTANCE-FIELDS
    // =================================================================================================================

    @Autowired
    private IAktionslistenBereitstellen bereitstellen;

    @Autowired
    private MessageService meldung;
    
    @Autowired
    private IAktionsauftragBestand aab;

    /**
     * Stays 0, and amListzeitstempel stays null, until a provision status has been read.
     */
    private long amListenummer;

    private Calendar amListzeitstempel;

    private String successMessage;

    private String errorMessage;

    private boolean showSuccessMessage;

    private boolean showErrorMessage;

    /**
     * Wird gesetzt, sobald eine letzte Bereitstellung gefunden wurde oder die Bereitstellung angestossen wurde.
     */
    private boolean showText = false;

    @PostConstruct
    /**
     * Liest den Status der letzten Aktionslistenbereitstellung und setzt Listenummer und Zeitstempel fuer die Anzeige.
     */
    public void init()
    {
    	Optional<IAktlistbereitstellungStatusData> letzteAktListBereitstellungStatus = aab.getLetzteAktListBereitstellungStatus();
    	// With no earlier provision the fields keep their defaults and showText stays false, so
    	// the view shows no status text.
    	if (letzteAktListBereitstellungStatus.isPresent())
        {
            showText = true;
            amListenummer = letzteAktListBereitstellungStatus.get().getListenummer().getAmlistenummer();
            amListzeitstempel = letzteAktListBereitstellungStatus.get().getBereitstellungszeitpunkt();
        }
    }

    // ~METHODS
    // ===========================================================================================================================

    /**
     * Stellt Komplettliste und Differenzlisten bereit und aktualisiert die Statusanzeige.
     *
     * @return {@code String VIEW_NAME}
     */
    public String aktionslistenBereitstellen()
    {
        LOGGER.info("Eine Listenummer w\u00fcrde bereitgestellt ..");
        // Set before the try, so the status text is shown even when provision fails, with the
        // values from the previous status.
        showText = true;

        try
        {
            // Provision runs first so that the status read next reflects it; an AliseException
            // here skips the status update.
            bereitstellen.komplettListeAndDifferenzlistenBereitstellen();
            Optional<IAktlistbereitstellungStatusData> letzteAktListBereitstellungStatus = aab.getLetzteAktListBereitstellungStatus();
        	// If no status is found after provision, no message or flag changes, so whatever was
        	// shown before remains.
        	if (letzteAktListBereitstellungStatus.isPresent())
            {
	        	  IAktlistbereitstellungStatusData abs = letzteAktListBereitstellungStatus.get();
	              amListenummer = abs.getListenummer().getAmlistenummer();
	              amListzeitstempel = abs.getBereitstellungszeitpunkt();
	
	              LOGGER.info("Aktionsliste mit der Listenummer {} wurde erfolgreich am {} bereitgestellt",
	                          amListenummer,
	                          amListzeitstempel.getTime());

                // Spring's getMessage with a key, no arguments and a locale throws
                // NoSuchMessageException for an unknown key, and that is not caught here.
                successMessage = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
                                                  .getMessage("Aktionslistenmanuellebereitstellung.ok",
                                                              null,
                                                              FacesUtils.getLocale());
                // An earlier error is cleared, so only this result is shown.
                showSuccessMessage = true;
                showErrorMessage = false;
            }
        }
        catch (AliseException ex)
        {
            LOGGER.error(ex.getMessage(), ex);
            // Reports through MessageService by its numeric key as well as through the inline
            // error text set below.
            meldung.message(12018);
            errorMessage = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
                                                  .getMessage("Aktionslistenmanuellebereitstellung.error",
                                                              null,
                                                              FacesUtils.getLocale());
            showErrorMessage = true;
            // Clearing the success flag keeps both messages from showing at once.
            showSuccessMessage = false;
        }

        // Returns the same outcome after success or AliseException; other exceptions propagate out
        // of the method.
        return VIEW_NAME;
    }

    public void hideSuccessMessage()
    {
        // Resetting both flag and text means nothing shows until the next provision sets them
        // again.
        showSuccessMessage = false;
        successMessage = "";
    }

    public void hideErrorMessage()
    {
        // Same reset for the error message.
        showErrorMessage = false;
        errorMessage = "";
    }

    /**
     * 
     * @return amListenummer
     */
    public long getAmListenummer()
    {
        return amListenummer;
    }

    /**
     * 
     * @param amListenummer amListenummer
     */
    public void setAmListenummer(long amListenummer)
    {
        this.amListenummer = amListenummer;
    }

    /**
     * 
     * @return amListzeitstempel
     */
    public Calendar getAmListzeitstempel()
    {
        return amListzeitstempel;
    }

    /**
     * 
     * @param amListzeitstempel amListzeitstempel
     */
    public void setAmListzeitstempel(Calendar amListzeitstempel)
    {
        this.amListzeitstempel = amListzeitstempel;
    }

    public String getSuccessMessage()
    {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage)
    {
        this.successMessage = successMessage;
    }

    public boolean getShowSuccessMessage()
    {
        return showSuccessMessage;
    }

    public void setShowSuccessMessage(boolean showSuccessMessage)
    {
        this.showSuccessMessage = showSuccessMessage;
    }

    public boolean getShowText()
    {
        return showText;
    }

    public void setShowText(boolean showLable)
    {
        this.showText = showLable;
    }

    public boolean getShowErrorMessage()
    {
        return showErrorMessage;
    }

    public void setShowErrorMessage(boolean showErrorMessage)
    {
        this.showErrorMessage = showErrorMessage;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
}
