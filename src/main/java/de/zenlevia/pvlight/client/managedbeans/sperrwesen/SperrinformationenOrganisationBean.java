/*
 * Session-scoped bean for a page that lists stored organisation block information in a lazily
 * loaded ICEfaces table and lets the user request a fresh list from the remote service. The table
 * model reads from SperrInfoOrgaRepo through a GenericDetailsSpezifikation on the "id" field. The
 * result code of each request becomes the success or error flag and the text shown by the view,
 * and hideMessages resets both flags.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.pvlight.dataaccess.dao.repository.SperrInfoOrgaRepo;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrinformationenOrganisationen;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.managedbeans.datarouting.GenericDetailsSpezifikation;
import de.zenlevia.pvlight.client.services.SperrinformationenOrganisationService;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import vdv.ka.kose._2.TXSInfOrgRespType;
import vdv.ka.kose.types._2.SperrlistenErgebnisCode;

@Component
@Scope("session")
public class SperrinformationenOrganisationBean {

	private static final Logger LOGGER = LoggerFactory.getLogger(SperrinformationenOrganisationBean.class);

	@Autowired
	private SperrinformationenOrganisationService sperrinformationenService;

	@Autowired
	private WsControlService wsControLService;

	private boolean showSuccessMessage;
	private boolean showErrorMessage;
	private String errorMessage;

	private LazyDataModel<SperrinformationenOrganisationen> lazyModel;

	@Autowired
	private SperrInfoOrgaRepo sperrInfoOrgaRepo;

	/**
	 * Erzeugt das LazyModel, nachdem das Repository injiziert wurde.
	 */
	@PostConstruct
	protected void init() {
		// The raw JpaSpecificationExecutor cast lets the repository serve the generic lazy model.
		// This is done in the PostConstruct method because the repository is injected only after
		// construction.
		this.lazyModel = new IcefacesSpringDataLazyModel<>((JpaSpecificationExecutor) sperrInfoOrgaRepo,
				new GenericDetailsSpezifikation<SperrinformationenOrganisationen>("id", true));

	}

	@Transactional
	public void refreshDtos(ActionEvent event) {
		// Only returns the existing model; the lazy model itself fetches rows when the table
		// renders.
		getLazyModel();
	}

	public LazyDataModel<SperrinformationenOrganisationen> getLazyModel() {
		return this.lazyModel;
	}

	public void setLazyModel(LazyDataModel<SperrinformationenOrganisationen> lazyModel) {
		this.lazyModel = lazyModel;
	}

	protected boolean valid(SperrinformationenOrganisationen spio) {
		return true;
	}

	public void sperrinformationenOrganisationLaden(ActionEvent event) {
		TXSInfOrgRespType sperrinformationenOrganisationAnfordern = wsControLService
				.sperrinformationenOrganisationAnfordern();
		// A missing response is reported as a failed load.
		if (null == sperrinformationenOrganisationAnfordern) {
			errorMessage = "Das Laden schlug fehl. Die Sperrinformation über Organisationen wurde nicht gespeichert.";
			showErrorMessage = true;
			return;
		}
		SperrlistenErgebnisCode ergebnis = sperrinformationenOrganisationAnfordern.getErgebnis();
		LOGGER.debug("SperrlistenErgebnisCode: {}", ergebnis.value());
		// VALUE_1 signals success, and VALUE_2 means this role of this organisation already
		// requested the list in the current cycle. Other codes set no flag. Flags from earlier
		// calls stay set until hideMessages clears them.
		switch (ergebnis) {
		case VALUE_1:
			showSuccessMessage = true;
			break;
		case VALUE_2:
			errorMessage = "Die Liste dieses Typs wurde im aktuellen Zyklus bereits von dieser Rolle dieser Organisation angefordert.";
			showErrorMessage = true;
			break;
		}
	}

	public void hideMessages(ActionEvent event) {
		showSuccessMessage = false;
		showErrorMessage = false;
	}

	public boolean isShowSuccessMessage() {
		return showSuccessMessage;
	}

	public boolean isShowErrorMessage() {
		return showErrorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

}
