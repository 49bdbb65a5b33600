package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.pvlight.dataaccess.dao.SperrlistenOrganisationenDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteOrganisationen;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("serial")
@Component
@Scope("session")
public class SperrlistenOrganisationenDetailsBean {

	private static final String VIEW_NAME = "sperrlistenOrganisationenDetails";

	private SperrlisteOrganisationen sperrlisteOrganisationen;

	@Autowired
	private SperrlistenOrganisationenDao sperrlistenOrganisationenDao;

	/**
	 * Loads the header for kopfId into the session-scoped field and returns the view name used for
	 * navigation.
	 */
	@Transactional
	public String load(Long kopfId) {
		sperrlisteOrganisationen = sperrlistenOrganisationenDao.findById(kopfId);
		// touch the first detail so the lazy collection is initialised inside the transaction
		if (sperrlisteOrganisationen != null && sperrlisteOrganisationen.getSperrlisteOrgDetails() != null && sperrlisteOrganisationen.getSperrlisteOrgDetails().size() > 0)
			sperrlisteOrganisationen.getSperrlisteOrgDetails().get(0);
		return VIEW_NAME;
	}

	@Transactional
	public boolean hasDetails(Long kopfId) {
		// Checks a local header, so the header held for the details view stays as loaded. A
		// missing header, a null list and an empty list all count as no details.
		SperrlisteOrganisationen sperrlisteOrganisationen = sperrlistenOrganisationenDao.findById(kopfId);
		if (sperrlisteOrganisationen == null || sperrlisteOrganisationen.getSperrlisteOrgDetails() == null
				|| sperrlisteOrganisationen.getSperrlisteOrgDetails().isEmpty())
			return false;
		return true;
	}

	public SperrlisteOrganisationen getSperrlisteOrganisationen() {
		return sperrlisteOrganisationen;
	}

	public void setSperrlisteOrganisationen(SperrlisteOrganisationen sperrlisteOrganisationen) {
		this.sperrlisteOrganisationen = sperrlisteOrganisationen;
	}

}
