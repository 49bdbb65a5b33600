/*
 * Exposes asymmetric-key blocklist entries as DTOs through the generic datatable service, which
 * works with the DAO supplied by getDao.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.SperrlistenKeyAsymDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteKeyAsym;
import de.lorberex.pvlight.share.dto.SperrlistenKeyAsymDto;
import de.zenlevia.pvlight.client.services.SperrlistenKeyAsymService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SperrlistenKeyAsymServiceImpl extends GenericDatatableService<SperrlistenKeyAsymDto, SperrlisteKeyAsym>
	implements SperrlistenKeyAsymService {

    /**
     * The DAO is injected by Spring and is the only field.
     */
    @Autowired
    SperrlistenKeyAsymDao sperrlistenKeyAsymDao;

    @Override
    protected GenericDao<SperrlisteKeyAsym> getDao() {
	return sperrlistenKeyAsymDao;
    }
}
