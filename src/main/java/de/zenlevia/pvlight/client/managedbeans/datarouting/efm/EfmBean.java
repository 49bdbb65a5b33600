package de.zenlevia.pvlight.client.managedbeans.datarouting.efm;

import com.icesoft.faces.component.panelcollapsible.PanelCollapsible;

import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.jaws.client.dto.IDto;
import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.jaws.model.JawsBaseEntity;
import de.lorberex.jaws.service.ConfigparamCache;
import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.exceptions.UserValidationException;
import de.lorberex.pvlight.share.service.SingeltonApplicationContextLocator;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.zenlevia.pvlight.client.icefaces.IcefaceSpringDataCriteriaSpezification;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.services.EfmService;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.html.HtmlGraphicImage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;
import javax.transaction.Transactional;

import org.apache.commons.lang3.BooleanUtils;
import org.dozer.DozerBeanMapper;
import org.icefaces.ace.component.fileentry.FileEntry;
import org.icefaces.ace.component.fileentry.FileEntryEvent;
import org.icefaces.ace.component.fileentry.FileEntryResults;
import org.icefaces.ace.component.fileentry.FileEntryStatus;
import org.icefaces.ace.model.table.LazyDataModel;
import org.joda.time.LocalDateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * <p>
 * This session bean supports the manual uploading of efm data in csv format.
 * 
 */
@Component
public abstract class EfmBean<D extends IDto, E extends JawsBaseEntity> {

    /**
     * One per bean instance; initializeBean overwrites its summary, detail and severity with the
     * text in this bean's locale.
     */
    private final FacesMessage FMSG_FILEUPLOAD_OK;

    {
        // Fallback text, used only until initializeBean replaces it with the localized
        // "efm.msg.uploadFile" message.
        FMSG_FILEUPLOAD_OK = new FacesMessage(FacesMessage.SEVERITY_INFO,
                "Datei steht zum Hochladen bereit.", "Datei steht zum Hochladen bereit.");
    }

    private final static Logger LOGGER = LoggerFactory.getLogger(EfmBean.class);

    private boolean showSuccessMessage;

    private boolean showErrorMessage;

    private boolean showValidationErrorMessage;

    private boolean showErrorWs;

    private boolean showErrorRangeOfValidity;

    private boolean showSuccessRangeRemovalMessage;

    private Date gueltigVon;

    private Date gueltigBis;

    @Autowired
    private WsControlService wsControlService;

    private String messageStyle;

    @Autowired
    private ConfigparamCache confCache;
    
    @Autowired
    private DozerBeanMapper dozerMapper;
    
    @Autowired
    protected MessageSource resource;
    
    /**
     * Captured once when the bean is constructed; later locale changes for the request are not
     * seen by message lookups.
     */
    private final Locale locale = LocaleContextHolder.getLocale();

    private LazyDataModel<E> lazyModel;

    /**
     * Initializes bean.
     */
    protected void initializeBean() {
        LOGGER.debug("EfmBean-initializeBean()");
        FacesMessage msg = createFacesMessage(FacesMessage.SEVERITY_INFO, "efm.msg.uploadFile");
        FMSG_FILEUPLOAD_OK.setDetail(msg.getDetail());
        FMSG_FILEUPLOAD_OK.setSummary(msg.getSummary());
        FMSG_FILEUPLOAD_OK.setSeverity(msg.getSeverity());
        // clearFields calls the service, so this must run after injection, which is why it is
        // reached from init rather than the constructor.
        clearFields();
    }

    @PostConstruct
    protected void init() {
        initializeBean();
        // Built after initializeBean; getEfmService is the subclass's injected field, which is set
        // once @PostConstruct runs.
        lazyModel = new IcefacesSpringDataLazyModel<>(getEfmService(), new IcefaceSpringDataCriteriaSpezification<E>());
    }

    /**
     * Getter-Methode.
     * 
     * @return {@link #lazyModel}
     */
    public LazyDataModel<E> getLazyModel() {
        return lazyModel;
    }

