/*
 * Loads one SperrlisteKeyAsym by id into a session-held field for a details view and returns that
 * view's name for navigation. hasDetails does its own lookup, so callers can test an id before
 * calling load.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.pvlight.dataaccess.dao.SperrlistenKeyAsymDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteKeyAsym;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class SperrlistenKeyAsymDetailsBean {

	private static final String VIEW_NAME = "sperrlistenKeyAsymDetails";
	
	private SperrlisteKeyAsym sperrlisteKeyAsym;

	@Autowired
	private SperrlistenKeyAsymDao sperrlistenKeyAsymDao;

	@Transactional
    public String load(Long kopfId) {
      // Replaces whatever the session held before, and an unknown id leaves the field null while
      // the view name is still returned.
      sperrlisteKeyAsym = sperrlistenKeyAsymDao.findById(kopfId);
      if (sperrlisteKeyAsym != null && sperrlisteKeyAsym.getSperrlisteKeyAsymDetails() != null && sperrlisteKeyAsym.getSperrlisteKeyAsymDetails().size() > 0) {
        // Reads the first detail while the transaction is still open, so the details list has been
        // accessed before rendering, and the element itself is discarded. The size check keeps an
        // empty list from throwing IndexOutOfBoundsException.
        sperrlisteKeyAsym.getSperrlisteKeyAsymDetails().get(0);
      }
      return VIEW_NAME;
    }
	
	/**
	 * Checks a local entity and leaves the held sperrlisteKeyAsym as loaded. It returns
	 * false for an unknown id or for null or empty details.
	 */
	@Transactional
    public boolean hasDetails(Long kopfId) {
      SperrlisteKeyAsym sperrlisteKeyAsym = sperrlistenKeyAsymDao.findById(kopfId);
      // Short-circuit order matters here: the entity is checked for null before its details, and
      // the list is checked for null before isEmpty.
      if (sperrlisteKeyAsym != null && sperrlisteKeyAsym.getSperrlisteKeyAsymDetails()!= null && !sperrlisteKeyAsym.getSperrlisteKeyAsymDetails().isEmpty()){
        return true;
      }else{        
        return false;
      }
    }

	public SperrlisteKeyAsym getSperrlisteKeyAsym() {
		return sperrlisteKeyAsym;
	}

	public void setSperrlisteKeyAsym(SperrlisteKeyAsym sperrlisteKeyAsym) {
		this.sperrlisteKeyAsym = sperrlisteKeyAsym;
	}
}
