/*
 * Loads Mkpv records by Schluesselnummer and Schluesselversion from an MkpvId and changes their
 * Sperrstatus, recording each change as a SymKeyAnforderungUndAuftrag. Each save method does the
 * same three steps. It looks up the record, merges a new detail with Aktion 1 linked to it, then
 * sets Sperrstatus and merges the record back, all within one transaction. The two Sperr methods
 * set Sperrstatus to 1 and the two Freigabe methods set it to 0. The EntityManager used for those
 * merges comes from the DAO returned by getDao, which also backs the inherited datatable paging.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.KAOrganisationDao;
import de.lorberex.pvlight.dataaccess.dao.MkpvDao;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.lorberex.pvlight.dataaccess.model.register.Mkpv;
import de.lorberex.pvlight.dataaccess.model.register.MkpvId;
import de.lorberex.pvlight.dataaccess.model.register.SymKeyAnforderungUndAuftrag;
import de.lorberex.pvlight.share.dto.SymKeyDto;
import de.zenlevia.pvlight.client.services.SymmetrischeSchluesselService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SymmetrischeSchluesselServiceImpl extends GenericDatatableService<SymKeyDto, Mkpv> implements SymmetrischeSchluesselService {

    @Autowired
    private MkpvDao keyDao;
 
    @Autowired
    private KAOrganisationDao kaoDao;

    @Override
    protected GenericDao<Mkpv> getDao() {
        return keyDao;
    }

    @Override
    public boolean checkUnique(SymKeyDto dto) {
        // Uniqueness is decided by the DAO from the pair of id and organisation id, and the Mkpv
        // overload below passes the same pair taken from an entity.
        return keyDao.isUnique(dto.getId(),dto.getOrganisationsID());
    }

	@Override
	public boolean checkUnique(Mkpv mkpv) {
		return keyDao.isUnique(mkpv.getId(),mkpv.getOrganisationsID());
	}

	@Override
	@Transactional
	public void saveSperrauftrag(MkpvId kopfId, Integer rolle) {
        Mkpv m =  keyDao.getMkpvBYSchluesselnummerWithSchluesselversion(kopfId.getSchluesselnummer(), kopfId.getSchluesselversion());
        // Unlike saveSperranforderung, this detail also gets the current Datum and
        // Bearbeitungsstatus 1, and the key additionally gets Akzeptanzende set.
        SymKeyAnforderungUndAuftrag symDetail = new SymKeyAnforderungUndAuftrag();
        symDetail.setAktion(1);
        symDetail.setMkpv(m);
        symDetail.setDatum(new Date());
        symDetail.setBearbeitungsstatus(1);
        // The detail is merged before the key is changed, and both merges run in the same
        // transaction.
        getDao().getEm().merge(symDetail);
        
        m.setSperrstatus(1);
        m.setRolle(rolle);        
        
        //hier wird ein schlüssel sofort gesperrt
        m.setAkzeptanzende(Calendar.getInstance());
        getDao().getEm().merge(m);
        
     }
    
	@Override
	@Transactional
	public void saveSperranforderung(MkpvId kopfId, Integer rolle) {
		Mkpv m =  keyDao.getMkpvBYSchluesselnummerWithSchluesselversion(kopfId.getSchluesselnummer(), kopfId.getSchluesselversion());
		SymKeyAnforderungUndAuftrag symDetail = new SymKeyAnforderungUndAuftrag();
        symDetail.setAktion(1);
        symDetail.setMkpv(m);
        // Here the detail gets neither Datum nor Bearbeitungsstatus, and Akzeptanzende is left
        // unchanged, so the key is only marked with Sperrstatus 1 and the given role.
        getDao().getEm().merge(symDetail);
		m.setSperrstatus(1);
		m.setRolle(rolle);        
		getDao().getEm().merge(m);
	}

	@Override
	@Transactional
	public void saveFreigabeauftrag(MkpvId kopfId) {
		Mkpv m = keyDao.getMkpvBYSchluesselnummerWithSchluesselversion(kopfId.getSchluesselnummer(), kopfId.getSchluesselversion());
		SymKeyAnforderungUndAuftrag symDetail = new SymKeyAnforderungUndAuftrag();
		symDetail.setAktion(1);
		symDetail.setMkpv(m);
		getDao().getEm().merge(symDetail);
		// saveFreigabeauftrag and saveFreigabeanforderung run identical steps, and both leave
		// Rolle and Akzeptanzende as they were.
		m.setSperrstatus(0);
		getDao().getEm().merge(m);
	}

	@Override
	@Transactional
	public void saveFreigabeanforderung(MkpvId kopfId) {
		Mkpv m = keyDao.getMkpvBYSchluesselnummerWithSchluesselversion(kopfId.getSchluesselnummer(), kopfId.getSchluesselversion());
		SymKeyAnforderungUndAuftrag symDetail = new SymKeyAnforderungUndAuftrag();
		symDetail.setAktion(1);
		symDetail.setMkpv(m);
		getDao().getEm().merge(symDetail);
		m.setSperrstatus(0);
		getDao().getEm().merge(m);
	}

	@Override
	public boolean isOrgGesperrt(Long orgId, Integer rolle) {
		List<KAOrganisation> kaorg = kaoDao.getByOrganizationId(orgId.intValue());
		// The result is true if at least one organisation entry with the given role has its
		// Sperrschalter set. An empty list or no matching role gives false, and a null rolle
		// argument matches nothing.
		boolean b = false;
		for (KAOrganisation k : kaorg) {
			if (k.getRolle().equals(rolle)) {
				if (k.isSperrschalter()) {
					b = true;
				}
			}
		}
		return b;
	}

	@Override
	public Mkpv getMkpv(MkpvId id) {
		// This uses the same lookup as the save methods, without changing anything.
		return keyDao.getMkpvBYSchluesselnummerWithSchluesselversion(id.getSchluesselnummer(), id.getSchluesselversion());
	}

}
