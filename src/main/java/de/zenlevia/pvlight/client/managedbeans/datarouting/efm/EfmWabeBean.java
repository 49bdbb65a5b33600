/*
 * Ties EfmBean's CSV upload flow to the service selected by the emfWabe qualifier. Only the
 * service and the DTO class used for mapping are supplied; date validation, DTO lookup through the
 * application context and the empty webservice step all come unchanged from EfmBean.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting.efm;

import de.lorberex.pvlight.dataaccess.model.efm.EfmWabe;
import de.lorberex.pvlight.share.dto.efm.EfmWabeDto;
import de.zenlevia.pvlight.client.services.EfmService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * <p>
 * This session bean supports the manual uploading of efmWabe data in csv format.
 * 
 */
@Component
@Scope("session")
public class EfmWabeBean extends EfmBean<EfmWabeDto, EfmWabe> {

    @Autowired
    @Qualifier("emfWabe")
    private EfmService<EfmWabeDto, EfmWabe> efmService;

    @Override
    protected EfmService<EfmWabeDto, EfmWabe> getEfmService() {
        return efmService;
    }

    @Override
    protected Class<EfmWabeDto> getEfmClass() {
        return EfmWabeDto.class;
    }
}
