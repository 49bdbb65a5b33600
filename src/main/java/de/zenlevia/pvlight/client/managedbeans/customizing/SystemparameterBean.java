/*
 * Session-scoped backing bean for the table of configuration parameters whose parameterArt is
 * PARAMETER, loaded lazily through a model that init builds once. valid checks each inline edit
 * against the row's declared type before SystemparameterService stores it. Every edit, valid or
 * not, then reinitializes the e-mail and help services. Further actions send a test mail, reload
 * parameters through UIParamCache and WsControlService, and run a data export. Each result sets a
 * boolean popup flag read by the page; the validation flag also steers later calls to valid and
 * reinitializeParameters until hidePopups resets everything.
 */
package de.zenlevia.pvlight.client.managedbeans.customizing;

import de.lorberex.jaws.client.SecurityUtil;
import de.lorberex.jaws.client.dto.UiTextDto;
import de.lorberex.jaws.model.konfiguration.ConfigurationParameter;
import de.lorberex.jaws.service.ConfigurationParameterType;
import de.lorberex.jaws.service.EMailService;
import de.lorberex.jaws.service.HelpService;
import de.lorberex.jaws.service.UiTextService;
import de.lorberex.pvlight.dataaccess.dao.repository.IConfigurationParameterRepo;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.services.DataExportService;
import de.zenlevia.pvlight.client.services.SystemparameterService;
import de.zenlevia.pvlight.client.services.UIParamCache;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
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
public class SystemparameterBean
{
    Logger                                                             log                                     = LoggerFactory
                                                                                                                       .getLogger(SystemparameterBean.class);

    /**
     * Name of the stored UI text used as the test-mail template.
     */
    private static final String                                        UI_TEXT_TESTMAIL                        = "textTestMail";

    /**
     * Results of reinitializeParameters. hidePopups clears both together.
     */
    private boolean                                                    showParameterAktualisierenSuccessPopup  = false;
    private boolean                                                    showParameterAktualisierenFailedPopup   = false;

    @Autowired
    private SystemparameterService                                     systemparameterService;
    @Autowired
    private EMailService                                               emailService;
    @Autowired
    private HelpService                                                helpService;
    @Autowired
    private DataExportService                                          dataExportService;
    @Autowired
    private UiTextService                                              uiTextService;
    @Autowired
    private WsControlService                                           wsControLService;
    /**
     * Cache reloaded at the start of reinitializeParameters, before the web-service call.
     */
    @Autowired
    private UIParamCache                                               uiParamCache;
    /**
     * Only build.version is read, through getVersionForTestmail.
     */
    @Autowired
    private Properties                                                 buildtimeProperties;

    private String                                                     testmailAddress;

    private boolean                                                    showTestmailInvalidPopup;
    private boolean                                                    showTestmailFailedPopup;
    private boolean                                                    showTestmailSuccessPopup;
    /**
     * Export outcome flags. dataExportResult holds the export output on success or the exception
     * text on failure.
     */
    private boolean                                                    showDataExportErrorPopup;
    private boolean                                                    showDataExportSuccessPopup;
    private String                                                     dataExportResult;
    /**
     * Set by a failed valid call and cleared only by hidePopups or its setter. While it is true,
     * valid returns false for every row.
     */
    private boolean                                                    showValidationErrorPopup                = false;
    /**
     * Key, value and type name of the last rejected row, in that order. It holds three empty
     * strings when nothing has been rejected.
     */
    private String[]                                                   invalidValues                           = { "", "",
            ""                                                            };
    private LazyDataModel<ConfigurationParameter>                      lazyModel;

    @Autowired
    private IConfigurationParameterRepo                                configRepo;