    /**
     * Setter-Methode.
     * 
     * @param lazyModel
     *            {@link #lazyModel} to set
     */
    public void setLazyModel(LazyDataModel<E> lazyModel) {
        this.lazyModel = lazyModel;
    }

    /**
     * Refresh {@link #init()} from session bean.
     */
    @Transactional
    public void refresh() {
        // Re-running init resets the dates, drops the held file and replaces the lazy model.
        init();
    }

    protected D newEfmInstance() throws InstantiationException, IllegalAccessException {
        return SingeltonApplicationContextLocator.getInstance().getBean(getEfmClass());
    }

    protected abstract Class<D> getEfmClass();

    protected abstract EfmService<D, E> getEfmService();

    /**
     * Returns all EFM entities mapped to their DTO class.
     * 
     * @return {@link List} of DTOs
     */
    protected List<D> findAll() {
        List<E> entities = getEfmService().findAll(new IcefaceSpringDataCriteriaSpezification<E>());
        List<D> dtos = new ArrayList<>(entities.size());
        for (E e : entities) {
            // Each entity is mapped to a new DTO of getEfmClass; no entities gives an empty list.
            dtos.add(dozerMapper.map(e, getEfmClass()));
        }
        return dtos;
    }

    /**
     * Opens or collapses the efm upload area.
     * 
     * @param event
     *            {@link ActionEvent}
     */
    public void customCollapsibleListener(ActionEvent event) {
        // The listener must be bound to a PanelCollapsible whose header facet holds an
        // HtmlGraphicImage; findImageTag returns null otherwise.
        PanelCollapsible source = (PanelCollapsible) event.getSource();

        Map<String, Object> attributes = source.getAttributes();
        Boolean expanded = (Boolean) attributes.get("expanded");
        HtmlGraphicImage image = findImageTag(source);
        // A missing "expanded" attribute counts as collapsed; both branches clear all message
        // flags.
        if (BooleanUtils.isTrue(expanded)) {
            image.setValue("/resources/de/images/sub.png");
            resetState();
        } else {
            image.setValue("/resources/de/images/add.png");
            resetState();
        }
    }

    private void resetState() {
        showSuccessMessage = false;
        showErrorMessage = false;
        showErrorWs = false;
        showValidationErrorMessage = false;
        showErrorRangeOfValidity = false;
        showSuccessRangeRemovalMessage = false;
    }

    /**
     * Iterates over the children of the panelCollapsible's header facet, until it finds an image tag.
     * 
     * @param panelCollapsible {@link PanelCollapsible}
     * @return {@link HtmlGraphicImage}, or null if none is found
     */
    private HtmlGraphicImage findImageTag(PanelCollapsible panelCollapsible) {
        UIComponent header = panelCollapsible.getFacet("header");
        List<UIComponent> children = header.getChildren();
        for (UIComponent uiComponent : children) {
            if (uiComponent instanceof HtmlGraphicImage) {
                return (HtmlGraphicImage) uiComponent;
            }
        }
        return null;
    }

    /**
     * Holds the received file between uploadListener and uploadData; null before any upload and
     * after clearFields.
     */
    private File csvFile = null;

    /**
     * Is called, after the fileUpload with FileEntry finished.
     * 
     * @param e The FileUpload-object
     */
    public void uploadListener(FileEntryEvent e) {
        FileEntry fe = (FileEntry) e.getComponent();
        FileEntryResults results = fe.getResults();
        // Only the first file is taken, so the results must hold at least one entry.
        csvFile = results.getFiles().get(0).getFile();
        // Reports success for any received file; content is checked only when uploadData runs.
        results.getFiles().get(0).updateStatus(new FileEntryStatus() {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isSuccess() {
                return true;
            }

            public FacesMessage getFacesMessage(FacesContext facesContext, UIComponent fileEntry, FileEntryResults.FileInfo fi) {
                return FMSG_FILEUPLOAD_OK;
            }
        }, false, false);
        resetState();
    }

    /**
     * Returns true, if a file is submitted to server. Otherwise false.
     * 
     * @return true if the uploaded file exists and is readable
     */
    public boolean isFileUploaded() {
        // Checked at call time, so a file that has gone or become unreadable counts as not
        // uploaded.
        return csvFile != null && csvFile.exists() && csvFile.canRead();
    }

