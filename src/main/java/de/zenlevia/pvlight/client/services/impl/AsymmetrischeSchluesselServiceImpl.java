/*
 * Spring service for AsymKey records, built on GenericDatatableService, which gets its data access
 * through getDao. Both uniqueness checks ask AsymKeyDao.isUnique about the signature key. The four
 * save methods follow one pattern inside a transaction: load the AsymKey by id, merge a new
 * AsymKeyAnforderungUndAuftrag detail row linked to that key, then set the key's Sperrstatus and
 * merge the key itself.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.AsymKeyDao;
import de.lorberex.pvlight.dataaccess.dao.KAOrganisationDao;
import de.lorberex.pvlight.dataaccess.model.register.AsymKey;
import de.lorberex.pvlight.dataaccess.model.register.AsymKeyAnforderungUndAuftrag;
import de.lorberex.pvlight.share.dto.AsymKeyDto;
import de.zenlevia.pvlight.client.services.AsymmetrischeSchluesselService;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AsymmetrischeSchluesselServiceImpl extends GenericDatatableService<AsymKeyDto, AsymKey> implements
        AsymmetrischeSchluesselService {

    @Autowired
    private AsymKeyDao asymKeyDao;

    @Autowired
    private KAOrganisationDao kaoDao;

    /**
     * Supplies the DAO that the generic datatable base class uses for its inherited operations;
     * the save methods also reach the EntityManager through it.
     */
    protected GenericDao<AsymKey> getDao() {
        return asymKeyDao;
    }

    /**
     * Both checkUnique overloads reduce to the same DAO query on the signature key, so a DTO and
     * an entity that carry the same key give the same answer.
     */
    @Override
    public boolean checkUnique(AsymKeyDto entityDto) {
        return asymKeyDao.isUnique(entityDto.getSignaturschluessel());
    }

    @Override
    public boolean checkUnique(AsymKey asymKey) {
        return asymKeyDao.isUnique(asymKey.getSignaturschluessel());
    }

    @Transactional
    @Override
    public void saveSperrauftrag(Long kopfId) {
        AsymKey m = asymKeyDao.findById(kopfId);
        AsymKeyAnforderungUndAuftrag asymDetail = new AsymKeyAnforderungUndAuftrag();
        asymDetail.setAktion(1); // 1 = Auftrag
        asymDetail.setAsymKey(m);
        // The detail row is linked to the loaded key before it is merged, and this merge and the
        // later key merge both run inside the method's transaction.
        getDao().getEm().merge(asymDetail);
        m.setSperrstatus(1);// 1 = Auftrag, 0 = Keine Sperre beauftragt
        getDao().getEm().merge(m);

    }

    @Transactional
    @Override
    public void saveSperranforderung(Long kopfId) {
        AsymKey m = asymKeyDao.findById(kopfId);
        AsymKeyAnforderungUndAuftrag asymDetail = new AsymKeyAnforderungUndAuftrag();
        asymDetail.setAktion(1); // 1 = Auftrag
        asymDetail.setAsymKey(m);
        getDao().getEm().merge(asymDetail);
        m.setSperrstatus(0); // 1 = Auftrag, 0 keinen Sperre beauftragt
        getDao().getEm().merge(m);

    }

    @Transactional
    @Override
    public void saveFreigabeauftrag(Long kopfId) {
        AsymKey m = asymKeyDao.findById(kopfId);
        AsymKeyAnforderungUndAuftrag asymDetail = new AsymKeyAnforderungUndAuftrag();
        asymDetail.setAktion(1); // 1 = Auftrag
        asymDetail.setAsymKey(m);
        getDao().getEm().merge(asymDetail);
        m.setSperrstatus(0); // 1 = Auftrag, 0 keinen Sperre beauftragt
        getDao().getEm().merge(m);
    }

    @Transactional
    @Override
    public void saveFreigabeanforderung(Long kopfId) {
        AsymKey m = asymKeyDao.findById(kopfId);
        AsymKeyAnforderungUndAuftrag asymDetail = new AsymKeyAnforderungUndAuftrag();
        asymDetail.setAktion(1); // 1 = Auftrag
        asymDetail.setAsymKey(m);
        getDao().getEm().merge(asymDetail);
        m.setSperrstatus(0); // 1 = Auftrag, 0 keinen Sperre beauftragt
        getDao().getEm().merge(m);
    }

    /**
     * Returns the entity straight from the DAO, with no mapping to a DTO and no transaction of its
     * own.
     */
    @Override
    public AsymKey getAsymKey(Long id) {
        return asymKeyDao.findById(id);
    }

}
