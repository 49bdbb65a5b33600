/*
 * Serves SAM register entries as DTOs and marks each listed entry as own when its organisation ID
 * equals the configured sys_pv_org_id. Both getAllEntities variants fetch through the generic base
 * class and then set the flag, so paged and unpaged lists agree. delete runs in one transaction:
 * it detaches the entry from key-version rows and from a sequence-number helper table with native
 * updates, then removes it.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.dao.OrderByCriteria;
import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.SAMEintragDao;
import de.lorberex.pvlight.dataaccess.dao.SAMKeyVersionDao;
import de.lorberex.pvlight.dataaccess.model.register.SAMEintrag;
import de.lorberex.pvlight.share.dto.SamEintragDto;
import de.zenlevia.pvlight.client.services.SamEintragService;

import java.util.Collection;
import java.util.Map;

import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SamEintragServiceImpl extends GenericDatatableService<SamEintragDto, SAMEintrag> implements
    SamEintragService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SamEintragServiceImpl.class);
    @Autowired
    private SAMEintragDao samEintragDao;

    @Autowired
    private SAMKeyVersionDao samKeyVersionDao;

    @Autowired
    private ConfigurationService configurationService;

    @Override
    protected GenericDao<SAMEintrag> getDao() {
        return samEintragDao;
    }

    @Override
    public Collection<SamEintragDto> getAllEntities() {
        Collection<SamEintragDto> dtos = super.getAllEntities();
        setOwn(dtos);
        return dtos;
    }

    @Override
    public Collection<SamEintragDto> getAllEntities(int startIndex, int endIndex,
        OrderByCriteria[] orderByCriteria, Map<String, String> filters) {
        Collection<SamEintragDto> dtos = super.getAllEntities(startIndex, endIndex, orderByCriteria, filters);
        setOwn(dtos);
        return dtos;
    }

    private void setOwn(Collection<SamEintragDto> dtos) {
        // The setting is read once per call and compared with each DTO. With the setting at 5, an
        // entry of org 5 gets own=true and one of org 7 gets own=false.
        int pvOrgId = configurationService.getAsInt(ConfigParameterPVLight.sys_pv_org_id.name());
        for (SamEintragDto samEintragDto : dtos) {
            // Both branches set the flag, so a value already present on the DTO is always
            // overwritten.
            if (samEintragDto.getOrgID() == pvOrgId) {
                samEintragDto.setOwn(true);
            } else {
                samEintragDto.setOwn(false);
            }
        }
    }

    @Override
    public boolean isUnique(long samID) {
        return samEintragDao.checkUnique(samID);
    }

    //Override the delete of GenericDatatableService in order to set the FK to null from the given SamEIntrag
    @Transactional
    @Override
    public void delete(Long id) {
        SAMEintrag samEintrag = samEintragDao.findById(id);
        // A locked entry (Sperrstatus not 0) is kept together with its references.
        if (samEintrag.getSperrstatus() != 0)
            return;
        // The native query runs on the EntityManager of SAMKeyVersionDao inside the transaction
        // opened by @Transactional. The updates and the removal therefore commit or roll back
        // together.
        Query query = samKeyVersionDao.getEm().createNativeQuery(
            "UPDATE reg_sam_key_version SET sameintrag_id = null WHERE sameintrag_id = :id");
        query.setParameter("id", samEintrag.getId());
        // Referencing rows are cleared before the entry is removed. The rows themselves stay; only
        // their sameintrag_id becomes null.
        query.executeUpdate();

        Query query2 = samKeyVersionDao.getEm().createNativeQuery(
            "UPDATE ber_prod_log_sam_seq_nummer_hilf_tabelle SET sam_register_id = null WHERE sam_register_id = :id");
        query2.setParameter("id", samEintrag.getId());
        query2.executeUpdate();
        // Only entries with Sperrstatus 0 reach this point and are removed.
        if (samEintrag.getSperrstatus() == 0)
            samEintragDao.remove(samEintrag);
    }
}
