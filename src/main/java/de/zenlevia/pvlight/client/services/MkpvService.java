/*
 * Binds the generic datatable service to MkpvDto and adds no methods.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.MkpvDto;

public interface MkpvService extends DatatableService<MkpvDto> {
}
