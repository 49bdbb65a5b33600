/*
 * Ties EfmBean's CSV upload flow to the Preisliste service selected by the efmPreisliste
 * qualifier, supplying that service and the DTO class that findAll maps entities to. Everything
 * else is inherited, including the full date validation and the empty webservice step, so a
 * successful upload caches nothing in the webservice.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting.efm;

import de.lorberex.pvlight.dataaccess.model.efm.EfmPreisliste;
import de.lorberex.pvlight.share.dto.efm.EfmPreislisteDto;
import de.zenlevia.pvlight.client.services.EfmService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * <p>
 * This session bean supports the manual uploading of efm preisliste in csv format.
 * 
 */
@Component
@Scope("session")
public class EfmPreislisteBean extends EfmBean<EfmPreislisteDto, EfmPreisliste> {

    @Autowired
    @Qualifier("efmPreisliste")
    private EfmService<EfmPreislisteDto, EfmPreisliste> efmService;

    @Override
    protected EfmService<EfmPreislisteDto, EfmPreisliste> getEfmService() {
        return efmService;
    }

    @Override
    protected Class<EfmPreislisteDto> getEfmClass() {
        return EfmPreislisteDto.class;
    }
}
