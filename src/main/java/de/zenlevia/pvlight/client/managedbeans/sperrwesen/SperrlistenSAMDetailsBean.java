package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.pvlight.dataaccess.dao.SperrlistenSAMDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteSAM;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class SperrlistenSAMDetailsBean {	

	private static final String VIEW_NAME = "sperrlistenSAMDetails";

	private SperrlisteSAM sperrlisteSam;

	@Autowired
	private SperrlistenSAMDao sperrlistenSamDao;

	/**
	 * Loads the header for kopfId into the session-scoped field and returns the view name used for
	 * navigation.
	 */
	@Transactional
	public String load(Long kopfId) {
		sperrlisteSam = sperrlistenSamDao.findById(kopfId);
		// touch the first detail so the lazy collection is initialised inside the transaction
		if (sperrlisteSam != null && sperrlisteSam.getSperrlisteSamDetails() != null && sperrlisteSam.getSperrlisteSamDetails().size() > 0)
			sperrlisteSam.getSperrlisteSamDetails().get(0);
		return VIEW_NAME;
	}

	@Transactional
	public boolean hasDetails(Long kopfId) {
		// Checks a local header, so the header held for the details view stays as loaded. A
		// missing header and a null or empty list all give false.
		SperrlisteSAM sperrlisteSam = sperrlistenSamDao.findById(kopfId);
		if (sperrlisteSam == null || sperrlisteSam.getSperrlisteSamDetails() == null || sperrlisteSam.getSperrlisteSamDetails().isEmpty())
			return false;
		return true;
	}

	public SperrlisteSAM getSperrlisteSam() {
		return sperrlisteSam;
	}

	public void setSperrlisteSam(SperrlisteSAM sperrlisteSam) {
		this.sperrlisteSam = sperrlisteSam;
	}

}