    /**
     * Validates the input and invokes the efm service for reading the csv file to the database.
     * If successfully done, calls {@link #cacheEfmDataInWs()} to cache the data in the webservice.
     * If an error occurs in one of the steps, a message will be displayed in efm upload area.
     * Clears the fields of custom component, if the upload was done successfully.
     * 
     * @param event
     *            {@link ActionEvent}
     */
    public void uploadData(ActionEvent event) {
        LOGGER.trace(event.toString());
        boolean success = false;
        // Clears flags from earlier actions so only the outcome of this upload is shown.
        resetState();
        try {
            // File check comes before date validation, so a missing file is reported even when the
            // dates are also wrong.
            checkIfFileExists();
            validateInput();
            success = getEfmService().uploadData(csvFile, getGueltigVon(), getGueltigBis());
            if (success) {
                displayInfoMessage();
                // Caching runs before clearFields; the fields are cleared only after success, so
                // on failure the user can retry with the same file and dates.
                cacheEfmDataInWs();
                clearFields();
            } else {
                displayErrorMessage();
            }
        } catch (UserValidationException e) { //NOSONAR
            LOGGER.warn(e.getMessage());
            // A null client id adds the message as a global message rather than to one component.
            handleWarning(null, e.getMsgKey());
            displayValidationErrorMessage();
        } catch (ValidatorException e) { //NOSONAR
            LOGGER.warn(e.getMessage());
            handleWarning(null, e.getFacesMessage());
            displayValidationErrorMessage();
        } catch (Exception e) { //NOSONAR
            LOGGER.error("", e);
            displayErrorMessage();
        }
        LOGGER.debug("uploadListener called - " + success);
    }

