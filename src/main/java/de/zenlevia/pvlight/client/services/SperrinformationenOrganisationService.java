/*
 * A datatable service for SperrinformationenOrganisation DTOs that adds no methods to the generic
 * DatatableService contract.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.SperrinformationenOrganisationDto;

public interface SperrinformationenOrganisationService extends DatatableService<SperrinformationenOrganisationDto> {
}
