/*
 * Declares a datatable service over TXAVerweiseDto that can also update a TXAVerweise entity
 * directly.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.dataaccess.model.TXAVerweise;
import de.lorberex.pvlight.share.dto.TXAVerweiseDto;

public interface TxaVerweiseService extends DatatableService<TXAVerweiseDto> {
    
    void updateEntity(TXAVerweise entity);
}
