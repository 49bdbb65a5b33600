package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.JobProtokollDto;

/**
 * Service, der die Persistenzschicht für das JobProtokoll-DataTable bedient.
 */
public interface JobProtokollDatatableService extends DatatableService<JobProtokollDto> {
}
