/*
 * Backs a session-scoped page where an organisation's KOSE configuration entries are listed, added
 * and deleted, either one product at a time or for all products at once. Each change builds a
 * KoseKonfigurationDto from the selected organisation, its role, a product ID and the validity
 * start, maps it to a KoseKonfiguration entity with Dozer, and sends it through WsControlService.
 * A TXAType response or an exception sets the error message and flag, and exceptions are rethrown
 * afterwards. A product number of 0 selects the all-products variant, whose product ID carries a
 * null number. organisation must be set before init or the add and delete actions, since they read
 * its ID.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.KoseKonfiguration;
import de.lorberex.pvlight.share.dto.EFMProduktIDDTO;
import de.lorberex.pvlight.share.dto.KoseKonfigurationDto;
import de.lorberex.pvlight.share.dto.OrganisationDto;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.zenlevia.pvlight.client.services.KoseKonfigurationService;
import de.zenlevia.pvlight.client.services.ProduktdatenService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import org.dozer.DozerBeanMapper;
import org.dozer.Mapper;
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
public class KoseKonfigurationBean {

	private final Logger log = LoggerFactory.getLogger(KoseKonfigurationBean.class);

	/**
	 * Maps a product label to its product number; it is rebuilt on each getProdukte call.
	 */
	Map<String, Long> produkteMap = new HashMap<String, Long>();

	private boolean showSuccessMessage = false;
	private boolean showErrorMessage = false;
	private String errorMessage = "";

	@Autowired
	private KoseKonfigurationService koseKonfigurationService;

	@Autowired
	private ProduktdatenService produktdatenService;

	@Autowired
	private WsControlService wsControlService;

	@Autowired
	private ConfigurationService configurationService;

	private List<KoseKonfigurationDto> configurations = new ArrayList<>();

	private OrganisationDto organisation;

	/**
	 * Validity start sent with added entries and single-product deletions; init resets it to the
	 * current time.
	 */
	private Calendar gueltigkeitsBeginn = Calendar.getInstance();

	/**
	 * Product selected on the page; 0 selects the all-products path in addProdukt and
	 * deleteProdukt.
	 */
	private Long produktNummer;

	/**
	 * Must run after setOrganisation, because the reload reads the organisation ID.
	 */
	public void init() {
		// Gültigkeitsbeginn bei jedem Aufruf auf den aktuellen Zeitpunkt zurücksetzen
		gueltigkeitsBeginn = Calendar.getInstance();
		reloadKoseKonfigurations();
	}

	private void reloadKoseKonfigurations() {
		log.debug("KoseKonfigurationBean - reloadKoseKonfiguration");
		// Replaces the list with the service's current entries for the selected organisation;
		// getProdukte reads this list.
		configurations = koseKonfigurationService
				.findByOrganisation(organisation.getOrganisationsID());
	}

	@Transactional
	public void deleteProdukt(ActionEvent e) throws Exception {
		log.debug("KoseKonfigurationBean - deleteProdukt");

		KoseKonfigurationDto dto = new KoseKonfigurationDto();
		dto.setOrganisationID(organisation.getOrganisationsID().intValue());
		dto.setRolle(organisation.getRolle());
		
		// A single-product deletion carries the validity start, while the all-products deletion is
		// sent without one.
		if (produktNummer != 0){
			dto.setProduktId(createEfmProdukt(produktNummer));
			dto.setGueltigkeitsBegin(gueltigkeitsBeginn);
		} else {
			dto.setProduktId(createEfmProduktAll());
		}

		try {
			// A new DozerBeanMapper is built on each call, without any mapping files passed in.
			Mapper mapper = new DozerBeanMapper();
			KoseKonfiguration koseKonfiguration = mapper.map(dto,
					KoseKonfiguration.class);
			TXRETType response = wsControlService.koseKonfigurationDeleteFromAkzeptant(koseKonfiguration);
			// A TXAType response is a rejection, so its reason is shown.
			if (response instanceof TXAType) {
				setErrorMessage("Das Löschen des Produkts schlug fehl. "
						+ "TransAblehnungGrund: "
						+ ((TXAType) response).getTransAblehnungGrund());
				setShowErrorMessage(true);
			}
		} catch (Exception e1) {
			log.error("Das Löschen des Produkts schlug fehl.", e1);
			setErrorMessage("Das Löschen des Produkts schlug fehl.");
			setShowErrorMessage(true);
			// Rethrowing after the message is set lets the caller see the failure as well as the
			// page.
			throw e1;
		}
	}

	/**
	 * Used for the all-products case: the product ID gets a null product number.
	 */
	private EFMProduktIDDTO createEfmProduktAll() {
		return createEfmProdukt(null);
	}
	
	private EFMProduktIDDTO createEfmProdukt(Long produktNummer) {
		EFMProduktIDDTO neuProdukt = new EFMProduktIDDTO();
		// The product ID's organisation comes from the configuration key sys_pv_org_id, not from
		// the selected organisation, which goes into the DTO itself.
		int pvOrgId = configurationService.getAsInt("sys_pv_org_id");
		neuProdukt.setOrganisationID(pvOrgId);
		neuProdukt.setProduktNummer(produktNummer);
		return neuProdukt;
	}

	@Transactional
	public void addProdukt(ActionEvent e) throws Exception {
		log.debug("KoseKonfigurationBean - addProdukt");
		// 0 delegates to addAllProducts; any other number adds that one product.
		if (produktNummer == 0) {
			addAllProducts();
		} else {
			KoseKonfigurationDto dto = new KoseKonfigurationDto();
			dto.setOrganisationID(organisation.getOrganisationsID()
					.intValue());
			dto.setRolle(organisation.getRolle());
			dto.setProduktId(createEfmProdukt(produktNummer));
			dto.setGueltigkeitsBegin(gueltigkeitsBeginn);
		    
			try {
				Mapper mapper = new DozerBeanMapper();
				KoseKonfiguration koseKonfiguration = mapper.map(dto,
						KoseKonfiguration.class);
				TXRETType response = wsControlService
						.koseKonfigurationAdd(koseKonfiguration);
				if (response instanceof TXAType) {
					setErrorMessage("Das Hinzufügen des Produkts schlug fehl. "
							+ "TransAblehnungGrund: "
							+ ((TXAType) response).getTransAblehnungGrund());
					setShowErrorMessage(true);
				}
			} catch (Exception e1) {
				log.error("Das Hinzufügen des Produkts schlug fehl.",e1);
				setErrorMessage("Das Hinzufügen des Produkts schlug fehl.");
				setShowErrorMessage(true);
				throw e1;
			}
		}
	}

	/**
	 * Follows the same steps as the single-product add, but with a null product number and its own
	 * error texts; the exception is not logged here before it is rethrown.
	 */
	private void addAllProducts() throws Exception {
		EFMProduktIDDTO allProduct = createEfmProduktAll(); 
		KoseKonfigurationDto dto = new KoseKonfigurationDto();
		dto.setOrganisationID(organisation.getOrganisationsID()
				.intValue());
		dto.setRolle(organisation.getRolle());
		dto.setProduktId(allProduct);
		dto.setGueltigkeitsBegin(gueltigkeitsBeginn);
		try {
			Mapper mapper = new DozerBeanMapper();
			KoseKonfiguration koseKonfiguration = mapper.map(dto,
					KoseKonfiguration.class);
			TXRETType response = wsControlService
					.koseKonfigurationAdd(koseKonfiguration);
			if (response instanceof TXAType) {
				setErrorMessage("Fehler beim Hinzufügen von Produkten. "
						+ "TransAblehnungGrund: "
						+ ((TXAType) response).getTransAblehnungGrund());
				setShowErrorMessage(true);
			}
		} catch (Exception e1) {	
			setErrorMessage("Fehler beim Hinzufügen von Produkten. Die KOSE Konfiguration wurde nicht gespeichert.");
			setShowErrorMessage(true);
			throw e1;
		}
	}

	/*
	 * Diese Methode wird nicht verwendet.
	 */
	@Deprecated
	private void deleteAllProductsForOneOrg(Integer orgid) throws Exception {
		KoseKonfigurationDto dto = new KoseKonfigurationDto();
		dto.setOrganisationID(orgid.intValue());

		try {
			Mapper mapper = new DozerBeanMapper();
			KoseKonfiguration koseKonfiguration = mapper.map(dto,
					KoseKonfiguration.class);
			wsControlService.koseKonfigurationDeleteAllForOneOrg(koseKonfiguration);
		} catch (Exception e1) {
			setErrorMessage("Das Löschen aller Produkte für eine Organisation schlug fehl. Die Kose Konfiguration wurden nicht gespeichert!");
			setShowErrorMessage(true);
			throw e1;
		}
	}

	/**
	 * Only the organisation ID is set on the DTO; role, product and validity start stay unset.
	 */
	private void deleteEintragAlleForOneOrg(Integer orgid) throws Exception {
		KoseKonfigurationDto dto = new KoseKonfigurationDto();
		dto.setOrganisationID(orgid.intValue());
		try {
			Mapper mapper = new DozerBeanMapper();
			KoseKonfiguration koseKonfiguration = mapper.map(dto,
					KoseKonfiguration.class);
			wsControlService.koseKonfigurationDeleteEintragAlleForOneOrg(koseKonfiguration);
		} catch (Exception e1) {
			setErrorMessage("Das Laden schlug fehl. "
					+ "Die KOSE Konfiguration wurde nicht gespeichert!");
			setShowErrorMessage(true);
			throw e1;
		}
	}

	@Transactional
	public void delete() throws Exception {
		// Only the product ID is filled: no organisation, role or validity start goes into this
		// request, and produktNummer 0 is sent as product number 0 rather than through the
		// all-products path.
		KoseKonfigurationDto dto = new KoseKonfigurationDto();
		dto.setProduktId(createEfmProdukt(produktNummer));
		
		try {
			Mapper mapper = new DozerBeanMapper();
			KoseKonfiguration koseKonfiguration = mapper.map(dto,
					KoseKonfiguration.class);
			wsControlService.koseKonfigurationDelete(koseKonfiguration);
		} catch (Exception e1) {
			setErrorMessage("Das Laden schlug fehl. Die KOSE Konfiguration wurde nicht gespeichert.");
			setShowErrorMessage(true);
			throw e1;
		}
	}

	public Map<String, Long> getProdukte() {
		// Clearing empties the old map before the field is replaced by the service's result.
		produkteMap.clear();
		
		produkteMap = produktdatenService.getProdukte();
		List<KoseKonfigurationDto> konfigurationDtoList = getConfigurations();
		for (KoseKonfigurationDto kk : konfigurationDtoList) {
			// Configured products missing from the product list are added under a marker label, so
			// the selection can still show them. For example, number 42 absent from the list is
			// put in as "42 fehlt in Produktliste" with value 42.
			Long produktNummer = kk.getProduktId().getProduktNummer();
			if (!hasinProdlist(produkteMap, produktNummer)) {
				produkteMap.put(produktNummer + " fehlt in Produktliste",
						produktNummer);
			}
		}
		return produkteMap;
	}

	private boolean hasinProdlist(Map<String, Long> duplicateProdukteMap,
			Long produktNummer) {
		// Each key is matched by its leading number up to the first space, so "17 Tageskarte"
		// gives 17. Keys whose first word is not a number throw a NumberFormatException, which is
		// swallowed, so those keys never match.
		for (String str : duplicateProdukteMap.keySet()) {
			try {
				String nrStr = str.split(" ")[0];
				Long nn = Long.parseLong(nrStr);
				if (nn.equals(produktNummer))
					return true;
			} catch (Exception e) {
			}
		}
		return false;
	}

	public OrganisationDto getOrganisation() {
		return organisation;
	}

	public void setOrganisation(OrganisationDto organisation) {
		this.organisation = organisation;
	}

	public Calendar getGueltigkeitsBeginn() {
		return gueltigkeitsBeginn;
	}

	public void setGueltigkeitsBeginn(Calendar gueltigkeitsBeginn) {
		this.gueltigkeitsBeginn = gueltigkeitsBeginn;
	}

	public List<KoseKonfigurationDto> getConfigurations() {
		return configurations;
	}

	public void setConfigurations(List<KoseKonfigurationDto> configurations) {
		this.configurations = configurations;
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

	public void setShowErrorMessage(boolean showErrorMessage) {
		this.showErrorMessage = showErrorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void hideMessages(ActionEvent event) {
		// Clears both flags; the error text itself is kept until it is overwritten.
		showSuccessMessage = false;
		showErrorMessage = false;
	}

}
