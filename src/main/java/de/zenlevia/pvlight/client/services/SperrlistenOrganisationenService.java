/*
 * Declares a datatable service for SperrlistenOrganisationenDto with no members beyond
 * DatatableService.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.SperrlistenOrganisationenDto;

public interface SperrlistenOrganisationenService extends DatatableService<SperrlistenOrganisationenDto>{

}
