/*
 * A datatable service over KontrolldatenKopf DTOs that also lists ids between two bounds, deletes
 * by id or by head entity, and loads lists of Kontrolldaten and KontrolldatenKopf entities.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.dataaccess.model.register.Kontrolldaten;
import de.lorberex.pvlight.dataaccess.model.register.KontrolldatenKopf;
import de.lorberex.pvlight.share.dto.KontrolldatenKopfDto;
import de.zenlevia.pvlight.client.services.impl.DeleteRegisterException;

import java.util.List;

public interface KontrolldatenService extends DatatableService<KontrolldatenKopfDto> {

   List<Long> idsForRange(Long sicherungRangeVon, Long sicherungRangeBis);

   void delete(Long id) throws DeleteRegisterException;

   /**
    * This delete takes the KontrolldatenKopf entity rather than an id, and both deletes declare
    * DeleteRegisterException.
    */
   void deleteVersendete(KontrolldatenKopf kopf) throws DeleteRegisterException;

   List<Kontrolldaten> getAllKontrolldaten();

   List<KontrolldatenKopf> getAllKontrolldatenKopf();
}
