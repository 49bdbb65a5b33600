/*
 * Offers organisation lock records as DTOs through the generic datatable service, whose inherited
 * operations work with the DAO returned by getDao.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.SperrinformationenOrganisationenDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrinformationenOrganisationen;
import de.lorberex.pvlight.share.dto.SperrinformationenOrganisationDto;
import de.zenlevia.pvlight.client.services.SperrinformationenOrganisationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SperrinformationenOrganisationServiceImpl extends
    GenericDatatableService<SperrinformationenOrganisationDto, SperrinformationenOrganisationen> implements
    SperrinformationenOrganisationService {
    /**
     * The DAO is injected by Spring and is the class's only field.
     */
    @Autowired
    private SperrinformationenOrganisationenDao sperrinfomationenOrganisationenDao;

    @Override
    protected GenericDao<SperrinformationenOrganisationen> getDao() {
        return sperrinfomationenOrganisationenDao;
    }
}
