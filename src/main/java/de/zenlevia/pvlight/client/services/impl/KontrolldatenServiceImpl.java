/*
 * Serves control-data head records to the generic datatable service and decides when a head record
 * may be deleted. delete removes a head only after its entitlement, looked up by number and KVP
 * id, has been withdrawn; otherwise it does nothing. deleteVersendete removes a head only when
 * every one of its detail records was sent, and throws otherwise. The two getAll methods read
 * every row through the head and detail DAOs.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.BerechtigungRegistriertDao;
import de.lorberex.pvlight.dataaccess.dao.KontrolldatenDao;
import de.lorberex.pvlight.dataaccess.dao.KontrolldatenKopfDao;
import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;
import de.lorberex.pvlight.dataaccess.model.register.Kontrolldaten;
import de.lorberex.pvlight.dataaccess.model.register.KontrolldatenKopf;
import de.lorberex.pvlight.share.dto.KontrolldatenKopfDto;
import de.zenlevia.pvlight.client.services.KontrolldatenService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import vdv.ka.ion._2.BerechtigungIDType;

@Service
public class KontrolldatenServiceImpl extends GenericDatatableService<KontrolldatenKopfDto, KontrolldatenKopf> implements KontrolldatenService {
	@Autowired
	private KontrolldatenKopfDao kontrolldatenKopfDao;

	@Autowired
	private KontrolldatenDao kontrolldatenDetailsDao;

	@Autowired
	private BerechtigungRegistriertDao berechtigungRegistriertDao;
	
	@Override
	protected GenericDao<KontrolldatenKopf> getDao() {
		// The base datatable service works on head records through this DAO.
		return kontrolldatenKopfDao;
	}

	@Override
	public List<Long> idsForRange(Long beginId, Long endId) {
		return null;
	}

	@Override
	public void delete(Long id) throws DeleteRegisterException {
		KontrolldatenKopf kopf = kontrolldatenKopfDao.findById(id);

		// The entitlement key is built from the head's entitlement number and KVP id.
		BerechtigungIDType berechtigungID = new BerechtigungIDType();
		berechtigungID.setBerechtigungNummer(kopf.getBerNummer());
		berechtigungID.setKvpID(kopf.getKvpID());

		List<BerechtigungRegistriert> berechtigungen = berechtigungRegistriertDao.findAll(berechtigungID);

		// nur loeschen, wenn die Berechtigung zurueckgenommen wurde
		if (berechtigungen.size() > 0 && berechtigungen.get(0).getRuecknahme() != null) {
			kontrolldatenKopfDao.remove(kopf);
		}
	}

	@Override
	public void deleteVersendete(KontrolldatenKopf kontrolldatenKopf) throws DeleteRegisterException {
		// The head is reloaded by id, so the check below uses the stored detail records rather
		// than the state of the object passed in.
		KontrolldatenKopf kopf = kontrolldatenKopfDao.findById(kontrolldatenKopf.getId());
		// schauen, ob die Kontrolldatensätze des Kopfs versendet wurden (wie "versendet" in der Registerliste)
		if (!kopf.getKontrolldaten().isEmpty() && kopf.getKontrolldaten().stream().allMatch(Kontrolldaten::isVersendungErfolgt)) {
			kontrolldatenKopfDao.remove(kopf);
		} else {
			throw new DeleteRegisterException("Kontrolldatensatz kann nicht gelöscht werden");
		}
	}

	@Override
	public List<Kontrolldaten> getAllKontrolldaten() {
		return kontrolldatenDetailsDao.findAll();
	}

	@Override
	public List<KontrolldatenKopf> getAllKontrolldatenKopf() {
		return kontrolldatenKopfDao.findAll();
	}
}
