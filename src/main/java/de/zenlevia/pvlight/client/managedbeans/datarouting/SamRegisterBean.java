/*
 * Session-scoped JSF backing bean for a register of SAM entries. The table reads entries through a
 * lazy model built on the repository. New entries and table edits are checked for a nonzero and,
 * for new ones, unique samID before saving, and deletes go through the service. Form input is held
 * both as plain values (samID, ort, the two dates) and as bound UIInput components, so the bean
 * can blank the submitted text after errors or panel toggles. The date text listeners set invalid
 * flags that createEntity reads, so they must run before that action. Lock and unlock requests
 * send samID, sperrgrund and samSequenzNummer to the control service and switch the page's success
 * and error messages.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import com.icesoft.faces.component.panelcollapsible.PanelCollapsible;
import com.icesoft.faces.context.FileResource;
import com.icesoft.faces.context.Resource;

import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.jaws.client.SecurityUtil;
import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.dataaccess.dao.repository.SAMEintragRepo;
import de.lorberex.pvlight.dataaccess.model.register.SAMEintrag;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.Sperrgrund;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.services.SamEintragService;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.html.HtmlGraphicImage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.lang3.BooleanUtils;
import org.icefaces.ace.event.DateTextChangeEvent;
import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Beanklasse für die SAM Registrierungsmaske.
 */
@Component
@Scope("session")
public class SamRegisterBean
{

	private static Logger log = LoggerFactory.getLogger(SamRegisterBean.class);

	@Autowired
	private SamEintragService samEintragService;

	/**
	 * Visibility flags for the lock and unlock popups, read by the page through their getters.
	 */
	private boolean showSamSperrungDialog;
	private boolean showSamSperraufhebungDialog;

	/**
	 * Shared by createEntity and both lock requests; a successful request sets it to -1.
	 */
	private long samID;
	/**
	 * Integer so that null can mean no reason chosen; resetPopupInputtext and a successful request
	 * set it back to null.
	 */
	private Integer sperrgrund;
	private long samSequenzNummer;
	/**
	 * Built once in init and returned directly by getSperrgruende.
	 */
	private ArrayList<SelectItem> sperrgruende;

	@Autowired
	private WsControlService wsControLService;

	/**
	 * Each text is shown only while its flag is true; customCollapsibleListener clears both texts
	 * and both flags.
	 */
	private String successMessage = "";
	private boolean showSuccessMessage;

	private String errorMessage = "";
	private boolean showErrorMessage;

	/**
	 * Set only by getResource, true when the configured form file exists.
	 */
	private boolean freigebenFormLoaded;
	
	/**
	 * Components bound from the page. Setting their submitted value to "" blanks what is shown on
	 * the next render. resetInputtext and valid use samidText without a null check, so the page
	 * must bind it.
	 */
	public UIInput samidText;
    public UIInput ortText;
    public UIInput gueltigkeitsbeginnText;
    public UIInput verfalldatumText;
    public UIInput samsequenznummerSperrungText;
    public UIInput samsequenznummerSperraufhebungText;

    /**
     * Set by the two date text listeners, read by createEntity, and cleared by valid whenever it
     * rejects an entry.
     */
    private boolean isDateBeginnInvalid;
    private boolean isDateVerfallInvalid;

    /**
     * Replaced by a fresh instance at the start of each createEntity call.
     */
    private SAMEintrag entityToCreate = new SAMEintrag();

    @Autowired
    private ConfigurationService configurationService;

    // Model
    private LazyDataModel<SAMEintrag> lazyModel;
    // repository
    @Autowired
    private SAMEintragRepo repo;
    
    /** PV-Organisations-ID */
    private int pvOrgId;
    /** Speicherort */
    private String ort;
    /** Verfalldatum */
    private Date verfallDatum;
    /** Gueltigkeitsbeginn */
    private Date gueltigkeitsBeginn;
    
