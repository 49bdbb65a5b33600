/*
 * Declares the system parameter service: datatable access to ConfigurationParameterDto through
 * DatatableService2, plus two ways to update a ConfigurationParameter entity, the second of which
 * may throw AliseException.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.alise.exception.AliseException;
import de.lorberex.jaws.client.dto.ConfigurationParameterDto;
import de.lorberex.jaws.model.konfiguration.ConfigurationParameter;
import de.lorberex.jaws.service.DatatableService2;

public interface SystemparameterService extends DatatableService2<ConfigurationParameterDto> {
    public void           updateEntity(final ConfigurationParameter entity);
    public void           updateEntityWithAlise(final ConfigurationParameter entity) throws AliseException;
}
