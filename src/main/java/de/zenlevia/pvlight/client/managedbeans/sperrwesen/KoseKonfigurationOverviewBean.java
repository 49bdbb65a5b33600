/*
 * Session-scoped Spring bean behind a page that does three things: it imports uploaded product
 * data, it fetches a remote configuration, and it removes a product's configuration from a chosen
 * end date. The upload reaches doImport or onImportFail through the callback that init creates.
 * konfigurationLaden fetches the configuration. delete builds a KoseKonfiguration from
 * produktNummer and akzeptanzende and sends it through wsControlService. All three write their
 * results into the shared errorMessage, successMessage and messageDetail fields and the show flags
 * the view reads. messageDetail can also be served as a download through getResource.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import com.icesoft.faces.context.Resource;
import com.icesoft.faces.context.StringResource;

import de.lorberex.alise.rmi.service.IAliseWsControlService;
import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.parser.exceptions.PvProtocolException;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.KoseKonfiguration;
import de.lorberex.pvlight.share.dto.EFMProduktIDDTO;
import de.lorberex.pvlight.share.dto.KoseKonfigurationDto;
import de.lorberex.pvlight.share.dto.OrganisationDto;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.zenlevia.pvlight.client.faces.util.IMessageResourceBundle;
import de.zenlevia.pvlight.client.services.KoseKonfigurationService;
import de.zenlevia.pvlight.client.services.OrganisationService;
import de.zenlevia.pvlight.client.services.ProduktdatenService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;
import javax.xml.bind.UnmarshalException;

import org.dozer.DozerBeanMapper;
import org.dozer.Mapper;
import org.icefaces.ace.component.fileentry.FileEntryCallback;
import org.icefaces.ace.event.DateTextChangeEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import vdv.ka.ion._2.TXAType;
import vdv.ka.ion._2.TXRETType;

@Component
@Scope("session")
public class KoseKonfigurationOverviewBean {

	private static final Logger LOGGER = LoggerFactory.getLogger(KoseKonfigurationOverviewBean.class);

	/**
	 * Set to true by doImport and to false by konfigurationLaden, so it records which of the two
	 * operations last filled the shared message fields.
	 */
	private boolean useImportLabel = false;

	private boolean showSuccessMessage = false;
	private boolean showErrorMessage = false;
	private boolean showSuccessKoseConfigMessage = false;
	private boolean showErrorKoseConfigMessage = false;

	/**
	 * Set by dateTextChangeListener while the user types, and checked first by delete, which stops
	 * before any remote call when it is true.
	 */
	private boolean isDateInvalid;

	private String errorMessage = "";
	private String successMessage = "";
	private String messageDetail = "";

	/**
	 * Set to true once downloadMessage has run. The resource below holds messageDetail as a
	 * downloadable text, and it is set back to null whenever that text changes so that the next
	 * getResource builds it again.
	 */
	private boolean showResource = false;
	private StringResource resource = null;

	/** Viewname */
	private static String VIEW_NAME = "koseKonfigurationOverview";

	private Long produktNummer;
	/**
	 * Defaults to the moment the session bean is created. delete accepts it only if it is not
	 * before midnight of the current day.
	 */
	private Calendar akzeptanzende = Calendar.getInstance();

	private ImportProduktdatenCallback importProduktdatenCallback;

	@Autowired
	private ProduktdatenService produktdatenService;

	@Autowired
	private KoseKonfigurationService koseKonfigurationService;

	@Autowired
	private ConfigurationService configurationService;

	@Autowired
	private WsControlService wsControlService;

	@Autowired
	private IAliseWsControlService aliseWsControlService;

	@Autowired
	private OrganisationService organisationService;

	@Autowired
	private IMessageResourceBundle msgResourceBundle;

	private OrganisationDto organisation;

	private List<OrganisationDto> orgs;

	public boolean isUseImportLabel() {
		return useImportLabel;
	}

	private void setUseImportLabel(boolean useImportLabel) {
		this.useImportLabel = useImportLabel;
	}

	/**
	 * Must be called before getImportProduktdatenCallback returns anything other than null. The
	 * callback passes the uploaded XML to doImport and any failure text to onImportFail. The
	 * organisation list is loaded once here and kept for the session.
	 */
	public void init() {
		importProduktdatenCallback = new ImportProduktdatenCallback(msgResourceBundle, xml -> doImport(xml),
				errMssg -> onImportFail(errMssg));

		List<OrganisationDto> orgDto = organisationService.getOrganisationGroupByOrgid();
		orgs = orgDto;

	}

	private void onImportFail(String errMssg) {
		setErrorMessage(errMssg, "");
	}

	/**
	 * Sends the XML to the remote import. On success, the protocol text goes into messageDetail
	 * and the success flag used for the configuration messages is set. On a PvProtocolException,
	 * the protocol or a fallback text is appended to the error message instead.
	 */
	private void doImport(String xml) {
		setUseImportLabel(true);
		LOGGER.debug("doImport started");
		try {

			StringBuilder protocolSB = aliseWsControlService.importProduktdaten(xml);
			setSuccessMessage(msgResourceBundle.getMessage("importProduktdaten.result.success.message"),
					protocolSB.toString());

		} catch (PvProtocolException e) {
			LOGGER.error(e.getProtocol().toString(), e);
			setErrorMessage(msgResourceBundle.getMessage("importProduktdaten.result.fail.message"), getMessageDetail(e));
		}
	}

	/**
	 * Uses the protocol text if it has any non-blank content. Otherwise it builds a fallback. For
	 * example, a blank protocol whose cause is an UnmarshalException yields the first encode
	 * message, a space, and then the second encode message; any other cause yields only the second
	 * message.
	 */
	private String getMessageDetail(PvProtocolException e) {
		String msgDetail = e.getProtocol().toString();

		if (msgDetail.trim().isEmpty()) {
			if (e.getCause() != null && e.getCause() instanceof UnmarshalException) {
				msgDetail = msgResourceBundle.getMessage("importProduktdaten.encode.fail.message") + " ";
			}
			msgDetail += msgResourceBundle.getMessage("importProduktdaten.encode.fail.message2");
		}

		return msgDetail;
	}

	/**
	 * Merges the detail into errorMessage with a single space between them, rather than storing it
	 * in messageDetail, and shows the general error flag.
	 */
	private void setErrorMessage(String message, String messageDetail) {
		setErrorMessage(message + " " + messageDetail);
		setShowErrorMessage(true);
	}

	/**
	 * Unlike the error variant, this keeps the detail in messageDetail, which also discards any
	 * cached download resource, and raises the configuration success flag.
	 */
	private void setSuccessMessage(String message, String messageDetail) {
		setSuccessMessage(message);
		setMessageDetail(messageDetail);
		setShowSuccessKoseConfigMessage(true);
	}

	public FileEntryCallback getImportProduktdatenCallback() {
		return importProduktdatenCallback;
	}

	public List<OrganisationDto> getOrgs() {
		return orgs;
	}

	public void setOrgs(List<OrganisationDto> orgs) {
		this.orgs = orgs;
	}

	public OrganisationDto getOrganisation() {
		return organisation;
	}

	public void setOrganisation(OrganisationDto organisation) {
		this.organisation = organisation;
	}

	public Map<String, Long> getProdukte() {
		final Map<String, Long> produkteMap = produktdatenService.getProdukte();
		// Drops the "- Alle -" entry, so the product choice offers only concrete products.
		produkteMap.remove("- Alle -");

		return produkteMap;
	}

	/**
	 * The flag is cleared first, so each keystroke is judged on its own. Lenient parsing is off,
	 * which means text such as day 31 in February is rejected instead of rolling over into March.
	 * A null date text leaves the flag false.
	 */
	public void dateTextChangeListener(DateTextChangeEvent event) {
		isDateInvalid = false;
		String dateText = event.getDateText();
		if (dateText != null) {
			final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
			sdf.setLenient(false);
			try {
				sdf.parse(dateText);
			} catch (final ParseException e) {
				isDateInvalid = true;
			}
		}
	}

	@Transactional
	public void delete() throws Exception {

		// An invalid typed date stops the delete here. Clearing the submitted value of the bound
		// input component makes the field render empty.
		if (isDateInvalid) {
			FacesUtils.errorMessage("datumsfelder.ungueltigesDatum", null, null);
			originalDate.setSubmittedValue("");
			return;
		}

		// The product identifier combines the configured system organisation id with the number
		// the user selected.
		final EFMProduktIDDTO product = createEfmProdukt(produktNummer);

		try {
			// Today is truncated to midnight, so an end date anywhere within today passes and only
			// earlier days fall into the catch branch below.
			final Calendar heuteKorrekt = setToEarliestTimeOfDay(Calendar.getInstance());
			if (akzeptanzende.before(heuteKorrekt)) {
				throw new Exception();
			}
		} catch (final Exception ex) {
			// the date lies in the past
			setErrorMessage("Das eingegebene Datum liegt in der Vergangenheit.");
			setShowErrorMessage(true);
			return;
		}
		final KoseKonfigurationDto dto = new KoseKonfigurationDto();
		dto.setProduktId(product);
		try {
			// Dozer copies the DTO, which holds only the product id, into the entity. The end date
			// is then set directly on the entity.
			final Mapper mapper = new DozerBeanMapper();

			final KoseKonfiguration koseKonfiguration = mapper.map(dto, KoseKonfiguration.class);
			koseKonfiguration.setGueltigkeitsEnde(akzeptanzende);
			final TXRETType response = wsControlService.koseKonfigurationDelete(koseKonfiguration);
			// A TXAType response carries the rejection reason shown to the user. Any other
			// response type counts as success.
			if (response instanceof TXAType) {
				setErrorMessage("Das Entfernen des Produkts schlug fehl. TransAblehnungGrund: "
						+ ((TXAType) response).getTransAblehnungGrund());
				setShowErrorMessage(true);
			} else {
				showSuccessMessage = true;
			}
		} catch (final Exception e1) {
			setErrorMessage("Das Entfernen des Produkts schlug fehl.");
			setShowErrorMessage(true);
			throw e1;
		}
	}

	private EFMProduktIDDTO createEfmProdukt(Long produktNummer) {
		final EFMProduktIDDTO neuProdukt = new EFMProduktIDDTO();
		final int pvOrgId = configurationService.getAsInt("sys_pv_org_id");
		neuProdukt.setOrganisationID(pvOrgId);
		neuProdukt.setProduktNummer(produktNummer);
		return neuProdukt;
	}

	/**
	 * Changes the passed calendar in place and returns that same instance.
	 */
	private Calendar setToEarliestTimeOfDay(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 00);
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.MILLISECOND, 00);
		return calendar;
	}

	/**
	 * Clears only the general success and error flags. The configuration-message flags are reset
	 * by the two hide methods at the end of the class.
	 */
	public void hideMessages(ActionEvent event) {
		setShowSuccessMessage(false);
		setShowErrorMessage(false);
	}

	public Long getProduktNummer() {
		return produktNummer;
	}

	public void setProduktNummer(Long produktNummer) {
		this.produktNummer = produktNummer;
	}

	public boolean isShowSuccessMessage() {
		return showSuccessMessage;
	}

	public void setShowSuccessMessage(boolean showSuccessMessage) {
		this.showSuccessMessage = showSuccessMessage;
	}

	public boolean isShowErrorMessage() {
		return showErrorMessage;
	}

	public boolean isShowErrorKoseConfigMessage() {
		return showErrorKoseConfigMessage;
	}

	public boolean isShowSuccessKoseConfigMessage() {
		return showSuccessKoseConfigMessage;
	}

	public void setShowErrorKoseConfigMessage(boolean showErrorKoseConfigMessage) {
		this.showErrorKoseConfigMessage = showErrorKoseConfigMessage;
	}

	public void setShowSuccessKoseConfigMessage(boolean showSuccessKoseConfigMessage) {
		this.showSuccessKoseConfigMessage = showSuccessKoseConfigMessage;
	}

	public void setShowErrorMessage(boolean showErrorMessage) {
		this.showErrorMessage = showErrorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getSuccessMessage() {
		return successMessage;
	}

	public String getMessageDetail() {
		return messageDetail;
	}

	public void setSuccessMessage(String successMessage) {
		this.successMessage = successMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * A new text makes the cached download resource out of date, so the resource is dropped and
	 * getResource rebuilds it.
	 */
	public void setMessageDetail(String messageDetail) {
		this.messageDetail = messageDetail;
		resource = null;
	}

	public Calendar getAkzeptanzende() {
		return akzeptanzende;
	}

	public void setAkzeptanzende(Calendar akzeptanzende) {
		this.akzeptanzende = akzeptanzende;
	}

	public boolean getIsDateInvalid() {
		return isDateInvalid;
	}

	public void setIsDateInvalid(boolean isDateInvalid) {
		this.isDateInvalid = isDateInvalid;
	}

	public UIInput getOriginalDate() {
		return originalDate;
	}

	public void setOriginalDate(UIInput originalDate) {
		this.originalDate = originalDate;
	}

	/**
	 * Bound to the date input component, so that delete can clear its submitted text.
	 */
	private UIInput originalDate;

	/**
	 * Fills the same fields as the import but uses the configuration flags. If the fetch fails,
	 * the exception text is shown only for PVLightException; any other error shows a generic
	 * sentence instead.
	 */
	public void konfigurationLaden(ActionEvent event) {

		LOGGER.debug(event.toString());
		setUseImportLabel(false);
		try {

			StringBuilder protocolSB = aliseWsControlService.koseKonfigurationAbrufen();

			setSuccessMessage("Die KOSE Konfiguration wurde erfolgreich abgefragt.");
			setShowSuccessKoseConfigMessage(true);
			setMessageDetail(protocolSB.toString());

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			setErrorMessage("Das Abrufen der KOSE Konfiguration schlug fehl");
			setShowErrorKoseConfigMessage(true);
			setMessageDetail(
					(e instanceof PVLightException) ? e.getMessage() : "Es ist ein unerwarteter Fehler aufgetreten.");
		}
	}

	/**
	 * Wraps the current messageDetail in a StringResource and marks the resource as shown. The
	 * event is not used, which allows getResource to call this method with null.
	 */
	public void downloadMessage(ActionEvent event) {
		try {
			final StringBuilder result = new StringBuilder();
			result.append(messageDetail);
			resource = new StringResource(result.toString());
		} catch (final Exception e) {
			LOGGER.error(e.getMessage());
		}
		showResource = true;
	}

	/**
	 * Builds the resource on first access or after it was discarded, so it always reflects the
	 * latest messageDetail.
	 */
	public Resource getResource() {
		if (resource == null) {
			downloadMessage(null);
		}

		return resource;
	}

	/**
	 * Clears the text fields and the resource, not only the flag, so that a later download cannot
	 * serve stale protocol text.
	 */
	public void hideSuccessKoseConfigMessage() {
		setShowSuccessKoseConfigMessage(false);
		successMessage = "";
		messageDetail = "";
		resource = null;
	}

	public void hideErrorKoseConfigMessage() {
		setShowErrorKoseConfigMessage(false);
		errorMessage = "";
		messageDetail = "";
		resource = null;
	}

	private boolean konfigurationLadenPopUpVisible = false;
}