    /**
     * Bean initialisieren.
     */
    @PostConstruct
    protected void init()
    {
    	// initialize LazyDataModel
        lazyModel = new IcefacesSpringDataLazyModel<SAMEintrag>(
                repo, new GenericDetailsSpezifikation<SAMEintrag>("id", true));
		
		// Popups and messages start hidden for a new session.
		showSamSperrungDialog = false;
		showSamSperraufhebungDialog = false;

		showErrorMessage = false;
		showSuccessMessage = false;

		initSperrgruende();
		
        // Organisation id is read from configuration under the parameter's enum name.
        setPvOrgId(configurationService
                .getAsInt(ConfigParameterPVLight.sys_pv_org_id.name()));
	}

    /**
     * Datensatz speichern als Ajax.
     * 
     * @param e
     *            Event
     * @return Resultat
     */
    @Transactional
    public boolean updateEntityDialog(final ActionEvent e)
    {
        // The component that fired the event carries the edited table row under the attribute
        // "row".
        final SAMEintrag dto = (SAMEintrag) e.getComponent().getAttributes()
                .get("row");
        // The row already has an id, so valid only checks for a nonzero samID here and skips the
        // uniqueness query.
        if (valid(dto))
        {
            repo.save(dto);
            refreshDtos(null);
            return true;
        }
        return false;
    }

    /**
     * Liste erneut laden.
     */
    @Transactional
    public void refreshDtos(ActionEvent event)
    {
        // Only fetches the existing model; the model instance is not rebuilt here.
        getLazyModel();
    }
	
    public LazyDataModel<SAMEintrag> getLazyModel()
    {
        return lazyModel;
    }

    public void setLazyModel(final LazyDataModel<SAMEintrag> lazyModel)
    {
        this.lazyModel = lazyModel;
    }

    /**
     * Datensatz anlegen.
     */
    public void createEntity()
    {
        // A new entity per call, so fields from an earlier save are not carried over.
        this.entityToCreate = new SAMEintrag();

        Calendar cal = new GregorianCalendar();

        // set organization
        final Long sys_pv_org_id = (long) configurationService
                .getAsInt(ConfigParameterPVLight.sys_pv_org_id.toString());
        // The int configuration value is widened to long for the entity.
        this.entityToCreate.setOrgID(sys_pv_org_id);

        entityToCreate.setRegistriertDurch(SecurityUtil.currentUsername());
        // A samID of 0, the field's default, makes valid reject the entry.
        entityToCreate.setSamID(samID);

        // Validate
        if (this.verfallDatum != null && this.gueltigkeitsBeginn != null)
        {
            // Reached only when both Date fields are set. Each Date is wrapped in a
            // GregorianCalendar before it goes on the entity.
            cal.setTime(this.verfallDatum);
            this.entityToCreate.setVerfalldatum(cal);

            // A separate calendar is created so the two dates are not set from one shared Calendar
            // instance.
            cal = new GregorianCalendar();
            cal.setTime(this.gueltigkeitsBeginn);
            this.entityToCreate.setGueltigkeitsBeginn(cal);

            this.entityToCreate.setOrt(this.ort);

            // Check unique attributes
            if (valid(this.entityToCreate))
            {
                // check dates
                if (isDateBeginnInvalid || isDateVerfallInvalid)
                {
                    // The date flags are checked only after valid passed, so a missing or
                    // duplicate samID error takes precedence. On this path only the date fields
                    // are blanked, and the method returns before resetInputtext. This keeps samID
                    // and ort visible for correction.
                    FacesUtils.errorMessage("datumsfelder.ungueltigesDatum",
                            null, null);

                    gueltigkeitsbeginnText.setSubmittedValue("");
                    verfalldatumText.setSubmittedValue("");
                    return;
                }
                // Saved only when samID is valid and neither date text was flagged. Control then
                // falls through to resetInputtext, which also runs when valid rejected the entry.
                repo.save(this.entityToCreate);
                refreshDtos(null);
                log.debug("Das Objekt {} ({}) wurde erfolgreich erzeugt",
                        this.entityToCreate.getClass().getName(), this.entityToCreate);
            }
        }
        else
        {
            // At least one Date is null. Only the date fields are blanked and nothing is saved.
            FacesUtils.errorMessage("datumsfelder.ungueltigesDatum",
                    null, null);

            gueltigkeitsbeginnText.setSubmittedValue("");
            verfalldatumText.setSubmittedValue("");
            return;
        }

        // reset input-texts
        resetInputtext();
    }

