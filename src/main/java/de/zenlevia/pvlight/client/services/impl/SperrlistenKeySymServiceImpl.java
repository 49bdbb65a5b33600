/*
 * Exposes symmetric-key blocklist entries as DTOs through the generic datatable service, which
 * works with the DAO supplied by getDao.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.SperrlistenKeySymDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteKeySym;
import de.lorberex.pvlight.share.dto.SperrlistenKeySymDto;
import de.zenlevia.pvlight.client.services.SperrlistenKeySymService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SperrlistenKeySymServiceImpl extends GenericDatatableService<SperrlistenKeySymDto, SperrlisteKeySym>
		implements SperrlistenKeySymService {

	/**
	 * The DAO is injected by Spring and is the only field.
	 */
	@Autowired
	SperrlistenKeySymDao sperrlistenKeySymDao;

	@Override
	protected GenericDao<SperrlisteKeySym> getDao() {
		return sperrlistenKeySymDao;
	}
}
