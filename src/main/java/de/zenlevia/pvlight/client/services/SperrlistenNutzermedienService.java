/*
 * Declares a datatable service over SperrlistenNutzermedienDto and adds nothing to the inherited
 * DatatableService contract.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.SperrlistenNutzermedienDto;

public interface SperrlistenNutzermedienService extends DatatableService<SperrlistenNutzermedienDto> {


}