    /**
     * Daten-Listener für Gültigkeitsbeginn
     * 
     * @param event
     */
    public void dateTextBeginnChangeListener(final DateTextChangeEvent event)
    {
        // Cleared first, so a corrected entry removes an earlier error, and a null text leaves the
        // flag false.
        isDateBeginnInvalid = false;

        final String dateText = event.getDateText();
        if (dateText != null)
        {
            // check date
            final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            // Non-lenient, so out-of-range values such as day 32 or month 13 fail instead of
            // rolling over.
            sdf.setLenient(false);
            try
            {
                // parse(String) reads from the start and need not consume the whole text. A valid
                // date followed by extra characters is therefore not flagged.
                sdf.parse(dateText); // throws a ParseException if not valid
            }
            catch (final ParseException e)
            {
                isDateBeginnInvalid = true;
            }
        }
    }

    /**
     * Daten-Listener für Verfalldatum
     * 
     * @param event
     */
    public void dateTextVerfallChangeListener(final DateTextChangeEvent event)
    {
        // Same check as the begin listener, applied to the expiry date flag.
        isDateVerfallInvalid = false;

        final String dateText = event.getDateText();
        if (dateText != null)
        {
            final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            sdf.setLenient(false);
            try
            {
                sdf.parse(dateText); // throws a ParseException if not valid
            }
            catch (final ParseException e)
            {
                isDateVerfallInvalid = true;
            }
        }
    }

    /**
     * Event-Listener nur für die Bilder (add und sub) des Panels.
     * 
     * @param event
     */
    public void customCollapsibleListener(final ActionEvent event)
    {
        // The event source must be a PanelCollapsible.
        final PanelCollapsible source = (PanelCollapsible) event.getSource();
        final Map<String, Object> attributes = source.getAttributes();
        // BooleanUtils.isTrue treats a missing or null attribute as false, which selects the add
        // icon.
        final Boolean expanded = (Boolean) attributes.get("expanded");

        // The header facet must contain an HtmlGraphicImage, since image is used without a null
        // check.
        final HtmlGraphicImage image = findImageTag(source);
        if (BooleanUtils.isTrue(expanded))
        {
            // Both branches clear messages and main inputs alike; only the icon path differs with
            // the expanded state.
            image.setValue("/resources/de/images/sub.png");
            showSuccessMessage = false;
            showErrorMessage = false;
            errorMessage = "";
            successMessage = "";
            resetInputtext();
        }
        else
        {
            image.setValue("/resources/de/images/add.png");
            showSuccessMessage = false;
            showErrorMessage = false;
            errorMessage = "";
            successMessage = "";
            resetInputtext();
        }
    }

    /**
     * Returns the first HtmlGraphicImage child of the header facet, or null if the header has
     * none.
     */
    private HtmlGraphicImage findImageTag(final PanelCollapsible panelCollapsible)
    {
        final UIComponent header = panelCollapsible.getFacet("header");
        final List<UIComponent> children = header.getChildren();
        for (final UIComponent uiComponent : children)
        {
            if (uiComponent instanceof HtmlGraphicImage)
            {
                return (HtmlGraphicImage) uiComponent;
            }
        }
        return null;
    }

    private void resetInputtext()
    {
        samidText.setSubmittedValue("");
        // samidText also gets its local value cleared, not just the submitted text. The other
        // fields may be unbound and are null-checked.
        samidText.setValue("");
        if (ortText != null)
        {
            ortText.setSubmittedValue("");
        }
        if (gueltigkeitsbeginnText != null)
        {
            gueltigkeitsbeginnText.setSubmittedValue("");
        }
        if (verfalldatumText != null)
        {
            verfalldatumText.setSubmittedValue("");
        }
    }

    /**
     * Clears only the popup inputs and the chosen reason. The samID and samSequenzNummer fields
     * keep their values.
     */
    private void resetPopupInputtext()
    {
        if (samsequenznummerSperrungText != null)
        {
            samsequenznummerSperrungText.setSubmittedValue("");
        }
        if (samsequenznummerSperraufhebungText != null)
        {
            samsequenznummerSperraufhebungText.setSubmittedValue("");
        }
        sperrgrund = null;
    }
	
