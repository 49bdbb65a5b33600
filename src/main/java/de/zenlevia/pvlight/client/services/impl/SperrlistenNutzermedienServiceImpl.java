/*
 * Offers user-media blocklist entries as DTOs through the generic datatable service, which works
 * with the DAO supplied by getDao.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.SperrlistenNutzermedienDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteNM;
import de.lorberex.pvlight.share.dto.SperrlistenNutzermedienDto;
import de.zenlevia.pvlight.client.services.SperrlistenNutzermedienService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SperrlistenNutzermedienServiceImpl extends 
	GenericDatatableService<SperrlistenNutzermedienDto, SperrlisteNM> 
	implements SperrlistenNutzermedienService {

	/**
	 * The DAO is injected by Spring and is the class's only field.
	 */
	@Autowired
	SperrlistenNutzermedienDao sperrlistenNutzermedienDao;

	@Override
	protected GenericDao<SperrlisteNM> getDao() {
		return sperrlistenNutzermedienDao;
	}
}
