/*
 * Backs a session-scoped page that lists stored SAM block lists and requests a new list from the
 * web-service control service. init builds one lazy table model per session bean, and the page
 * reads it through getLazyModel. sperrlisteLaden closes the confirmation pop-up, sends the
 * request, and turns the result code or any exception into the success flag or an error text. Both
 * flags stay set across later requests until hideMessages clears them.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.pvlight.dataaccess.dao.repository.SperrlistenSAMRepo;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteSAM;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.managedbeans.datarouting.GenericDetailsSpezifikation;
import de.zenlevia.pvlight.client.services.SperrlistenSAMService;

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

import vdv.ka.kose._2.TXSLSamRespType;
import vdv.ka.kose.types._2.SperrlistenErgebnisCode;

@Component
@Scope("session")
public class SperrlistenSAMBean {

	private static final Logger LOGGER = LoggerFactory.getLogger(SperrlistenSAMBean.class);

	@Autowired
	private SperrlistenSAMService sperrlistenSAMService;

	@Autowired
	private WsControlService wsControlService;

	private boolean sperrlistenLadenPopUpVisible = false;
	private boolean showSuccessMessage;
	private boolean showErrorMessage;
	private boolean showPopUp;
	private String errorMessage;

	private LazyDataModel<SperrlisteSAM> lazyModel;

	@Autowired
	private SperrlistenSAMRepo sperrlistenSAMRepo;

	/**
	 * Runs once after injection, so the session keeps a single lazy model. The repository is cast
	 * to JpaSpecificationExecutor so the model can page and sort through criteria specifications,
	 * here built with the sort field id.
	 */
	@PostConstruct
	protected void init() {
		lazyModel = new IcefacesSpringDataLazyModel<SperrlisteSAM>((JpaSpecificationExecutor) sperrlistenSAMRepo,
				new GenericDetailsSpezifikation<SperrlisteSAM>("id", true));
	}

	@Transactional
	public void refreshDtos(ActionEvent event) {
		getLazyModel();
	}

	public LazyDataModel<SperrlisteSAM> getLazyModel() {
		return lazyModel;
	}

	public void setLazyModel(LazyDataModel<SperrlisteSAM> lazyModel) {
		this.lazyModel = lazyModel;
	}

	/**
	 * The pop-up flag is cleared before the remote call, so the pop-up stays closed even when the
	 * call throws. VALUE_1 sets the success flag and VALUE_2 sets the already-requested-this-cycle
	 * text. Any other code changes nothing, so no message appears.
	 */
	public void sperrlisteLaden(ActionEvent event) {
		LOGGER.debug(event.toString());
		try {
			sperrlistenLadenPopUpVisible = false;
			TXSLSamRespType sperrlisteSAMAnfordern = wsControlService.sperrlisteSAMAnfordern();
			SperrlistenErgebnisCode ergebnis = sperrlisteSAMAnfordern.getErgebnis();
			switch (ergebnis) {
				case VALUE_1:
					showSuccessMessage = true;
					break;
				case VALUE_2:
					errorMessage = "Die Sperrliste wurde im aktuellen Zyklus bereits von dieser Rolle dieser Organisation angefordert.";
					showErrorMessage = true;
					break;
				default:
					break;
			}

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			errorMessage = "Das Laden schlug fehl. Die Sperrlisten wurden nicht gespeichert.";
			showErrorMessage = true;
		}
	}

	public boolean isShowSuccessMessage() {
		return showSuccessMessage;
	}

	public boolean isShowErrorMessage() {
		return showErrorMessage;
	}

	/**
	 * Clears both flags but leaves errorMessage holding its last text.
	 */
	public void hideMessages(ActionEvent event) {
		showSuccessMessage = false;
		showErrorMessage = false;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean isShowPopUp() {
		return showPopUp;
	}

	public boolean isSperrlistenLadenPopUpVisible() {
		return sperrlistenLadenPopUpVisible;
	}

	public void setSperrlistenLadenPopUpVisible(boolean sperrlistenLadenPopUpVisible) {
		this.sperrlistenLadenPopUpVisible = sperrlistenLadenPopUpVisible;
	}

}