    /**
     * Lade das SAM-Freigabeformular.
     * 
     * @return the file-res
     */
    public Resource getResource()
    {
        // The path is looked up again on every call. If it is null, the method returns null and
        // leaves freigebenFormLoaded unchanged.
        log.debug("SamRegisterBean-getResource");
        FileResource fileResource = null;
        try
        {
            final String path = configurationService.getAsString(
                    "sam_key_freigeben_formular");
            log.debug("sam_key_freigeben_formular path: {}", path);

            if (path != null)
            {
                final File file = new File(path);
                // getCanonicalPath is used only for logging and can throw IOException, which the
                // catch below logs before returning null.
                final String canonicalPath = file.getCanonicalPath();
                log.debug("sam_key_freigeben_formular path: " + canonicalPath);

                if (file.exists())
                {
                    fileResource = new FileResource(file);
                    this.freigebenFormLoaded = true;
                }
                else
                {
                    log.warn("Das Formular wurde nicht gefunden: "
                            + "sam_key_freigeben_formular path: " + canonicalPath);
                    this.freigebenFormLoaded = false;
                }
            }
        }
        catch (final Exception e)
        {
            // Any failure is logged and the method returns null without changing
            // freigebenFormLoaded.
            log.error(e.getMessage(), e);
        }
        return fileResource;
    }
	
	private void initSperrgruende()
	{
		sperrgruende = new ArrayList<SelectItem>();
		for (Sperrgrund grund : Sperrgrund.values())
		{
			// One option per Sperrgrund constant in declaration order: value is its getWert as
			// Integer, label its getText.
			sperrgruende.add(new SelectItem(Integer.valueOf(grund.getWert()), grund.getText()));
		}
	}

	/**
	 * Prüft ob der Eintrag gültig ist.
	 * 
	 * @param entity
	 * @return Valid or not
	 */
    protected boolean valid(final SAMEintrag entity)
    {
        // Check mandatory dto
        if (entity.getSamID() == 0)
        {
            // A samID of 0 counts as missing. On rejection both date flags are cleared, so the
            // next createEntity does not see a stale date error until a listener fires again.
            FacesUtils.errorMessage("samRegister.samIdLeer",
                    null, null);

            samidText.setSubmittedValue("");
            isDateBeginnInvalid = false;
            isDateVerfallInvalid = false;

            return false;
        }
        // Check unique dto
        else if ((entity.getId() == null)
                && !samEintragService.isUnique(entity.getSamID()))
        {
            // Uniqueness is queried only for entities without an id. A new entry whose samID
            // already exists is rejected, while edited rows skip this query.
            FacesUtils.errorMessage("samRegister.samIdNichtEindeutig",
                    null, null);

            isDateBeginnInvalid = false;
            isDateVerfallInvalid = false;
            return false;
        }
        return true;
    }
	
	public void samSperreDaten()
	{
		// Only opens the popup; the request is sent by samSperreAnfordern.
		showSamSperrungDialog = true;
	}

	public void samSperreAnfordern(ActionEvent event)
	{
		// The popup is closed before sending, so it stays closed whether the request succeeds or
		// fails.
		showSamSperrungDialog = false;

		try
		{
			// sperrgrund may be null here if no reason was chosen in the popup.
			wsControLService.samSperrungAnfordern(samID, sperrgrund, samSequenzNummer);

			// After success, samID becomes -1 and the sequence number 0, while the failure paths
			// keep both values.
			samID = -1;
			sperrgrund = null;
			samSequenzNummer = 0;

			successMessage = "Die Sperranforderung wurde erfolgreich gesendet.";

			showSuccessMessage = true;
			showErrorMessage = false;

			resetPopupInputtext();
		}
		catch (PVLightException e)
		{
			// Both catch blocks do the same thing; the second handles any exception other than
			// PVLightException.
			errorMessage = "Das Senden der Sperranforderung schlug fehl.";

			showSuccessMessage = false;
			showErrorMessage = true;

			resetPopupInputtext();
		}
		catch (Exception e)
		{
			errorMessage = "Das Senden der Sperranforderung schlug fehl.";

			showSuccessMessage = false;
			showErrorMessage = true;

			resetPopupInputtext();
		}
	}
	
