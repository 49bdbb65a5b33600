/*
 * Loads one SperrlisteKeySym by id into a session-held field for its details view and returns that
 * view's name. hasDetails runs a separate lookup, so a caller can test an id without replacing
 * what load stored.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.pvlight.dataaccess.dao.SperrlistenKeySymDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteKeySym;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class SperrlistenKeySymDetailsBean {

	private static final String VIEW_NAME = "sperrlistenKeySymDetails";
	
	private SperrlisteKeySym sperrlisteKeySym;

	@Autowired
	private SperrlistenKeySymDao sperrlistenKeySymDao;

	@Transactional
    public String load(Long kopfId) {
		// Overwrites the previously held entity, and for an unknown id stores null while still
		// returning the view name.
		sperrlisteKeySym = sperrlistenKeySymDao.findById(kopfId);
		if (sperrlisteKeySym != null && sperrlisteKeySym.getSperrlisteKeySymDetails() != null && sperrlisteKeySym.getSperrlisteKeySymDetails().size() > 0) {
			// Accesses the first detail while the transaction is open and discards the value. The
			// size check keeps an empty list from throwing IndexOutOfBoundsException.
			sperrlisteKeySym.getSperrlisteKeySymDetails().get(0);
		}
		return VIEW_NAME;
	}
	
	/**
	 * Checks a local entity and leaves the held sperrlisteKeySym as loaded. It returns
	 * false for an unknown id or for null or empty details.
	 */
	@Transactional
    public boolean hasDetails(Long kopfId) {
      SperrlisteKeySym sperrlisteKeySym = sperrlistenKeySymDao.findById(kopfId);
      // The conditions are ordered so that each null check runs before the call that would
      // dereference it.
      if (sperrlisteKeySym != null && sperrlisteKeySym.getSperrlisteKeySymDetails()!= null && !sperrlisteKeySym.getSperrlisteKeySymDetails().isEmpty()){
        return true;
      }else{        
        return false;
      }
    }

	public SperrlisteKeySym getSperrlisteKeySym() {
		return sperrlisteKeySym;
	}

	public void setSperrlisteKeySym(SperrlisteKeySym sperrlisteKeySym) {
		this.sperrlisteKeySym = sperrlisteKeySym;
	}
}