    protected void checkIfFileExists() {
        if (!isFileUploaded()) {
            String msg = this.resource.getMessage("efm.msg.requiredFile", new Object[]{}, this.locale);
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_WARN, msg, msg));
        }
    }

    protected void displayValidationErrorMessage() {
        this.showValidationErrorMessage = true;
    }

    private void clearFields() {
        // Goes through the setters, so gueltigVon passes through modifyGueltigVon and
        // modifyGueltigBis receives null.
        Date gueltigVonDate = getEfmService().findNextValidGueltigVonDate();
        setGueltigVon(gueltigVonDate);
        setGueltigBis(null);
        csvFile = null;
    }

    /**
     * Modifies {@link #gueltigBis}.
     * 
     * @param e
     *            {@link ValueChangeEvent} triggered when the date changes.
     */
    public void changeGueltigBis(ValueChangeEvent e) {
        String clientId = e.getComponent().getClientId();
        Object newValue = e.getNewValue();
        resetState();
        // Any non-Date value, null included, leaves gueltigBis unchanged and adds a warning to the
        // changed component.
        if (newValue instanceof Date) {
            setGueltigBis((Date) newValue);
        } else {
            handleWarning(clientId, "efm.msg.unknownType");
        }
    }
    
    private void handleWarning(String clientId, String key) {
        handleUserMessage(clientId, key, FacesMessage.SEVERITY_WARN);
    }
    
    private void handleUserMessage(String clientId, String key, FacesMessage.Severity severity) {
        FacesMessage message = createFacesMessage(severity, key);
        FacesContext.getCurrentInstance().addMessage(clientId, message);
    }

    private void handleWarning(String clientId, FacesMessage facesMessage) {
        FacesContext.getCurrentInstance().addMessage(clientId, facesMessage);
    }

    /**
     * Modifies {@link #gueltigVon}.
     * 
     * @param e
     *            {@link ValueChangeEvent} triggered when the date changes.
     */
    public void changeGueltigVon(ValueChangeEvent e) {
        String clientId = e.getComponent().getClientId();
        Object newValue = e.getNewValue();
        resetState();
        if (newValue instanceof Date) {
            setGueltigVon((Date) newValue);
        } else {
            handleWarning(clientId, "efm.msg.unknownType");
        }
    }

    /**
     * Removes data between the given range of validity from the database
     * and invokes {@link #uploadData(ActionEvent)} to upload new data to database.
     * Both run in one transaction: if the upload fails, the removal is rolled back.
     * Afterwards a range removal message is displayed in efm upload area.
     * 
     * @param event
     *            {@link ActionEvent}
     * @throws PVLightException
     */
    @Transactional
    public void removeRangeOfValidity(ActionEvent event) throws PVLightException {
        // Deletion runs before uploadData and its validation; if it throws, neither the upload nor
        // the removal message happens.
        clearDatabaseRange(getGueltigVon(), getGueltigBis());
        try {
            uploadData(event);
        } finally {
            // Set after uploadData, whose resetState would otherwise clear it; uploadData catches
            // its own exceptions, so only its success flag tells whether the removal may stay.
            if (isShowSuccessMessage()) {
                displaySuccessRangeRemovalMessage();
            } else {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            }
        }
    }

    protected void displaySuccessRangeRemovalMessage() {
        this.showSuccessRangeRemovalMessage = true;
    }

    /**
     * Sets all displayed messages in efm upload area back to default.
     * 
     * @param event
     *            {@link ActionEvent}
     */
    public void resetStates(ActionEvent event) {
        LOGGER.trace(event.toString());
        resetState();
    }
    
    private void clearDatabaseRange(Date gueltigVon, Date gueltigBis) throws PVLightException {
        getEfmService().deleteRangeOfValidity(gueltigVon, gueltigBis);
    }

    /**
     * Validates the input fields.
     * 
     * @throws ValidatorException
     *            if the date input fields are null, gueltigVon is after gueltigBis,
     *            or the range of validity already exists or overlaps another one
     */
    protected void validateInput() throws ValidatorException {
        // Null check must come first, since the conversion below needs both dates; equal von and
        // bis pass because isAfter is false for them.
        if (getGueltigVon() == null || getGueltigBis() == null) {
            throw new ValidatorException(createValidationMessage("efm.msg.dateInputMissing"));
        }
        LocalDateTime von = LocalDateTime.fromDateFields(gueltigVon);
        LocalDateTime bis = LocalDateTime.fromDateFields(gueltigBis);
        if (von.isAfter(bis)) {
            throw new ValidatorException(createValidationMessage("efm.msg.dateBeforeDateError"));
        }
        if (getEfmService().existsRangeOfValidity(gueltigVon, gueltigBis)) {
            // Only this check sets showErrorRangeOfValidity; the flag is set before throwing so
            // the view still shows it.
            displayErrorRangeOfValidity();
            throw new ValidatorException(createValidationMessage("efm.msg.rangeOfValidityExists"));
        }
        if (getEfmService().insideIntervalRangeOfValidity(gueltigVon, gueltigBis)) {
            throw new ValidatorException(createValidationMessage("efm.msg.rangeOfValidityOverlaps"));
        }
    }

    private FacesMessage createValidationMessage(String key) {
        return createFacesMessage(FacesMessage.SEVERITY_WARN, key);
    }

    private FacesMessage createFacesMessage(final FacesMessage.Severity severity, final String key) {
        String msg = this.resource.getMessage(key, new Object[]{}, this.locale);
        // Every key needs a ".details" entry as well, for example
        // "efm.msg.dateInputMissing.details"; MessageSource throws if one is absent.
        String msgDetails = this.resource.getMessage(key + ".details", new Object[]{}, this.locale);
        return new FacesMessage(severity, msg, msgDetails);
    }

    /**
     * Hook run after a successful upload; no-op here.
     */
    protected void cacheEfmDataInWs() {
    }

    protected void displayInfoMessage() {
        // Clears all flags first so only the success flag stays set; the view reads messageStyle.
        resetState();
        showSuccessMessage = true;
        FacesUtils.infoMessage("de.zenlevia.pvlight.client.managedbeans.datarouting.efm.success", null, null);
        messageStyle = "ok";
    }

    protected void displayErrorMessage() {
        resetState();
        showErrorMessage = true;
        FacesUtils.errorMessage("de.zenlevia.pvlight.client.managedbeans.datarouting.efm.failure", null, null);
        messageStyle = "error";
    }

    protected void displayErrorWs() {
        showErrorWs = true;
    }

    protected void displayErrorRangeOfValidity() {
        showErrorRangeOfValidity = true;
    }

    /**
     * Is called from application screen (view) to get flag {@link #showSuccessMessage}.
     * 
     * @return the showSuccessMessage
     */
    public boolean isShowSuccessMessage() {
        return showSuccessMessage;
    }

    /**
     * Is called from application screen (view) to get flag {@link #showErrorMessage}.
     * 
     * @return the showErrorMessage
     */
    public boolean isShowErrorMessage() {
        return showErrorMessage;
    }

    /**
     * Is called from application screen (view) to get flag {@link #showErrorWs}.
     * 
     * @return the showErrorWs
     */
    public boolean isShowErrorWs() {
        return showErrorWs;
    }

    /**
     * Is called from application screen (view) to get flag {@link #showErrorRangeOfValidity}.
     * 
     * @return the showErrorRangeOfValidity
     */
    public boolean isShowErrorRangeOfValidity() {
        return showErrorRangeOfValidity;
    }

    public String getMessageStyle() {
        return messageStyle;
    }

    public void setMessageStyle(String messageStyle) {
        this.messageStyle = messageStyle;
    }

    /**
     * @return the gueltigVon
     */
    public Date getGueltigVon() {
        return gueltigVon;
    }

    /**
     * @param gueltigVon
     *            the gueltigVon to set
     */
    public void setGueltigVon(Date gueltigVon) {
        // The stored value is whatever the service returns, which may differ from the value passed
        // in.
        this.gueltigVon = getEfmService().modifyGueltigVon(gueltigVon);
    }

    /**
     * @return the gueltigBis
     */
    public Date getGueltigBis() {
        return gueltigBis;
    }

    /**
     * @param gueltigBis
     *            the gueltigBis to set
     */
    public void setGueltigBis(Date gueltigBis) {
        this.gueltigBis = getEfmService().modifyGueltigBis(gueltigBis);
    }

    /**
     * @return the wsControlService
     */
    protected WsControlService getWsControlService() {
        return wsControlService;
    }

    public boolean isEfmCompletelyDisabled() {
        // A missing key counts as false and is logged; disabled only when both are false, e.g.
        // Tickettypen true with the VBB key missing returns false.
        Boolean efsTicketTypen = confCache.getSystemparameterMapBoolean().get(ConfigParameterPVLight.EFS_Tickettypen.name());
        Boolean efsTicketTypenVBB = confCache.getSystemparameterMapBoolean().get(ConfigParameterPVLight.EFS_Tarifdaten_VBB.name());
        boolean efsTicketTypenAtom = efsTicketTypen != null ? efsTicketTypen.booleanValue() : false;
        boolean efsTicketTypenVBBAtom = efsTicketTypenVBB != null ? efsTicketTypenVBB.booleanValue() : false;
        if (efsTicketTypen == null || efsTicketTypenVBB == null) {
            LOGGER.error("config-key {} or {} cannot be found!", ConfigParameterPVLight.EFS_Tickettypen.name(),
                    ConfigParameterPVLight.EFS_Tarifdaten_VBB.name());
        }
        if (!efsTicketTypenAtom && !efsTicketTypenVBBAtom) {
            return true;
        }
        return false;
    }

    /**
     * @return the showValidationErrorMessage
     */
    public boolean isShowValidationErrorMessage() {
        return showValidationErrorMessage;
    }

    public boolean isShowSuccessRangeRemovalMessage() {
        return showSuccessRangeRemovalMessage;
    }
    
    public boolean isEFSTarifdatenEnabled() {
        // As in isEfmCompletelyDisabled, a missing key counts as false.
        return Boolean.TRUE.equals(confCache.getSystemparameterMapBoolean().get(ConfigParameterPVLight.EFS_Tarifdaten_VBB.name()));
    }

    /**
     * @return the confCache
     */
    protected ConfigparamCache getConfCache() {
        return this.confCache;
    }
}
