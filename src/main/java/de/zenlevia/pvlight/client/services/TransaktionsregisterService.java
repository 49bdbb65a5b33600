/*
 * Declares the transaction register service: datatable access to TransaktionRegistriert rows,
 * export selection by a date range and a transaction type, and listing the ids inside an id range.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.dataaccess.model.register.TransaktionRegistriert;
import de.zenlevia.pvlight.client.services.impl.DeleteRegisterException;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface TransaktionsregisterService extends DatatableService<TransaktionRegistriert> {
    Collection<TransaktionRegistriert> getEntitiesForExport(Date beginndatum,
            Date endedatum, Integer logTransaktionstyp);
    
    /**
     * Deletes one entry by id and can fail with the checked DeleteRegisterException, which callers
     * must handle.
     */
    int delete(Long id) throws DeleteRegisterException;
    
    List<Long> idsForRange(Long beginId, Long endId);
}
