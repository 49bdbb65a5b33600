package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.CardReaderDto;

/**
 * Service, um auf die Persistenzschicht für das DataTable zugreifen zu können.
 */
public interface CardReaderService extends DatatableService<CardReaderDto> {
}
