/*
 * Declares a datatable service over SysLogDto with no members beyond DatatableService.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.SysLogDto;

public interface SysLogService extends DatatableService<SysLogDto> {

}
