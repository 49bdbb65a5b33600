/*
 * Deletes a NutzungsdatenKopf only once its Berechtigung has a Ruecknahme, and otherwise hands
 * paging and id-range queries to NutzungsregisterKopfDao. The check loads every
 * BerechtigungRegistriert sharing the header's BerechtigungID and inspects the first one.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.BerechtigungRegistriertDao;
import de.lorberex.pvlight.dataaccess.dao.NutzungsregisterKopfDao;
import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;
import de.lorberex.pvlight.dataaccess.model.register.NutzungsdatenKopf;
import de.lorberex.pvlight.share.dto.NutzungsdatenKopfDto;
import de.zenlevia.pvlight.client.services.NutzungsdatenKopfService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import vdv.ka.ion._2.BerechtigungIDType;

@Service
public class NutzungsdatenKopfServiceImpl
	extends GenericDatatableService<NutzungsdatenKopfDto, NutzungsdatenKopf>
	implements NutzungsdatenKopfService
{
	private final Logger log = LoggerFactory.getLogger(NutzungsdatenKopfServiceImpl.class);

	@Autowired
	private NutzungsregisterKopfDao nutzungsregisterKopfDao;
	
	@Autowired
	private BerechtigungRegistriertDao berechtigungRegistriertDao;

	@Override
	protected GenericDao<NutzungsdatenKopf> getDao()
	{
		return nutzungsregisterKopfDao;
	}

	@Override
	public List<Long> idsForRange(Long beginId, Long endId) {

		return nutzungsregisterKopfDao.idsForRange(beginId, endId);
	}

	@Override
	@Transactional
	public void delete(Long id) throws DeleteRegisterException{
		NutzungsdatenKopf kopf = nutzungsregisterKopfDao.findById(id);
	
		//Finden Berechtigung von einer durch id gefundenen Nutzungsdaten Kopf
		
		BerechtigungIDType berechtigungID  = kopf.getBerechtigungID();
		//Finden alle Berechtigungen mit diesem berechtigungsID
		List<BerechtigungRegistriert> berechtigungen = berechtigungRegistriertDao.findAll(berechtigungID);
		
		log.debug("berechtigungID: " + kopf.getBerechtigungID().toString());
		log.debug("berechtigungen: " + berechtigungen.size());
		//Soll nur gelöscht werden, wenn die gesuchte Berechtigung zurückgenommen worden ist.
		if(berechtigungen.size() > 0){
			// Only the first entry in DAO order decides. With two entries where the first has no
			// Ruecknahme and the second has one, the delete is refused. An empty list is refused
			// with the same message.
			if(berechtigungen.get(0).getRuecknahme() != null)
				nutzungsregisterKopfDao.remove(kopf);
			else
				throw new DeleteRegisterException("Berechtigung wurde nicht zurückgenommen");	
		}
		else
			throw new DeleteRegisterException("Berechtigung wurde nicht zurückgenommen");
		
	}
}
