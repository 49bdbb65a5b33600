/*
 * Reads and deletes Monitoring records while taking care of the other register tables that point
 * to them. Lookups and range queries go straight to MonitoringDao, with Dozer turning an entity
 * into a MonitoringDto. A single deletion is gated by the Meldung entries referencing the record:
 * only when all are confirmed is the record unlinked from other Monitorings and removed, inside
 * one transaction. Bulk deletion first clears every link to the candidates from Monitoring,
 * Statusaenderung, TransaktionRegistriert, Nutzungsdaten and NutzungsdatenKopf. It then removes
 * those candidates that no Kontrolldaten row points to.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.dao.MeldungDao;
import de.lorberex.jaws.model.meldewesen.Meldung;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.KontrolldatenDao;
import de.lorberex.pvlight.dataaccess.dao.MonitoringDao;
import de.lorberex.pvlight.dataaccess.dao.NutzungsregisterDao;
import de.lorberex.pvlight.dataaccess.dao.NutzungsregisterKopfDao;
import de.lorberex.pvlight.dataaccess.dao.StatusaenderungDao;
import de.lorberex.pvlight.dataaccess.dao.TransaktionRegistriertDao;
import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringStatus;
import de.lorberex.pvlight.dataaccess.model.register.Kontrolldaten;
import de.lorberex.pvlight.dataaccess.model.register.Nutzungsdaten;
import de.lorberex.pvlight.dataaccess.model.register.NutzungsdatenKopf;
import de.lorberex.pvlight.dataaccess.model.register.Statusaenderung;
import de.lorberex.pvlight.dataaccess.model.register.TransaktionRegistriert;
import de.lorberex.pvlight.share.dto.MonitoringDto;
import de.zenlevia.pvlight.client.services.MonitoringService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MonitoringServiceImpl extends
		GenericDatatableService<MonitoringDto, Monitoring> implements MonitoringService {

	private static Logger logger = LoggerFactory
			.getLogger(MonitoringServiceImpl.class);

	@Autowired
	private MonitoringDao monitoringDAO;

	@Autowired
	private MeldungDao meldungDao;

	@Autowired
	private DozerBeanMapper dozerMapper;

	@Autowired
	private TransaktionRegistriertDao transaktionregistriertDao;

	@Autowired
	private StatusaenderungDao statusaenderungDao;

	@Autowired
	private KontrolldatenDao kontrolldatenDao;

	@Autowired
	private NutzungsregisterDao nutzungsdatenDao;
	
	@Autowired
	private NutzungsregisterKopfDao nutzungsdatenKopfDao;

	@Override
	public List<Monitoring> getAll() {
		return monitoringDAO.findAll();
	}

	@Override
	protected GenericDao<Monitoring> getDao() {
		return monitoringDAO;
	}

	@Override
	@Transactional
	public MonitoringDto getDtoById(Long id) {
		Monitoring entity = monitoringDAO.findById(id);
		// An unknown id yields an empty MonitoringDto instead of null, so callers get an object in
		// both cases.
		if (entity != null) {
			return dozerMapper.map(entity, MonitoringDto.class);
		} else {
			return new MonitoringDto();
		}
	}

	@Override
	public List<Long> idsForRange(Long beginId, Long endId) {

		return monitoringDAO.idsForRange(beginId, endId);
	}

	@Override
	public List<Monitoring> fourParamsForRange(MonitoringStatus monitoringFehlerstatus, Monitoring.Richtung monitoringRichtung, Date monitoringDatum, Long monitoringTyp){
            return monitoringDAO.findBySomeParameters(monitoringFehlerstatus, monitoringRichtung, monitoringDatum, monitoringTyp);
        }
	/**
	 * rollbackFor makes Spring roll back on DeleteRegisterException too, whereas by default it
	 * rolls back only on unchecked exceptions. Any exception in the unlink-and-remove step is
	 * logged and rethrown as DeleteRegisterException, so the cleared references are undone along
	 * with the failed remove.
	 */
	@Override
	@Transactional(rollbackFor = DeleteRegisterException.class)
	public void delete(Long id) throws DeleteRegisterException {
		if (id == null) {
			throw new IllegalArgumentException("id must not be null");
		}

		// Deletion is refused while any Meldung referencing this id is unconfirmed. With no
		// Meldung at all, it proceeds.
		if (isAllMessagesConfirmed(id)) {
			try {
				// Other Monitorings that reference this record through txABTransaktionsID are
				// unlinked before the remove, in the same transaction.
				List<Monitoring> monitorings = monitoringDAO.findByField(
						"txABTransaktionsID", id);
				if (monitorings.size() > 0) {
					for (Monitoring monitoringItem : monitorings) {
						monitoringItem.setTxABTransaktionsID(null);
					}
				}
				Monitoring monitoring = monitoringDAO.findById(id);

				monitoringDAO.remove(monitoring);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw new DeleteRegisterException(e.getMessage(), e);
			}
		} else {
			throw new DeleteRegisterException("Meldung ist noch nicht quittiert");
		}
	}

	/**
	 * Returns true only if every Meldung found for the id's decimal string is confirmed. For
	 * example, three Meldungen with one unconfirmed give false, and none found gives true.
	 */
	private boolean isAllMessagesConfirmed(Long id) {
		boolean allConfirmed = true;
		List<Meldung> meldungen = meldungDao.findByReference(id.toString());

		for (Meldung meldung : meldungen) {
			if (!meldung.isConfirmed()) {
				allConfirmed = false;
			}
		}

		return allConfirmed;
	}

	/**
	 * Returns how many of the given Monitorings were removed. Each referencing table is loaded in
	 * full and compared with every candidate by id, so the work grows with table size times list
	 * size. The setters below change the loaded objects inside the transaction, with no explicit
	 * save call.
	 */
	@Override
	@Transactional
	public int deleteRows(List<Monitoring> list) throws DeleteRegisterException{
		List<Monitoring> monList = monitoringDAO.findAll();
		for(Monitoring monitoring : monList){
			for(Monitoring kandidat : list)
			{
				// The null check comes first, so records without a txABTransaktionsID are skipped
				// rather than dereferenced.
				if(monitoring.getTxABTransaktionsID() != null && 
						monitoring.getTxABTransaktionsID().getId().equals(kandidat.getId()))
					{
						monitoring.setTxABTransaktionsID(null);
					}
			}
		}
		
		List<Statusaenderung> st = statusaenderungDao.findAll();
		for(Statusaenderung s : st){
			for(Monitoring kandidat : list){
				// Both the id column and the object reference are cleared, so the two stay
				// consistent with each other.
				if(s.getMonitoringId() != null &&
						s.getMonitoringId().equals(kandidat.getId())){
					s.setMonitoringId(null);
					s.setMonitoring(null);
				}
			}
			
		}
		
		List<TransaktionRegistriert> tr = transaktionregistriertDao.findAll();	
		for(TransaktionRegistriert t : tr){
			for(Monitoring kandidat : list){
				if(t.getMonitoring() != null &&
						t.getMonitoring().getId().equals(kandidat.getId()))
				{
					t.setMonitoring(null);
				}
			}
		}
		//Monitorings referenced by Kontrolldaten (monitoring_id) are kept;
		//all others from the given list are collected in monitoringNew and deleted.
		
		List<Kontrolldaten> kontrolldatenDontDelete = new ArrayList<>();
		// Every Kontrolldaten row is collected, not only those pointing at candidates; the filter
		// further down matches them by monitoringId.
		List<Kontrolldaten> kd = kontrolldatenDao.findAll();
		for(Kontrolldaten k : kd)
			kontrolldatenDontDelete.add(k);

		List<Nutzungsdaten> nd = nutzungsdatenDao.findAll();
		for(Nutzungsdaten n : nd){
			for(Monitoring kandidat : list){
				if(n.getMonitoring_monitoring_id() != null &&
						n.getMonitoring_monitoring_id().equals(kandidat.getId())){
					n.setMonitoring_monitoring_id(null);
					n.setMonitoring(null);
				}		
			}		
		}
		
		List<NutzungsdatenKopf> nk = nutzungsdatenKopfDao.findAll();
		for(NutzungsdatenKopf n : nk){
			for(Monitoring kandidat : list){
				if(n.getMonitoring() != null &&
						n.getMonitoring().getId().equals(kandidat.getId()))
				{
					n.setMonitoring(null);
				}
			}
		}
		
		// Example: for candidates 5, 6 and 7 with a Kontrolldaten row for 6, only 5 and 7 end up
		// here and the method returns 2. The unlinking above was still applied to 6.
		List<Monitoring> monitoringNew = new ArrayList<>();
		for(Monitoring mon : list){
			boolean check = false;
			
			for(Kontrolldaten kontr : kontrolldatenDontDelete)
			{
				if(kontr.getMonitoringId() != null && kontr.getMonitoringId().equals(mon.getId()))
				{
					check = true;
				}			
			}

			if(!check)
				monitoringNew.add(mon);
		}
		
		int count = 0;
		for(Monitoring mt : monitoringNew){
			// Null entries in the list are skipped and not counted.
			if(mt != null){
				monitoringDAO.remove(mt);
				count++;
			}
		}
		
		return count;
	}
}
