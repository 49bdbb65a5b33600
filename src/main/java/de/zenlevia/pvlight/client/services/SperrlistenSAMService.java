/*
 * Declares a datatable service over SperrlistenSAMDto and adds nothing to the inherited
 * DatatableService contract.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.SperrlistenSAMDto;

public interface SperrlistenSAMService extends DatatableService<SperrlistenSAMDto> {

}
