/*
 * A datatable service over Berechtigungsregister DTOs that also loads one
 * BerechtigungRegistriertDto by id, deletes by id and lists the ids between two bounds.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.BerechtigungRegistriertDto;
import de.lorberex.pvlight.share.dto.BerechtigungsregisterDto;
import de.zenlevia.pvlight.client.services.impl.DeleteRegisterException;

import java.util.List;

public interface BerechtigungService extends DatatableService<BerechtigungsregisterDto> {

	public BerechtigungRegistriertDto getDtoById(Long id);

	/**
	 * Failure to delete is signalled through the checked DeleteRegisterException.
	 */
	public void delete(Long id) throws DeleteRegisterException;

	List<Long> idsForRange(final Long sicherungRangeVon, final Long sicherungRangeBis);
}