	public void samSperraufhebungDaten()
	{
		showSamSperraufhebungDialog = true;
	}
	
	public void samSperraufhebungAnfordern(ActionEvent event)
	{
		// Same flow as samSperreAnfordern, sending an unlock request with the same three values.
		showSamSperraufhebungDialog = false;

		try
		{
			wsControLService.samSperraufhebungAnfordern(samID, sperrgrund, samSequenzNummer);

			samID = -1;
			sperrgrund = null;
			samSequenzNummer = 0;

			successMessage = "Die Sperraufhebungsanforderung wurde erfolgreich gesendet.";

			showSuccessMessage = true;
			showErrorMessage = false;

			resetPopupInputtext();
		}
		catch (PVLightException e)
		{
			errorMessage = "Das Senden der Sperraufhebungsanforderung schlug fehl.";

			showSuccessMessage = false;
			showErrorMessage = true;

			resetPopupInputtext();
		}
		catch (Exception e)
		{
			errorMessage = "Das Senden der Sperraufhebungsanforderung schlug fehl.";

			showSuccessMessage = false;
			showErrorMessage = true;

			resetPopupInputtext();
		}
	}
	
	/**
	 * Lösche Datensatz.
	 * 
	 * @param selected
	 * @return outcome
	 */
	@Transactional
	public String delete(SAMEintrag selected)
	{
		// Deletes by the row's id through the service and returns the outcome "#".
		final Long id = selected.getId();
		samEintragService.delete(id);
		// outcome
		return "#";
	}

	/**
	 * Closing either popup also clears its inputs and the chosen reason.
	 */
	public void hideSamSperrungDialog(ActionEvent event)
	{
		showSamSperrungDialog = false;

		resetPopupInputtext();
	}

	public void hideSamSperraufhebungDialog(ActionEvent event)
	{
		showSamSperraufhebungDialog = false;

		resetPopupInputtext();
	}

	public void hideSuccesMessage(ActionEvent event)
	{
		showSuccessMessage = false;
	}

	public void hideErrorMessage(ActionEvent event)
	{
		showErrorMessage = false;
	}
	
	//
    // Getters and setter
    //

	public boolean isShowSamSperrungDialog()
	{
		return showSamSperrungDialog;
	}

	public Integer getSperrgrund()
	{
		return sperrgrund;
	}

	public void setSperrgrund(Integer sperrgrund)
	{
		this.sperrgrund = sperrgrund;
	}

	public ArrayList<SelectItem> getSperrgruende()
	{
		return sperrgruende;
	}

	public long getSamSequenzNummer()
	{
		return samSequenzNummer;
	}

	public void setSamSequenzNummer(long samSequenzNummer)
	{
		this.samSequenzNummer = samSequenzNummer;
	}

	public long getSamID()
	{
		return samID;
	}

	public void setSamID(long samID)
	{
		this.samID = samID;
	}

