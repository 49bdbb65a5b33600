/*
 * Declares the service for the overall user-media block list: inherited datatable access over its
 * DTO, plus a call that returns every SperrlisteNMGesamt entity.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteNMGesamt;
import de.lorberex.pvlight.share.dto.SperrlistenNutzermedienGesamtDto;

import java.util.List;

public interface SperrlistenNutzermedienGesamtService extends DatatableService<SperrlistenNutzermedienGesamtDto> {

    public List<SperrlisteNMGesamt> getGesamtsperrliste();
    

}
