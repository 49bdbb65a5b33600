/*
 * A datatable service built on DatatableService2 for Sam DTOs, with an update that takes a Sam
 * entity directly.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService2;
import de.lorberex.pvlight.dataaccess.model.samcluster.Sam;
import de.lorberex.pvlight.share.dto.SamDto;

public interface SamService extends DatatableService2<SamDto> {
    void updateEntity(Sam samAEndernEntity);
}
