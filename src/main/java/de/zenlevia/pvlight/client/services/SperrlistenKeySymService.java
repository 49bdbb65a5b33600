/*
 * A datatable service for SperrlistenKeySym DTOs that adds no methods of its own.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.SperrlistenKeySymDto;

public interface SperrlistenKeySymService extends DatatableService<SperrlistenKeySymDto> {
}
