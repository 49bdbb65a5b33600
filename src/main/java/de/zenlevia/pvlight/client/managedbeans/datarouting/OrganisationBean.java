/*
 * Session-scoped Spring bean behind a page for organisation records. A lazy table reads them from
 * the organisation repository, a row edit arrives through the action event's "row" attribute, and
 * new records are typed into the shared entityToCreate object. Edits and creations first check the
 * PV relevance flag against the role and against the system PV organisation ID from the config
 * cache, and only then save. The boolean show flags are set by the action methods, read by the
 * page through their getters and cleared again by the hide listeners.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeID;
import de.lorberex.alise.terminalgruppen.service.ITG1Service;
import de.lorberex.alise.terminalgruppen.service.ITerminalGruppenBestand;
import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.jaws.service.ConfigparamCache;
import de.lorberex.pvlight.dataaccess.dao.repository.OrganisationRepo;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.services.OrganisationService;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope(value = "session")
public class OrganisationBean
{
	private static final Logger LOGGER = LoggerFactory
			.getLogger(OrganisationBean.class);

	@Autowired
	private OrganisationService organisationService;

	@Autowired
	private WsControlService wsControLService;

	@Autowired
	private ConfigparamCache confCache;

	@Autowired
	private ITerminalGruppenBestand terminalGruppenBestand;

	@Autowired
	private ITG1Service tg1Service;

	/**
	 * Set by orgListeLaden; hideMessages clears it together with the error flag.
	 */
	private boolean showSuccessMessage;
	private boolean showErrorMessage;

	private boolean showRelevanzpvSuccessMessage;
	private boolean showRelevanzpvErrorMessage;

	/**
	 * Set when the TG1 permission adjustment after a row update throws; hideRelevanzpvMessages
	 * clears it.
	 */
	private boolean showUpdateTGErrorMessage;

	private boolean showRelevanzNichtBeiPVSuccessMessage;
	private boolean showRelevanzNichtBeiPVErrorMessage;

	/**
	 * Form object bound by the page; createEntity saves it and resetToNull restores its defaults,
	 * so one object serves repeated creations within the session.
	 */
	private KAOrganisation entityToCreate = new KAOrganisation();

	/**
	 * Runs after field injection, so orgRepo is already set when the lazy model is built, even
	 * though the field is declared further down.
	 */
	@PostConstruct
	protected void init()
	{
		this.lazyModel = new IcefacesSpringDataLazyModel<>(
				this.orgRepo,
				new GenericDetailsSpezifikation<KAOrganisation>(
						"organisationsID", false));
	}

	private LazyDataModel<KAOrganisation> lazyModel;

	@Autowired
	private OrganisationRepo orgRepo;

	public LazyDataModel<KAOrganisation> getLazyModel()
	{
		return this.lazyModel;
	}

	public void setLazyModel(LazyDataModel<KAOrganisation> lazyModel)
	{
		this.lazyModel = lazyModel;
	}

	/**
	 * Either relevance check can reject the edit by setting only a flag, with nothing saved.
	 * Otherwise the row is saved through the repository, then passed to the service, and finally
	 * the TG1 permissions are adjusted. Example: a row with role 3 and relevanzPv true sets
	 * showRelevanzpvErrorMessage and returns.
	 */
	public void updateEntityDialog(ActionEvent e)
	{
		KAOrganisation dto = (KAOrganisation) e.getComponent().getAttributes()
				.get("row");
		LOGGER.debug("orgid/relevanzpv: " + dto.getOrganisationsID() + ","
				+ dto.isRelevanzPv());
		// Rejected only when all three hold: the row is PV-relevant, the service finds no relevant
		// entity for its ID and role, and the row is the system PV organisation itself.
		if (dto.isRelevanzPv()
				&& !this.organisationService.hasEntityOfDtoRelevanzpv(
						dto.getOrganisationsID(), dto.getRolle())
				&& dto.getOrganisationsID().equals(this.getSysPVOrgId()))
		{
			this.showRelevanzNichtBeiPVErrorMessage = true;
			return;
		}
		else if (!(dto.getRolle() == 1 || dto.getRolle() == 2)
				&& dto.isRelevanzPv())
		{
			this.showRelevanzpvErrorMessage = true;
			return;
		}
		updateEntityDialog2(e);
		this.organisationService.updateOrgEntityWithVM(dto);
		// The TG1 adjustment runs only for rows in the configured KVP role, and only when terminal
		// group 1 of the system PV organisation exists. If it fails, the saved data stays in place
		// and only the TG error flag is raised.
		if (getKvpRolle() == dto.getRolle().intValue()
				&& this.terminalGruppenBestand
						.existTerminalgruppe(new TerminalgruppeID(1,
								getSysPVOrgId())))
		{
			try
			{
				this.tg1Service.anpassungBerechtigungTG1Konfiguration(dto
						.getOrganisationsID());
			}
			catch (Exception e1)
			{
				this.showUpdateTGErrorMessage = true;
			}
		}

	}

	/**
	 * Returns null when the parameter is absent, and any equals check against it is then false.
	 */
	public Integer getSysPVOrgId()
	{
		return this.confCache.getSystemparameterMapInteger().get(
				ConfigParameterPVLight.sys_pv_org_id.toString());
	}

	/**
	 * Unboxing the Short throws NullPointerException if the parameter is missing.
	 */
	public int getKvpRolle()
	{
		return this.confCache.getSystemparameterMapShort().get(
				ConfigParameterPVLight.sys_kvp_rolle.name()).shortValue();
	}

	/**
	 * Saves the row exactly as it was edited in the table, and always returns true.
	 */
	public boolean updateEntityDialog2(ActionEvent e)
	{
		KAOrganisation dto = (KAOrganisation) e.getComponent().getAttributes()
				.get("row");

		this.orgRepo.save(dto);
		getLazyModel();

		return true;
	}

	/**
	 * Case one: the form holds the system PV organisation marked PV-relevant, so the error flag is
	 * set and the form is reset. Case two: a role other than 1 or 2 carries the flag, so only the
	 * flag is cleared and the rest of the input is kept for another submit. Otherwise the URL is
	 * set to an empty string, and the entity is saved only if the uniqueness check passes.
	 */
	public void createEntity()
	{
		if (this.entityToCreate.getOrganisationsID().equals(this.getSysPVOrgId())
				&& this.entityToCreate.isRelevanzPv())
		{
			this.showRelevanzNichtBeiPVErrorMessage = true;
			this.resetToNull();

			return;
		}
		else if (!(this.entityToCreate.getRolle() == 1 || this.entityToCreate
				.getRolle() == 2) && this.entityToCreate.isRelevanzPv())
		{
			this.entityToCreate.setRelevanzPv(false);

			return;
		}
		else
			this.entityToCreate.setUrl("");

		if (this.valid(this.entityToCreate))
		{
			this.orgRepo.save(this.entityToCreate);
			// Swaps in a fresh object so that later form input does not change the saved instance;
			// resetToNull below then applies the defaults to it.
			this.entityToCreate = new KAOrganisation();

			getLazyModel();
		}
		this.resetToNull();
	}

	/**
	 * Sets every field to null except three booleans: the lock switch becomes true, and the stat
	 * address and PV relevance flags become false.
	 */
	private void resetToNull()
	{
		KAOrganisation dto = this.entityToCreate;
		dto.setOrganisationsID(null);
		dto.setRolle(null);
		dto.setBezeichnung(null);
		dto.setKurzBezeichnung(null);
		dto.setBemerkung(null);
		dto.setUrl(null);
		dto.setPort(null);
		dto.setVersion(null);
		dto.setStatTyp(null);
		dto.setAnsprechpartner(null);
		dto.setEmailAdresse(null);
		dto.setTelefonnummer(null);
		dto.setTelefax(null);
		dto.setSperrschalter(true);
		dto.setStatAdresse(false);
		dto.setRelevanzPv(false);

	}

	/**
	 * On a duplicate the page receives the message key "organisationenManagement.nicht_eindeutig"
	 * and false is returned, so the caller saves nothing.
	 */
	protected boolean valid(KAOrganisation dto)
	{
		if (this.organisationService.isUnique(dto))
			return true;
		else
		{
			FacesUtils.errorMessage(
					"organisationenManagement.nicht_eindeutig", null, null);
			return false;
		}

	}

	public Map<String, Long> getStatTypes()
	{
		return this.organisationService.getStatTypes();
	}

	/**
	 * LinkedHashMap keeps insertion order, so the choices appear as ZVM and then RVS, each label
	 * equal to its value.
	 */
	public Map<String, String> getVermittlungsstelleTyp()
	{
		Map<String, String> statTypes = new LinkedHashMap<String, String>();
		statTypes.put("ZVM", "ZVM");
		statTypes.put("RVS", "RVS");

		return statTypes;
	}

	/**
	 * Any exception from the remote call is logged and becomes the error flag. The success flag is
	 * not cleared here, so hideMessages has to run between calls.
	 */
	public void orgListeLaden(final ActionEvent _event)
	{
		try
		{
			this.wsControLService.ermittleOrgListe();
			this.showSuccessMessage = true;
		}
		catch (final Exception e)
		{
			LOGGER.error(e.getMessage(), e);
			this.showErrorMessage = true;
		}
	}

	public void hideMessages(final ActionEvent _event)
	{
		this.showSuccessMessage = false;
		this.showErrorMessage = false;
	}

	public boolean isShowSuccessMessage()
	{
		return this.showSuccessMessage;
	}

	public boolean isShowErrorMessage()
	{
		return this.showErrorMessage;
	}

	/**
	 * Also clears the TG update error flag, which has no hide listener of its own.
	 */
	public void hideRelevanzpvMessages(final ActionEvent _event)
	{
		this.showRelevanzpvSuccessMessage = false;
		this.showRelevanzpvErrorMessage = false;
		this.showUpdateTGErrorMessage = false;

	}

	public boolean isShowRelevanzpvSuccessMessage()
	{
		return this.showRelevanzpvSuccessMessage;
	}

	public boolean isShowRelevanzpvErrorMessage()
	{
		return this.showRelevanzpvErrorMessage;
	}

	public boolean isShowUpdateTGErrorMessage()
	{
		return this.showUpdateTGErrorMessage;
	}

	public void hideRelevanzNichtBeiPVMessages(final ActionEvent _event)
	{
		this.showRelevanzNichtBeiPVSuccessMessage = false;
		this.showRelevanzNichtBeiPVErrorMessage = false;
	}

	public boolean getShowRelevanzNichtBeiPVSuccessMessage()
	{
		return this.showRelevanzNichtBeiPVSuccessMessage;
	}

	public void setShowRelevanzNichtBeiPVSuccessMessage(
			boolean showRelevanzNichtBeiPVSuccessMessage)
	{
		this.showRelevanzNichtBeiPVSuccessMessage = showRelevanzNichtBeiPVSuccessMessage;
	}

	public boolean getShowRelevanzNichtBeiPVErrorMessage()
	{
		return this.showRelevanzNichtBeiPVErrorMessage;
	}

	public void setShowRelevanzNichtBeiPVErrorMessage(
			boolean showRelevanzNichtBeiPVErrorMessage)
	{
		this.showRelevanzNichtBeiPVErrorMessage = showRelevanzNichtBeiPVErrorMessage;
	}

	public KAOrganisation getEntityToCreate()
	{
		return this.entityToCreate;
	}

	public void setEntityToCreate(final KAOrganisation entityToCreate)
	{
		this.entityToCreate = entityToCreate;
	}

}