    /**
     * Rows are limited to PARAMETER and sorted by id, descending.
     */
    @PostConstruct
    protected void init()
    {
        lazyModel = new IcefacesSpringDataLazyModel<>(configRepo,
                new SystemparameterSpezifikation<ConfigurationParameter>("id", true));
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
    public void refreshDtos(ActionEvent event)
    {
        getLazyModel();
    }

    @Transactional
    public void refreshDtos()
    {
        refreshDtos(null);
    }

    @Transactional
    public void updateEntityInline(RowEditEvent e)
    {
        // The row is cast without a check, so another object type raises ClassCastException before
        // validation.
        ConfigurationParameter dto = (ConfigurationParameter) e.getObject();
        // A rejected row is not stored and no exception is raised; the popup flags carry the error
        // to the page.
        if (valid(dto))
        {
            systemparameterService.updateEntity(dto);
            getLazyModel();
        }
        // Runs for accepted and rejected rows alike.
        emailService.reInitialize();
        helpService.reInitialize();
    }

    @Transactional
    public void refreshJobDtos(ActionEvent event)
    {
        // Same effect as refreshDtos: it only reads the lazy model field.
        getLazyModel();
    }

    /**
     * Checks that the value parses as the row's declared type. For example, "42" passes INTEGER,
     * "4.2" fails it, and "40000" fails SHORT because it exceeds 32767. On failure it records key,
     * value and type name and raises the validation flag. The result is read from that flag rather
     * than from this call alone, so once one row fails, every later call returns false until
     * hidePopups clears it.
     */
    public boolean valid(ConfigurationParameter dto)
    {
        String attrib = dto.getConfKey();
        String value = dto.getConfValue();
        ConfigurationParameterType type = dto.getConfType();
        try
        {
            // A null type makes the switch throw NullPointerException, which the catch below does
            // not handle. Types without a case pass unchecked.
            switch (type)
            {
            case INTEGER:
                // The parse is used only for its exception. A null value also throws
                // NumberFormatException here and is reported like bad text.
                Integer.parseInt(value);
                break;
            case LONG:
                Long.parseLong(value);
                break;
            case SHORT:
                Short.parseShort(value);
                break;
            case BOOLEAN:
                // Case is ignored, so TRUE and False pass. Anything else, including null, takes
                // the same NumberFormatException path as a bad number.
                if (!("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)))
                {
                    throw new NumberFormatException();
                }
                break;
            case DATE:
                // The whole value must parse against this pattern as a real day; a month 13, a
                // 30 February or trailing characters fail. The parsed date is thrown away.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                df.setLenient(false);
                ParsePosition pos = new ParsePosition(0);
                if (df.parse(value, pos) == null || pos.getIndex() < value.length())
                {
                    throw new ParseException(value, pos.getIndex());
                }
                break;
            }
        }
        catch (NumberFormatException | ParseException ex)
        {
            // Each failure overwrites the values recorded by the previous one.
            setInvalidValues(new String[] { attrib, value, type.toString() });
            showValidationErrorPopup = true;
        }
        return showValidationErrorPopup ? false : true;
    }

    public void sendTestmail(ActionEvent event)
    {
        try
        {
            // Any exception while parsing or validating the address sets the invalid flag and
            // returns before any text or mail work.
            new InternetAddress(testmailAddress).validate();
        }
        catch (Exception e)
        {
            showTestmailInvalidPopup = true;
            return;
        }

        try
        {
            // No connection test runs here, so a mail problem surfaces from send and ends in the
            // failed flag.
            UiTextDto text = uiTextService.findByName(UI_TEXT_TESTMAIL);
            // Argument {0} is the build version from getVersionForTestmail and {1} the current
            // user name. The stored text decides where each appears.
            String formatted = MessageFormat.format(text.getText(), getVersionForTestmail(),
                    SecurityUtil.currentUsername());
            // Micro signs become CRLF line breaks. The character is not a regex metacharacter, so
            // replaceAll matches it literally.
            formatted = formatted.replaceAll("\u00b5", "\r\n");
            emailService.send(testmailAddress, "eTicketpvmanager: Testmail", formatted);
        }
        catch (Exception e)
        {
            // Lookup, formatting and send failures all end here: they are logged, the failed flag
            // is set, and the success flag stays untouched.
            log.error(e.getMessage(), e);
            showTestmailFailedPopup = true;
            return;
        }

        showTestmailSuccessPopup = true;
    }

    private String getVersionForTestmail()
    {
        // A missing entry yields an empty string rather than null. A stored value that is not a
        // String throws ClassCastException at the cast.
        if (buildtimeProperties.get("build.version") != null)
        {
            return (String) buildtimeProperties.get("build.version");
        }
        return "";
    }

    public void hidePopups()
    {
        // Resets every popup flag and the recorded invalid values, which also ends the state in
        // which valid rejects every row.
        showTestmailInvalidPopup = false;
        showTestmailFailedPopup = false;
        showTestmailSuccessPopup = false;
        showParameterAktualisierenSuccessPopup = false;
        showParameterAktualisierenFailedPopup = false;
        setShowDataExportSuccessPopup(false);
        setShowDataExportErrorPopup(false);
        setShowValidationErrorPopup(false);
        setInvalidValues(new String[] { "", "", "" });
    }

    public void reinitializeParameters(ActionEvent event)
    {
        // The cache reload runs outside the try, so an exception from it propagates and skips the
        // web-service call.
        uiParamCache.initializeCache();
        try
        {
            wsControLService.initializeSystemParameters();
            // While a validation error is showing, both reload flags are cleared instead, so this
            // call raises no popup of its own.
            if (!showValidationErrorPopup)
            {
                showParameterAktualisierenSuccessPopup = true;
            }
            else
            {
                showParameterAktualisierenSuccessPopup = false;
                showParameterAktualisierenFailedPopup = false;
            }
        }
        catch (Exception e)
        {
            // Only failures of the web-service call reach this block.
            showParameterAktualisierenFailedPopup = true;
            log.error("Es ist ein unerwarteter Fehler aufgetreten.", e);
        }
    }

    public void exportData(ActionEvent event)
    {
        try
        {
            // The text returned by the export is kept in dataExportResult.
            setDataExportResult(dataExportService.export());
            setShowDataExportSuccessPopup(true);
        }
        catch (Exception e)
        {
            setShowDataExportErrorPopup(true);
            // On failure the result holds the exception's toString, that is its class name and
            // message, in place of export output.
            setDataExportResult(e.toString());
            log.error("Es ist ein unerwarteter Fehler aufgetreten.", e);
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
        // Read from the help service on each call, so it follows reinitializations done after
        // edits.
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

    public boolean isShowDataExportErrorPopup()
    {
        return showDataExportErrorPopup;
    }

    public void setShowDataExportErrorPopup(boolean showDataExportErrorPopup)
    {
        this.showDataExportErrorPopup = showDataExportErrorPopup;
    }

    public boolean isShowDataExportSuccessPopup()
    {
        return showDataExportSuccessPopup;
    }

    public void setShowDataExportSuccessPopup(boolean showDataExportSuccessPopup)
    {
        this.showDataExportSuccessPopup = showDataExportSuccessPopup;
    }

    public String getDataExportResult()
    {
        return dataExportResult;
    }

    public void setDataExportResult(String dataExportResult)
    {
        this.dataExportResult = dataExportResult;
    }

    public void setShowValidationErrorPopup(boolean showValidationErrorPopup)
    {
        this.showValidationErrorPopup = showValidationErrorPopup;
    }

    public boolean isShowValidationErrorPopup()
    {
        return showValidationErrorPopup;
    }

    public String[] getInvalidValues()
    {
        return invalidValues;
    }

    public void setInvalidValues(String[] invalidValues)
    {
        // Stores the array reference as given. valid and hidePopups each pass a new three-element
        // array.
        this.invalidValues = invalidValues;
    }

}
