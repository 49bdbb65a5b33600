package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.BerechtigungenDto;

public interface BerechtigungenService extends DatatableService<BerechtigungenDto> {
    /**
     * Creates the Berechtigungen entries for one organisation and product number.
     */
    void createEntityBerechtigungen(Long anmelderOrgId, Long produktnummer);

    boolean isOrgGesperrt(Long anmelderOrgId, Integer ebene_input);
}