	public boolean isShowSamSperraufhebungDialog()
	{
		return showSamSperraufhebungDialog;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public boolean isShowErrorMessage()
	{
		return showErrorMessage;
	}

	public boolean isShowSuccessMessage()
	{
		return showSuccessMessage;
	}

	public String getSuccessMessage()
	{
		return successMessage;
	}

	public boolean getFreigebenFormLoaded()
	{
		return freigebenFormLoaded;
	}

	public void setFreigebenFormLoaded(boolean freigebenFormLoaded)
	{
		this.freigebenFormLoaded = freigebenFormLoaded;
	}

    /**
     * @param samidText
     *            the samidText to set
     */
    public void setSamidText(final UIInput samidText)
    {
        this.samidText = samidText;
    }

    /**
     * @return the samidText
     */
    public UIInput getSamidText()
    {
        return samidText;
    }

    /**
     * @param ortText
     *            the ortText to set
     */
    public void setOrtText(final UIInput ortText)
    {
        this.ortText = ortText;
    }

    /**
     * @return the ortText
     */
    public UIInput getOrtText()
    {
        return ortText;
    }

    /**
     * @param gueltigkeitsbeginnText
     *            the gueltigkeitsbeginnText to set
     */
    public void setGueltigkeitsbeginnText(
            final UIInput gueltigkeitsbeginnText)
    {
        this.gueltigkeitsbeginnText = gueltigkeitsbeginnText;
    }

    /**
     * @return the gueltigkeitsbeginnText
     */
    public UIInput getGueltigkeitsbeginnText()
    {
        return gueltigkeitsbeginnText;
    }

    /**
     * @param verfalldatumText
     *            the verfalldatumText to set
     */
    public void setVerfalldatumText(final UIInput verfalldatumText)
    {
        this.verfalldatumText = verfalldatumText;
    }

    /**
     * @return the verfalldatumText
     */
    public UIInput getVerfalldatumText()
    {
        return verfalldatumText;
    }

    /**
     * @param samsequenznummerSperrungText
     *            the samsequenznummerSperrungText to set
     */
    public void setSamsequenznummerSperrungText(
            final UIInput samsequenznummerSperrungText)
    {
        this.samsequenznummerSperrungText = samsequenznummerSperrungText;
    }

    /**
     * @return the samsequenznummerSperrungText
     */
    public UIInput getSamsequenznummerSperrungText()
    {
        return samsequenznummerSperrungText;
    }

    /**
     * @param samsequenznummerSperraufhebungText
     *            the samsequenznummerSperraufhebungText to set
     */
    public void setSamsequenznummerSperraufhebungText(
            final UIInput samsequenznummerSperraufhebungText)
    {
        this.samsequenznummerSperraufhebungText = samsequenznummerSperraufhebungText;
    }

    /**
     * @return the samsequenznummerSperraufhebungText
     */
    public UIInput getSamsequenznummerSperraufhebungText()
    {
        return samsequenznummerSperraufhebungText;
    }

    /**
     * @return the isDateBeginnInvalid
     */
    public boolean isDateBeginnInvalid()
    {
        return isDateBeginnInvalid;
    }

    /**
     * @param isDateBeginnInvalid
     *            the isDateBeginnInvalid to set
     */
    public void setDateBeginnInvalid(final boolean isDateBeginnInvalid)
    {
        this.isDateBeginnInvalid = isDateBeginnInvalid;
    }

    /**
     * @return the isDateVerfallInvalid
     */
    public boolean isDateVerfallInvalid()
    {
        return isDateVerfallInvalid;
    }

    /**
     * @param isDateVerfallInvalid
     *            the isDateVerfallInvalid to set
     */
    public void setDateVerfallInvalid(final boolean isDateVerfallInvalid)
    {
        this.isDateVerfallInvalid = isDateVerfallInvalid;
    }
    

    /**
     * @return pvOrgId
     */
    public int getPvOrgId()
    {
        return pvOrgId;
    }

    /**
     * @param pvOrgId
     *            neu zu setzende pvOrgId
     */
    public void setPvOrgId(final int pvOrgId)
    {
        this.pvOrgId = pvOrgId;
    }

    /**
     * @return ort
     */
    public String getOrt()
    {
        return ort;
    }

    /**
     * @param ort
     *            neu zu setzender ort
     */
    public void setOrt(final String ort)
    {
        this.ort = ort;
    }

    /**
     * @return verfallDatum
     */
    public Date getVerfallDatum()
    {
        return verfallDatum;
    }

    /**
     * @param verfallDatum
     *            neu zu setzendes verfallDatum
     */
    public void setVerfallDatum(final Date verfallDatum)
    {
        this.verfallDatum = verfallDatum;
    }

    /**
     * @return gueltigkeitsBeginn
     */
    public Date getGueltigkeitsBeginn()
    {
        return gueltigkeitsBeginn;
    }

    /**
     * @param gueltigkeitsBeginn
     *            neu zu setzendes gueltigkeitsBeginn
     */
    public void setGueltigkeitsBeginn(final Date gueltigkeitsBeginn)
    {
        this.gueltigkeitsBeginn = gueltigkeitsBeginn;
    }

}
