/*
 * Session-scoped backing bean for a table of configuration parameters limited to SCHEDULE rows,
 * loaded page by page through a lazy model that init builds once. Row edits go through
 * SystemparameterService: the Alise-aware update runs when IPvAliseCommunication reports Alise
 * active, and the plain update runs otherwise. Every edit then reinitializes the e-mail and help
 * services. A test-mail action checks the typed address, tests the mail connection, formats a
 * stored UI text and sends it. Results are reported through boolean popup flags that the page
 * reads, and they stay set until hidePopups clears them all.
 */
package de.zenlevia.pvlight.client.managedbeans.customizing;

import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.transaktionsnachweis.service.IPvAliseCommunication;
import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.jaws.client.SecurityUtil;
import de.lorberex.jaws.client.dto.UiTextDto;
import de.lorberex.jaws.model.konfiguration.ConfigurationParameter;
import de.lorberex.jaws.service.EMailService;
import de.lorberex.jaws.service.HelpService;
import de.lorberex.jaws.service.UiTextService;
import de.lorberex.pvlight.dataaccess.dao.repository.IConfigurationParameterRepo;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.services.SystemparameterService;

import java.text.MessageFormat;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;
import javax.mail.internet.InternetAddress;

import org.icefaces.ace.event.RowEditEvent;
import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class JobSteuerungBean
{
    private final Logger log = LoggerFactory.getLogger(JobSteuerungBean.class);

    /**
     * Name of the stored UI text that serves as the body template of the test mail.
     */
    private static final String UI_TEXT_TESTMAIL = "textTestMail";

    /**
     * Result flags of reinitializeParameters. Neither flag clears the other, so after a failure
     * and then a success both are true until hidePopups runs.
     */
    private boolean showParameterAktualisierenSuccessPopup = false;
    private boolean showParameterAktualisierenFailedPopup  = false;

    @Autowired
    private SystemparameterService                                systemparameterService;
    @Autowired
    private IPvAliseCommunication                                      pvAliseCommunication;
    @Autowired
    private EMailService                                               emailService;
    @Autowired
    private HelpService                                                helpService;
    @Autowired
    private UiTextService                                              uiTextService;
    @Autowired
    private WsControlService                                           wsControLService;
    /**
     * Build-time properties. Only the build.version entry is read, as the version argument of the
     * test mail.
     */
    @Autowired
    private Properties                                                 buildtimeProperties;

    /**
     * Recipient typed on the page. sendTestmail validates it before any mail work starts.
     */
    private String                                                     testmailAddress;

    /**
     * Outcome flags of sendTestmail. Each run sets exactly one of them, and hidePopups resets all
     * three.
     */
    private boolean                                                    showTestmailInvalidPopup;
    private boolean                                                    showTestmailFailedPopup;
    private boolean                                                    showTestmailSuccessPopup;
    /**
     * Assigned in init and replaced only through setLazyModel.
     */
    private LazyDataModel<ConfigurationParameter>                      lazyModel;

    @Autowired
    private IConfigurationParameterRepo                                configRepo;

    /**
     * The specification keeps only SCHEDULE rows and sorts them by id, descending.
     */
    @PostConstruct
    protected void init()
    {
        lazyModel = new IcefacesSpringDataLazyModel<>(configRepo,
                new JobSteuerungSpezifikation<ConfigurationParameter>("id", true));
    }

    public LazyDataModel<ConfigurationParameter> getLazyModel()
    {
        return lazyModel;
    }

    public void setLazyModel(LazyDataModel<ConfigurationParameter> lazyModel)
    {
        this.lazyModel = lazyModel;
    }

    @Transactional
    public void updateEntityInline(RowEditEvent e)
    {
        // The row object is cast without a check, so an event carrying another type fails with
        // ClassCastException before any update.
        ConfigurationParameter dto = (ConfigurationParameter) e.getObject();
        if (pvAliseCommunication.isAliseActive())
        {
            try
            {
                systemparameterService.updateEntityWithAlise(dto);
            }
            catch (AliseException e1)
            {
                // An Alise failure is logged and shown as a faces error message but not rethrown,
                // so the service reinitialization below still runs.
                log.error(e1.getMessage(), e1);
                FacesUtils.errorMessage(e1.getMessage(), null);
            }
        }
        else
        {
            systemparameterService.updateEntity(dto);
        }
        getLazyModel();
        // Both services are reinitialized after every edit, whichever path ran and even when the
        // Alise update failed. An unchecked exception from updateEntity propagates and skips them.
        emailService.reInitialize();
        helpService.reInitialize();
    }

    @Transactional
    public void refreshDtos(ActionEvent event)
    {
        // getLazyModel only returns the field, so this call issues no query itself.
        getLazyModel();
    }

    @Transactional
    public void refreshDtos()
    {
        // Variant for callers that have no event. The event argument is not used by the other
        // overload.
        refreshDtos(null);
    }

    public void sendTestmail(ActionEvent event)
    {
        try
        {
            // Any exception while parsing or validating the address sets the invalid flag and
            // returns before the connection is tested.
            new InternetAddress(testmailAddress).validate();
        }
        catch (Exception e)
        {
            showTestmailInvalidPopup = true;
            return;
        }

        try
        {
            // The connection test comes first, so a failing connection sets the failed flag
            // without looking up the text or sending.
            emailService.testConnection();

            UiTextDto text = uiTextService.findByName(UI_TEXT_TESTMAIL);
            // The stored text gets the build version as argument {0} (empty when not configured)
            // and the user name as {1}. MessageFormat treats single quotes in that text as escapes.
            String formatted = MessageFormat.format(text.getText(), buildtimeProperties.getProperty("build.version", ""),
                    SecurityUtil.currentUsername());
            // Each micro sign in the formatted text becomes a CRLF line break. The character is
            // not a regex metacharacter, so replaceAll matches it literally.
            formatted = formatted.replaceAll("\u00b5", "\r\n");
            emailService.send(testmailAddress, "PV-System Light: Testmail", formatted);
        }
        catch (Exception e)
        {
            // Any failure from the test, the lookup, the formatting or the send is logged and
            // reported only through the failed flag.
            log.error(e.getMessage(), e);
            showTestmailFailedPopup = true;
            return;
        }

        // Reached only when both try blocks completed without an exception.
        showTestmailSuccessPopup = true;
    }

    public void hidePopups()
    {
        // Resets all five popup flags but leaves testmailAddress as typed.
        showTestmailInvalidPopup = false;
        showTestmailFailedPopup = false;
        showTestmailSuccessPopup = false;
        showParameterAktualisierenSuccessPopup = false;
        showParameterAktualisierenFailedPopup = false;
    }

    public void reinitializeParameters(ActionEvent event)
    {
        try
        {
            // The success flag is set only when the web-service reinitialization returns normally.
            // Any exception is caught, flagged and logged.
            wsControLService.initializeSystemParameters();
            showParameterAktualisierenSuccessPopup = true;
        }
        catch (Exception e)
        {
            showParameterAktualisierenFailedPopup = true;
            log.error("Es ist ein unerwrtete Fehler aufgetreten.", e);
        }
    }

    public String getTestmailAddress()
    {
        return testmailAddress;
    }

    public void setTestmailAddress(String testmailAddress)
    {
        this.testmailAddress = testmailAddress;
    }

    public boolean isShowTestmailInvalidPopup()
    {
        return showTestmailInvalidPopup;
    }

    public void setShowTestmailInvalidPopup(boolean showTestmailInvalidPopup)
    {
        this.showTestmailInvalidPopup = showTestmailInvalidPopup;
    }

    public boolean isShowTestmailFailedPopup()
    {
        return showTestmailFailedPopup;
    }

    public void setShowTestmailFailedPopup(boolean showTestmailFailedPopup)
    {
        this.showTestmailFailedPopup = showTestmailFailedPopup;
    }

    public boolean isShowTestmailSuccessPopup()
    {
        return showTestmailSuccessPopup;
    }

    public void setShowTestmailSuccessPopup(boolean showTestmailSuccessPopup)
    {
        this.showTestmailSuccessPopup = showTestmailSuccessPopup;
    }

    public String getHelpAddress()
    {
        // The URL is read from the help service on each call, so the page sees the value that
        // service holds after a reinitialization.
        return helpService.getUrl();
    }

    public boolean isShowParameterAktualisierenSuccessPopup()
    {
        return showParameterAktualisierenSuccessPopup;
    }

    public boolean isShowParameterAktualisierenFailedPopup()
    {
        return showParameterAktualisierenFailedPopup;
    }

}
