/*
 * Session-scoped Spring bean behind a page for product data. A lazy table reads products from the
 * product repository, new products are entered in entityToCreate and always assigned to the system
 * PV organisation, and edited table rows are saved back. Deletion refuses products still assigned
 * to terminal groups and reports this through an error text and flag, which the page shows until
 * hideErrorMessage clears them. The remaining getters pass lookup maps from the organisation
 * service through to the page.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import de.lorberex.alise.terminalgruppen.service.ITerminalGruppenBestand;
import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.pvlight.dataaccess.dao.repository.ProduktdatenRepo;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;
import de.lorberex.pvlight.share.dto.ProduktdatenDto;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.services.OrganisationService;
import de.zenlevia.pvlight.client.services.ProduktdatenService;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import org.hibernate.exception.ConstraintViolationException;
import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope(value = "session")
public class ProduktdatenBean
{
	private static final String VIEW_NAME = "produktdaten";

	private static Logger log = LoggerFactory
			.getLogger(ProduktdatenBean.class);

	private boolean showErrorMessage;
	/**
	 * Full German message text shown by the page; delete sets it and hideErrorMessage empties it.
	 */
	private String errorMessage;

	@Autowired
	private OrganisationService organisationService;

	@Autowired
	private ProduktdatenService produktdatenService;

	@Autowired
	private ConfigurationService confService;

	private LazyDataModel<Produktdaten> lazyModel;

	@Autowired
	private ProduktdatenRepo prodRepo;

	@Autowired
	private ITerminalGruppenBestand terminalGruppenBestand;

	/**
	 * Form object; replaced by a fresh one after a successful save or after postSuccessCreated.
	 */
	private Produktdaten entityToCreate = new Produktdaten();

	@PostConstruct
	protected void init()
	{
		this.lazyModel = new IcefacesSpringDataLazyModel<>(
				this.prodRepo,
				new GenericDetailsSpezifikation<Produktdaten>("id", true));
	}

	public LazyDataModel<Produktdaten> getLazyModel()
	{
		return this.lazyModel;
	}

	public void setLazyModel(LazyDataModel<Produktdaten> lazyModel)
	{
		this.lazyModel = lazyModel;
	}

	/**
	 * The organisation part of the product ID is overwritten with sys_pv_org_id from configuration
	 * before saving, whatever the form held. On failure the form object is kept so the user can
	 * correct it, and the same view name is returned in every case. Example: a duplicate whose
	 * exception cause is a ConstraintViolationException shows the "nicht_eindeutig" message, while
	 * any other cause is logged and shows "unkownError.msg".
	 */
	public String createEntity()
	{
		Long sys_pv_org_id = (long) this.confService.getAsInt(ConfigParameterPVLight.sys_pv_org_id.toString());
		this.entityToCreate.getProduktId().setOrganisationID(sys_pv_org_id);

		try
		{
			this.prodRepo.save(this.entityToCreate);
			this.entityToCreate = new Produktdaten();
		}
		catch (Exception ex)
		{
			// Only a violated unique key means the product exists already.
			if (ex.getCause() instanceof ConstraintViolationException)
			{
				FacesUtils.errorMessage("produktdatenManagement.nicht_eindeutig", null, null);
			}
			else
			{
				log.error(ex.getMessage(), ex);
				FacesUtils.errorMessage("unkownError.msg", null, null);
			}
		}

		return VIEW_NAME;
	}

	/**
	 * Only logs the DTO and replaces the form object.
	 */
	public void postSuccessCreated(ProduktdatenDto produktdatenDto)
	{
		log.trace(produktdatenDto.toString());
		this.entityToCreate = new Produktdaten();
	}

	public void refreshDtos(ActionEvent event)
	{
		this.getLazyModel();
	}

	/**
	 * The edited row comes from the component's "row" attribute and is saved as it is, with no
	 * uniqueness check.
	 */
	public void updateEntityDialog(ActionEvent e)
	{
		Produktdaten dto = (Produktdaten) e.getComponent().getAttributes()
				.get("row");
		this.prodRepo.save(dto);
		getLazyModel();
	}

	public Map<String, Long> getOrganisationenNameToId()
	{
		return this.organisationService.getNameToId();
	}

	public Map<Long, String> getOrganisationenIdToName()
	{
		return this.organisationService.getIdToName();
	}

	public List<Integer> getAllOrganisationIds()
	{
		return this.organisationService.getAllIds();
	}

	public Map<String, Long> getMedienartTypes()
	{
		return this.organisationService.getMedienartTypes();
	}

	public Map<String, Long> getPruefungTypes()
	{
		return this.organisationService.getPruefungTypes();
	}

	public Map<String, Long> getAufbauProduktspezifischeTeileTypes()
	{
		return this.organisationService.getAufbauProduktspezifischeTeileTypes();
	}
	
	/**
	 * Loesche das Produkt Daten
	 */
	@Transactional
	public String delete(Produktdaten selected)
	{
		Long id = selected.getId();
		// A product still referenced by a terminal group assignment is not deleted. The message
		// text carries its product number, and the flag makes the page show it. Both paths return
		// "#".
		if (this.terminalGruppenBestand.existsTerminalgruppenProduktzuordnung(selected))
		{
			this.errorMessage = "Fehler. Das Produkt kann nicht gelöscht werden, weil noch Datensätze im TerminalgruppenProduktzuordnung zur Produktnummer "
					+ selected.getProduktId().getProduktNummer() + " existieren.";
			this.showErrorMessage = true;

			return "#";
		}
		
		this.produktdatenService.delete(id);
		return "#";
	}

	/**
	 * Returns warning text with the product number when the service reports remaining transaction
	 * register records, and an empty string otherwise. It only informs and does not block delete.
	 */
	public String checkCanDelete(Produktdaten selected)
	{
		if (!this.produktdatenService.checkCanDelete(selected))
		{
			return "Achtung: im Transaktionsregister existieren noch Datensätze"
					+ " zur Produktnummer "
					+ selected.getProduktId().getProduktNummer() + ". ";
		}

		return "";
	}

	/**
	 * Same pattern as the organisation check: on a duplicate it returns false and shows the
	 * "produktdatenManagement.nicht_eindeutig" message.
	 */
	protected boolean valid(ProduktdatenDto dto)
	{
		if (this.produktdatenService.isUnique(dto))
			return true;
		else
		{
			FacesUtils.errorMessage("produktdatenManagement.nicht_eindeutig",
					null, null);
			return false;
		}

	}

	/**
	 * Resets the text to an empty string, not to null.
	 */
	public void hideErrorMessage()
	{
		this.showErrorMessage = false;
		this.errorMessage = "";
	}

	public boolean isShowErrorMessage()
	{
		return this.showErrorMessage;
	}

	public void setShowErrorMessage(boolean showErrorMessage)
	{
		this.showErrorMessage = showErrorMessage;
	}

	public String getErrorMessage()
	{
		return this.errorMessage;
	}

	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	public Produktdaten getEntityToCreate()
	{
		return this.entityToCreate;
	}

	public void setEntityToCreate(final Produktdaten entityToCreate)
	{
		this.entityToCreate = entityToCreate;
	}

}
