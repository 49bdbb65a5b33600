/*
 * Offers lock permission records as DTOs through the generic datatable service, which does its
 * data access with the DAO returned by getDao.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.SperrinformationenBerechtigungenDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrinformationenBerechtigungen;
import de.lorberex.pvlight.share.dto.SperrinformationenBerechtigungenDto;
import de.zenlevia.pvlight.client.services.SperrinformationenBerechtigungenService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SperrinformationenBerechtigungenServiceImpl extends
	GenericDatatableService<SperrinformationenBerechtigungenDto, SperrinformationenBerechtigungen> implements
	SperrinformationenBerechtigungenService {

    /**
     * The DAO is injected by Spring and is the only state this class holds.
     */
    @Autowired
    private SperrinformationenBerechtigungenDao sperrinfomationenBerechtigungenDao;

    @Override
    protected GenericDao<SperrinformationenBerechtigungen> getDao() {
	return sperrinfomationenBerechtigungenDao;
    }
}
