/*
 * Ties EfmBean's CSV upload flow to the service selected by the emfZielcode qualifier, supplying
 * that service and the DTO class that findAll maps entities to. The date and overlap checks run as
 * inherited from EfmBean, and no data is pushed to the webservice after an upload.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting.efm;

import de.lorberex.pvlight.dataaccess.model.efm.EfmZielcode;
import de.lorberex.pvlight.share.dto.efm.EfmZielcodeDto;
import de.zenlevia.pvlight.client.services.EfmService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * <p>
 * This session bean supports the manual uploading of efmZielcode data in csv format.
 * 
 */
@Component
@Scope("session")
public class EfmZielcodeBean extends EfmBean<EfmZielcodeDto, EfmZielcode> {

    @Autowired
    @Qualifier("emfZielcode")
    private EfmService<EfmZielcodeDto, EfmZielcode> efmService;

    @Override
    protected EfmService<EfmZielcodeDto, EfmZielcode> getEfmService() {
        return efmService;
    }

    @Override
    protected Class<EfmZielcodeDto> getEfmClass() {
        return EfmZielcodeDto.class;
    }

}
