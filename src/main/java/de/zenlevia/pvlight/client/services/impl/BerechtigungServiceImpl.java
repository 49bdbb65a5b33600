/*
 * Spring service for the entitlement register: datatable access over Berechtigungsregister, single
 * BerechtigungRegistriert lookups mapped to DTOs with Dozer, id-range listing, and guarded
 * deletion. delete reads a waiting period in days from the configuration and finds the latest
 * status change by sorting the entitlement's status changes by descending BerLogSeqNummer. It then
 * removes the entitlement only if that status is one of three deletable statuses and the date that
 * belongs to it lies before the cutoff.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.BerechtigungRegistriertDao;
import de.lorberex.pvlight.dataaccess.dao.BerechtigungsregisterDao;
import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;
import de.lorberex.pvlight.dataaccess.model.register.Berechtigungsregister;
import de.lorberex.pvlight.dataaccess.model.register.IBerechtigungRegistriert;
import de.lorberex.pvlight.dataaccess.model.register.Statusaenderung;
import de.lorberex.pvlight.share.dto.BerechtigungRegistriertDto;
import de.lorberex.pvlight.share.dto.BerechtigungsregisterDto;
import de.zenlevia.pvlight.client.services.BerechtigungService;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BerechtigungServiceImpl extends
        GenericDatatableService<BerechtigungsregisterDto, Berechtigungsregister> implements BerechtigungService {

    @Autowired
    private ConfigurationService               confService;

    @Autowired
    private BerechtigungsregisterDao         berechtigungDao;

    @Autowired
    private BerechtigungRegistriertDao       berechtigungRegistriertDao;

    @Autowired
    private DozerBeanMapper                  dozerMapper;

    protected GenericDao<Berechtigungsregister> getDao() {
        return berechtigungDao;
    }

    @Override
    public BerechtigungRegistriertDto getDtoById(Long id) {
        // Returns null when the DAO finds no record for the id; otherwise the Dozer mapping builds
        // a new DTO from the entity.
        IBerechtigungRegistriert berechtigungRegistriert = berechtigungRegistriertDao.findById(id);
        if (berechtigungRegistriert != null) {
            return dozerMapper.map(berechtigungRegistriert, BerechtigungRegistriertDto.class);
        }

        return null;
    }
    
    @Override
	@Transactional
    public void delete(Long id) throws DeleteRegisterException {

		// The configured value is used below as a number of days, through Calendar.DATE.
		int zvmWarteZeit = confService.getAsInt(ConfigParameterPVLight.sys_zeit_intervall_trans_nachlieferung
				.toString());

		BerechtigungRegistriert berechtigung = berechtigungRegistriertDao.findById(id);
		List<Statusaenderung> statusaenderungs = berechtigung.getStatusaenderungs();
		// Sorts the entity's own list in place; a null or empty list throws
		// DeleteRegisterException here, before get(0) is reached.
		sortStatusaenderungenNachBerLogSeqNr(statusaenderungs);
		// After the descending sort, index 0 holds the change with the highest BerLogSeqNummer,
		// e.g. numbers 3, 9, 5 sort to 9, 5, 3 and the entry with 9 is taken.
		Statusaenderung letzteStatusaenderung = statusaenderungs.get(0);
		int berStatus = letzteStatusaenderung.getBerStatus();

		// Aktuelle Zeit -1*ZVM-Wartezeit: will be used for comparison in
		// every 'case'
		Calendar aktuelleZeitMinuZvmZeit = Calendar.getInstance();
		// With a waiting time of 14, a call at some moment gives that moment minus 14 days, same
		// time of day; the dates below must lie strictly before this cutoff.
		aktuelleZeitMinuZvmZeit.add(Calendar.DATE, -1 * zvmWarteZeit);

		// Only statuses 7, 19 and 5 can lead to removal; any other status throws through the
		// default branch.
		switch (berStatus) {
		// Storniert
		case 7:
		// Beendet
		case 19:
			// A missing end of validity is treated like an end at or after the cutoff: both throw
			// instead of deleting.
			if (berechtigung.getGueltigkeitsEnde() != null
					&& berechtigung.getGueltigkeitsEnde().before(aktuelleZeitMinuZvmZeit)) {
				remove(berechtigung);
			} else {
				throw new DeleteRegisterException("Das Gültigkeitsende für die Berechtigung " + berechtigung.getId()
						+ " ist leer oder größer als " + aktuelleZeitMinuZvmZeit.getTime());
			}
			break;
		// Zurückgenommen
		case 5:
			// Same rule as above, applied to the withdrawal date instead of the end of validity.
			if (berechtigung.getRuecknahme() != null
					&& berechtigung.getRuecknahme().before(aktuelleZeitMinuZvmZeit)) {
				remove(berechtigung);
			} else {
				throw new DeleteRegisterException("Die Rücknamezeit für die Berechtigung " + berechtigung.getId()
						+ " ist leer oder größer als " + aktuelleZeitMinuZvmZeit.getTime());
			}
			break;
		default:
			throw new DeleteRegisterException("Die Berechtigung mit dem Status " + berStatus + " darf nicht gelöscht werden.");
		}

    }
    
    /**
     * Every removal goes through this helper, so it runs inside the transaction that delete
     * opened.
     */
    private void remove(BerechtigungRegistriert berechtigung) {
    	berechtigungRegistriertDao.remove(berechtigung);
	}

	@Override
	public List<Long> idsForRange(Long beginId, Long endId) {
		return berechtigungRegistriertDao.idsForRange(beginId, endId);
	}

	/**
	 * Throws rather than sorting when the list is null or empty, so delete never reads index 0 of
	 * an empty list.
	 */
	private void sortStatusaenderungenNachBerLogSeqNr(List<Statusaenderung> statusAenderungsLieste) throws DeleteRegisterException {
		if(statusAenderungsLieste == null || statusAenderungsLieste.isEmpty())
			throw new DeleteRegisterException("Die StatusänderungsListe ist leer.");
		Collections.sort(statusAenderungsLieste, new Comparator<Statusaenderung>() {

			@Override
			public int compare(Statusaenderung o1, Statusaenderung o2) {
				// Subtracting o1 from o2 orders by BerLogSeqNummer descending: comparing the entry
				// with 3 to the one with 9 gives 9 − 3 = 6 > 0, so the 9 entry goes first.
				return o2.getBerLogSeqNummer() - o1.getBerLogSeqNummer();
			}
		});
	}
}
