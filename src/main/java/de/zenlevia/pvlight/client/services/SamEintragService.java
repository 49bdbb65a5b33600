package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.SamEintragDto;

public interface SamEintragService extends DatatableService<SamEintragDto> {

	/**
	 * Takes a primitive samID, so null cannot be passed.
	 */
	public boolean isUnique(long samID);

	public void delete(Long id);
}
