/*
 * Reads and stores configuration parameters through ConfParamDao and, for one key, passes the new
 * value to the Alise control service. updateEntityWithAlise first merges the parameter and only
 * then forwards its value. A merge that throws therefore never reaches Alise, while an
 * AliseException from the call propagates to the caller after the merge has run.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.alise.config.ConfigParameterAlise;
import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.rmi.service.IAliseWsControlService;
import de.lorberex.jaws.client.dto.ConfigurationParameterDto;
import de.lorberex.jaws.dao.ConfParamDao;
import de.lorberex.jaws.dao.GenericDao2;
import de.lorberex.jaws.model.konfiguration.ConfigurationParameter;
import de.lorberex.jaws.service.impl.GenericDatatableService2;
import de.zenlevia.pvlight.client.services.SystemparameterService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SystemparameterServiceImpl extends GenericDatatableService2<ConfigurationParameterDto, ConfigurationParameter> implements SystemparameterService {

    @Autowired
    private ConfParamDao confParamDao;

    @Autowired
    private IAliseWsControlService aliseWsControlService;

    @Override
    protected GenericDao2<ConfigurationParameter> getDao() {
        return confParamDao;
    }

    @Override
    public void updateEntity(ConfigurationParameter config) {
      // The given state is merged as it is, and neither key nor value is checked here.
      getDao().merge(config);
    }
    
    @Override
    public void updateEntityWithAlise(ConfigurationParameter config) throws AliseException {
        updateEntity(config);
        
        // wenn alise_zeitpunkt_aktionslisten_bereitstellen gespeichert wurde, wird der neue Zeitpunkt an Alise übergeben
        if(ConfigParameterAlise.alise_zeitpunkt_aktionslisten_bereitstellen.name().equals(config.getConfKey())) {
        	aliseWsControlService.bereitstellungsZeitpunktChanged(config.getConfValue());
        }
    }

}
