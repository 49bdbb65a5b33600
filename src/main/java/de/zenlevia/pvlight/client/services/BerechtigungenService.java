package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.BerechtigungenDto;

public interface BerechtigungenService extends DatatableService<BerechtigungenDto> {
    /**
     * Creates the Berechtigungen entry for one KVP id and Berechtigungsnummer.
     */
    void createEntityBerechtigungen(Long kvpID, Long berechtigungNummer);

    boolean isOrgGesperrt(Long orgId, Integer rolle);
}
