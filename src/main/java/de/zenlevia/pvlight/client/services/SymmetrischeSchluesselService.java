/*
 * Declares the symmetric key service over Mkpv records keyed by MkpvId: datatable access through
 * SymKeyDto, uniqueness checks on a DTO or an entity, saving block and release orders or requests,
 * and a per-role organisation block check.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.dataaccess.model.register.Mkpv;
import de.lorberex.pvlight.dataaccess.model.register.MkpvId;
import de.lorberex.pvlight.share.dto.SymKeyDto;

public interface SymmetrischeSchluesselService extends DatatableService<SymKeyDto> {

    public boolean checkUnique(SymKeyDto entityDto);
    
    public boolean checkUnique(Mkpv entity);

    public void saveSperrauftrag(MkpvId kopfId, Integer rolle);

    public void saveSperranforderung(MkpvId kopfId, Integer rolle);

    public void saveFreigabeauftrag(MkpvId kopfId);

    public void saveFreigabeanforderung(MkpvId kopfId);

    public boolean isOrgGesperrt(Long orgId, Integer rolle);
    
    public Mkpv getMkpv(MkpvId id);

}
