/*
 * A datatable service for NutzungsdatenKopf DTOs that also lists ids between two bounds and
 * deletes one entry by id.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.NutzungsdatenKopfDto;
import de.zenlevia.pvlight.client.services.impl.DeleteRegisterException;

import java.util.List;

public interface NutzungsdatenKopfService extends DatatableService<NutzungsdatenKopfDto> {

   List<Long> idsForRange(Long konProtRangeVon, Long konProtRangeBis);

   /**
    * Failure to delete is reported through the checked DeleteRegisterException.
    */
   void delete(Long id) throws DeleteRegisterException;

}
