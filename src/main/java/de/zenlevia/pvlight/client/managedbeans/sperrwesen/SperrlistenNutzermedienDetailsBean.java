/*
 * Loads one SperrlisteNM by id into a session-held field for its details view and returns that
 * view's name. hasDetails uses its own lookup, so it can test an id before load replaces the held
 * entity.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.pvlight.dataaccess.dao.SperrlistenNutzermedienDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteNM;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class SperrlistenNutzermedienDetailsBean {

	private static final String VIEW_NAME = "sperrlistenNutzermedienDetails";

	private SperrlisteNM sperrlisteNm;

	@Autowired
	private SperrlistenNutzermedienDao sperrlistenNmDao;

	@Transactional
	public String load(Long kopfId) {
		// Replaces the previous entity, and stores null for an unknown id while the view name is
		// still returned.
		sperrlisteNm = sperrlistenNmDao.findById(kopfId);
		if (sperrlisteNm != null && sperrlisteNm.getSperrlisteNmDetails() != null && sperrlisteNm.getSperrlisteNmDetails().size() > 0) {
			// Touches the first detail inside the transaction and discards it, and the size check
			// avoids IndexOutOfBoundsException on an empty list.
			sperrlisteNm.getSperrlisteNmDetails().get(0);
		}
		return VIEW_NAME;
	}

	/**
	 * Checks a local entity and leaves the held sperrlisteNm as loaded. It returns false
	 * for an unknown id or for null or empty details.
	 */
	@Transactional
	public boolean hasDetails(Long kopfId) {
		SperrlisteNM sperrlisteNm = sperrlistenNmDao.findById(kopfId);
		// The null checks come first, so the entity and its list are never dereferenced when null.
		if (sperrlisteNm != null && sperrlisteNm.getSperrlisteNmDetails() != null
				&& !sperrlisteNm.getSperrlisteNmDetails().isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	public SperrlisteNM getSperrlisteNm() {
		return sperrlisteNm;
	}

	public void setSperrlisteNm(SperrlisteNM sperrlisteNm) {
		this.sperrlisteNm = sperrlisteNm;
	}
}
