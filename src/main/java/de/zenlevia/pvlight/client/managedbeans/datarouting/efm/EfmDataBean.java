/*
 * Ties EfmBean's CSV upload flow to the EFM data service. This session bean supplies the service
 * and DTO class that the base methods use, skips the base date checks, and after each successful
 * upload pushes all stored rows to the webservice.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting.efm;

import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.pvlight.dataaccess.model.Efm;
import de.lorberex.pvlight.share.dto.efm.EfmDataDto;
import de.zenlevia.pvlight.client.services.EfmService;

import java.util.Collection;

import javax.faces.validator.ValidatorException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * <p>
 * This session bean supports the manual uploading of efm data in csv format.
 * 
 */
@Component
@Scope("session")
public class EfmDataBean extends EfmBean<EfmDataDto, Efm> {

    @Autowired
    @Qualifier("emfData")
    private EfmService<EfmDataDto, Efm> efmService;

    @Override
    protected EfmDataDto newEfmInstance() {
        return new EfmDataDto();
    }

    @Override
    protected EfmService<EfmDataDto, Efm> getEfmService() {
        return efmService;
    }

    /**
     * Left empty, so uploadData checks only that a file exists before handing the dates, null or
     * not, to the service.
     */
    @Override
    protected void validateInput() throws ValidatorException {
    }

    /**
     * A failing webservice call only sets showErrorWs; the success message already shown and the
     * clearing of the fields that follows still happen.
     */
    @Override
    protected void cacheEfmDataInWs() {
        Collection<EfmDataDto> efm = findAll();
        try {
            getWsControlService().initEfmDaten(efm);
        } catch (Exception e) {
            displayErrorWs();
        }
    }

    public boolean isEFSTickettypenEnabled() {
        return getConfCache().getSystemparameterMapBoolean().get(ConfigParameterPVLight.EFS_Tickettypen.name());
    }

    @Override
    protected Class<EfmDataDto> getEfmClass() {
        return EfmDataDto.class;
    }
}
