/*
 * A datatable service for Nutzungsdaten DTOs, plus a lookup of the rows that belong to one Kopf
 * id.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.NutzungsdatenDto;

import java.util.List;

public interface NutzungsdatenService extends DatatableService<NutzungsdatenDto> {

   List<NutzungsdatenDto> getNutzungsdatenForKopf(Long kopfId);

}
