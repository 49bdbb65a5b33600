/*
 * Offers organisation blocklist entries as DTOs through the generic datatable service, whose
 * inherited operations use the DAO returned by getDao.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.SperrlistenOrganisationenDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteOrganisationen;
import de.lorberex.pvlight.share.dto.SperrlistenOrganisationenDto;
import de.zenlevia.pvlight.client.services.SperrlistenOrganisationenService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SperrlistenOrganisationenServiceImpl extends 
	GenericDatatableService<SperrlistenOrganisationenDto, SperrlisteOrganisationen> 
	implements SperrlistenOrganisationenService {

	/**
	 * The DAO is injected by Spring and is the class's only field.
	 */
	@Autowired
	SperrlistenOrganisationenDao sperrlistenOrganisationenDao;

	@Override
	protected GenericDao<SperrlisteOrganisationen> getDao() {
		return sperrlistenOrganisationenDao;
	}
}
