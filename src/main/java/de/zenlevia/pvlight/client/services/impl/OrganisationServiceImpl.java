/*
 * Supplies KAOrganisation data for forms and tables: lookup maps between names and organisation
 * IDs, distinct ID lists, fixed code lists for select boxes, and queries filtered by rolle or
 * Relevanzpv. Paging and sorting come from the generic datatable service over KAOrganisationDao,
 * ordered by organisationsID and then rolle. The only write is a merge that first gives a missing
 * Vermittlungsstelle the value ZVM.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao2;
import de.lorberex.jaws.dao.OrderByCriteria;
import de.lorberex.jaws.dao.OrderByTypes;
import de.lorberex.jaws.service.impl.GenericDatatableService2;
import de.lorberex.pvlight.dataaccess.dao.KAOrganisationDao;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.lorberex.pvlight.share.dto.OrganisationDto;
import de.zenlevia.pvlight.client.services.OrganisationService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrganisationServiceImpl
	extends GenericDatatableService2<OrganisationDto, KAOrganisation>
	implements OrganisationService
{
	private final Logger log = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private KAOrganisationDao kaOrganisationDao;

	@Autowired
	private DozerBeanMapper dozerMapper;

	@Override
	public List<KAOrganisation> getAll(int startIndex, int endIndex)
	{
		return kaOrganisationDao.findAll(startIndex, endIndex);
	}

	@Override
	public Map<String, Long> getNameToId()
	{
		// LinkedHashMap keeps the DAO's order. Two organisations with the same Bezeichnung share
		// one key, so the later ID overwrites the earlier one while the entry keeps its first
		// position.
		Map<String, Long> items = new LinkedHashMap<>();
		for (KAOrganisation organisation : kaOrganisationDao.findAll())
		{
			items.put(organisation.getBezeichnung(), organisation.getOrganisationsID().longValue());
		}
		return items;
	}

	@Override
	public Map<Long, String> getIdToName()
	{
		// Rows sharing an organisationsID collapse to one entry, which holds the Bezeichnung of
		// the last such row read.
		Map<Long, String> items = new LinkedHashMap<>();
		for (KAOrganisation organisation : kaOrganisationDao.findAll())
		{
			items.put(organisation.getOrganisationsID().longValue(), organisation.getBezeichnung());
		}
		return items;
	}

	@Override
	public boolean isUnique(KAOrganisation dto)
	{
		return kaOrganisationDao.checkUnique(dto.getId(), dto.getOrganisationsID(), dto.getRolle(), dto.getVersion(), dto.isStatAdresse(), dto.getPort(),dto.getUrl());
	}

	//Methode die alle IDs von allen Organisationen bekommt
	@Override
	public List<Integer> getAllIds(){
		// Each ID is added once, in first-seen order, so rows of one organisation under several
		// roles give a single entry.
		List<Integer> ids = new ArrayList<>();
		for(KAOrganisation e : kaOrganisationDao.findAll()){ 
			if(!ids.contains(e.getOrganisationsID()))
	    		ids.add(new Integer(e.getOrganisationsID().intValue()));
		}
		return ids;
		
	}
	
	@Override
	public Map<String, Long> getStatTypes()
	{
		// Each label maps to a fixed code, and LinkedHashMap keeps the listed order for display;
		// the other type lists below work the same way.
		Map<String, Long> statTypes = new LinkedHashMap<>();
		statTypes.put("1 - Daten dürfen immer gesendet werden", 1L);
		statTypes.put("2 - Daten dürfen manuell gesendet werden", 2L);
		statTypes.put("3 - Daten dürfen nicht gesendet werden", 3L);
		return statTypes;
	}
	

	@Override
	public Map<String, Long> getMedienartTypes()
	{
		Map<String, Long> medienartTypes = new LinkedHashMap<>();
		medienartTypes.put("1 - eTicket", 1L);
		medienartTypes.put("2 - VDV Barcode", 2L);
		return medienartTypes;
	}
	
	@Override
	public Map<String, Long> getPruefungTypes()
	{
		Map<String, Long> pruefungTypes = new LinkedHashMap<>();
		pruefungTypes.put("1 - Ja", 1L);
		pruefungTypes.put("2 - Nein", 2L);
		return pruefungTypes;
	}
	
	@Override
	public Map<String, Long> getAufbauProduktspezifischeTeileTypes()
	{
		Map<String, Long> aufbauProduktspezifischeTeileTypes = new LinkedHashMap<>();
		aufbauProduktspezifischeTeileTypes.put("1 - NRW-KA-EFS", 1L);
		aufbauProduktspezifischeTeileTypes.put("2 - TLV EFS", 2L);
		aufbauProduktspezifischeTeileTypes.put("3 - Referenz-EFS (statisch)", 3L);
		aufbauProduktspezifischeTeileTypes.put("4 - Referenz-AFB", 4L);
		aufbauProduktspezifischeTeileTypes.put("5 - Referenz-WEB", 5L);
		return aufbauProduktspezifischeTeileTypes;
	}	
	
	@Override
	protected GenericDao2<KAOrganisation> getDao()
	{
		return kaOrganisationDao;
	}

	@Override
	protected OrderByCriteria[] getDefaultOrdering()
	{
		// Sorts by organisationsID and, within one ID, by rolle, both ascending.
		return new OrderByCriteria[] {new OrderByCriteria("organisationsID", OrderByTypes.asc), new OrderByCriteria("rolle", OrderByTypes.asc)};
	}
	
	@Override
	public List<KAOrganisation> getOrganisationWithRolle(Integer rolle){
		return kaOrganisationDao.getByOrganizationRolleAndRelevanzpv(rolle);
	}

	@Override
	public List<OrganisationDto> getOrganisationGroupByOrgid() {
		
		List<OrganisationDto> kaOrganisationList = new ArrayList<OrganisationDto>();
		//KAOrganization e wird mit dtos ersetzt
		Integer m = 0;
		// Keeps only the first row of each run of equal organisationsID, giving one DTO per
		// organisation when the DAO returns rows grouped by ID. For example, IDs 4, 4, 7 give two
		// DTOs: the first 4 and the 7.
		for(KAOrganisation e : kaOrganisationDao.getAllOrganizationWithRelevanzpv())
		{
			if(!e.getOrganisationsID().equals(m))
				kaOrganisationList.add(dozerMapper.map(e, OrganisationDto.class));
			
			m = e.getOrganisationsID();
		}
		log.debug("size:" + kaOrganisationList.size());
		return kaOrganisationList;
	}

	@Override
	public boolean isRelevanzpvSetToOrgid(Integer orgid){
		boolean isRelevanzpv = true;
		// True when at least one row with Relevanzpv exists for this orgid.
		if(kaOrganisationDao.getAllByOneOrgidAndRelevanzpv(orgid).size() > 0)
			isRelevanzpv = true;
		else
			isRelevanzpv = false;
		
		return isRelevanzpv;
	}

	@Override
	public boolean hasEntityOfDtoRelevanzpv(Integer orgid, Integer dtoRolle) {

		// Returns true at the first row whose rolle matches among this orgid's rows with
		// Relevanzpv; an empty result gives false.
		for(KAOrganisation e : kaOrganisationDao.getAllByOneOrgidAndRelevanzpv(orgid))
		{
			log.debug("Rollen:" + e.getRolle() + "," + dtoRolle);
			if((e.getRolle() == dtoRolle))
				return true;
		}
		return false;
	}

	@Override
	@Transactional
	public void updateOrgEntityWithVM(KAOrganisation kaorg) {
		// A null Vermittlungsstelle is set to ZVM on the passed object itself before merging, so
		// the caller's instance also shows the default afterwards.
		if(kaorg.getVermittlungsstelle() == null){
			kaorg.setVermittlungsstelle(KAOrganisation.VM.ZVM);		
		}
		getDao().merge(kaorg);
	}

	@Override
	public boolean isOrganisationInListe(Long orgid, Integer dtoRolle) {
		// The Long orgid is narrowed with intValue(), so values outside the int range wrap, and a
		// null orgid throws NullPointerException.
		return kaOrganisationDao.isOrganisationInListe(orgid.intValue(), dtoRolle);
	}

}
