/*
 * Session-scoped bean for a page that lists stored permission block information in a lazily loaded
 * ICEfaces table and lets the user request a fresh list from the remote service. The table model
 * reads from SperrInfoBerRepo through a GenericDetailsSpezifikation on the "id" field. Each
 * request's result code is turned into the success or error flags and the text that the view
 * reads, and hideMessages clears them again.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.pvlight.dataaccess.dao.repository.SperrInfoBerRepo;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrinformationenBerechtigungen;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.managedbeans.datarouting.GenericDetailsSpezifikation;
import de.zenlevia.pvlight.client.services.SperrinformationenBerechtigungenService;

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

import vdv.ka.kose._2.TXSInfBerRespType;
import vdv.ka.kose.types._2.SperrlistenErgebnisCode;

@Component
@Scope("session")
public class SperrinformationenBerechtigungenBean {

	private static final Logger LOGGER = LoggerFactory.getLogger(SperrinformationenBerechtigungenBean.class);

	@Autowired
	private SperrinformationenBerechtigungenService sperrinformationenService;

	@Autowired
	private WsControlService wsControLService;

	private boolean showSuccessMessage;
	private boolean showErrorMessage;
	private String errorMessage;

	private LazyDataModel<SperrinformationenBerechtigungen> lazyModel;

	@Autowired
	private SperrInfoBerRepo sperrInfoBerRepo;

	/**
	 * Erzeugt das LazyModel, nachdem das Repository injiziert wurde.
	 */
	@PostConstruct
	protected void init() {
		// The repository is cast to a raw JpaSpecificationExecutor so it can feed the generic lazy
		// model. This has to happen after injection, which is why it runs in the PostConstruct
		// method.
		this.lazyModel = new IcefacesSpringDataLazyModel<>((JpaSpecificationExecutor) sperrInfoBerRepo,
				new GenericDetailsSpezifikation<SperrinformationenBerechtigungen>("id", true));

	}

	@Transactional
	public void refreshDtos(ActionEvent event) {
		// Only reads the model; rows are loaded by the lazy model when the table asks for them.
		getLazyModel();
	}

	public LazyDataModel<SperrinformationenBerechtigungen> getLazyModel() {
		return this.lazyModel;
	}

	public void setLazyModel(LazyDataModel<SperrinformationenBerechtigungen> lazyModel) {
		this.lazyModel = lazyModel;
	}

	protected boolean valid(SperrinformationenBerechtigungen spib) {
		return true;
	}

	public void sperrinformationenBerechtigungenLaden(ActionEvent event) {
		TXSInfBerRespType sperrinformationenBerechtigungenAnfordern = wsControLService
				.sperrinformationenBerechtigungenAnfordern();
		// A null response is treated as a failed load.
		if (null == sperrinformationenBerechtigungenAnfordern) {
			errorMessage = "Das Laden schlug fehl. Die Sperrinformation über Berechtigungen wurde nicht gespeichert.";
			showErrorMessage = true;
			return;
		}
		SperrlistenErgebnisCode ergebnis = sperrinformationenBerechtigungenAnfordern.getErgebnis();
		LOGGER.debug("SperrlistenErgebnisCode: {}", ergebnis.value());
		// VALUE_1 shows success, and VALUE_2 means the list was already requested in the current
		// cycle. Any other code changes no flag. Because no flag is cleared here, earlier messages
		// stay visible until hideMessages runs.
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
