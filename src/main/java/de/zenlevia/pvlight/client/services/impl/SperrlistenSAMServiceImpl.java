/*
 * Offers SAM blocklist entries as DTOs through the generic datatable service, which works with the
 * DAO supplied by getDao.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.SperrlistenSAMDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteSAM;
import de.lorberex.pvlight.share.dto.SperrlistenSAMDto;
import de.zenlevia.pvlight.client.services.SperrlistenSAMService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SperrlistenSAMServiceImpl extends
	GenericDatatableService<SperrlistenSAMDto, SperrlisteSAM> implements SperrlistenSAMService {

    /**
     * The DAO is injected by Spring and is the only field.
     */
    @Autowired
    private SperrlistenSAMDao sperrlistenSamDao;

    @Override
    protected GenericDao<SperrlisteSAM> getDao() {
	return sperrlistenSamDao;
    }
}
