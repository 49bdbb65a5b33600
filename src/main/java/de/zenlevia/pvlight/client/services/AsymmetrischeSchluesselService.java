/*
 * Extends the generic datatable service for AsymKeyDto with uniqueness checks on either a DTO or
 * an entity, and four save methods that take only an entity id.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.dataaccess.model.register.AsymKey;
import de.lorberex.pvlight.share.dto.AsymKeyDto;

public interface AsymmetrischeSchluesselService extends DatatableService<AsymKeyDto> {

    public boolean checkUnique(AsymKeyDto asymKeyDto);

    public boolean checkUnique(AsymKey asymKey);

    public void saveSperrauftrag(Long id);

    public void saveSperranforderung(Long id);

    public void saveFreigabeauftrag(Long id);

    public void saveFreigabeanforderung(Long id);

    /**
     * This method returns the AsymKey entity itself rather than a DTO.
     */
    public AsymKey getAsymKey(Long id);

}
