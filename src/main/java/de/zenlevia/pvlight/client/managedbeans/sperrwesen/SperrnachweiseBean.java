/*
 * Backs a session-scoped page that requests block proofs through the web-service control service
 * and reports the outcome. popUpShow opens the confirmation pop-up. abbrechen and
 * sperrnachweiseLaden close it. The request's result code or any exception sets the success flag
 * or an error text, and these stay set until hideMessages clears them. csvExportTest only forwards
 * to the service and logs its checked failure.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.share.service.rmi.WsControlService;

import javax.faces.event.ActionEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import vdv.ka.kose._2.TXSNAWListRespType;
import vdv.ka.kose.types._2.SperrlistenErgebnisCode;

@Component
@Scope("session")
public class SperrnachweiseBean {

	private static final Logger LOGGER = LoggerFactory.getLogger(SperrnachweiseBean.class);

	private boolean sperrNachweiseLadenPopUpVisible = false;

	/**
	 * Only PVLightException is caught here. Any runtime exception from the service reaches the
	 * caller.
	 */
	public void csvExportTest(ActionEvent event) {
		try {
			wsControLService.csvExportTest();
		} catch (PVLightException e) {
			LOGGER.error(e.getMessage(), e);
			e.printStackTrace();
		}
	}

	public void popUpShow(ActionEvent event) {
		sperrNachweiseLadenPopUpVisible = true;
	}

	public void abbrechen(ActionEvent event) {
		sperrNachweiseLadenPopUpVisible = false;
	}

	@Autowired
	private WsControlService wsControLService;
	private boolean showSuccessMessage;
	private boolean showErrorMessage;
	private boolean showPopUp;
	private String errorMessage;

	/**
	 * The result code is logged before the switch, so a null code throws at ergebnis.value() and
	 * ends in the catch below. VALUE_1 shows success and VALUE_2 shows the already-requested text.
	 * Other codes show nothing.
	 */
	public void sperrnachweiseLaden(ActionEvent event) {
		try {
			sperrNachweiseLadenPopUpVisible = false;
			TXSNAWListRespType sperrNachweiseAnfordern = wsControLService.sperrNachweiseAnfordern();
			SperrlistenErgebnisCode ergebnis = sperrNachweiseAnfordern.getErgebnis();
			LOGGER.debug("SperrlistenErgebnisCode: {}",ergebnis.value());
			switch (ergebnis) {
				case VALUE_1:
					showSuccessMessage = true;
					break;
				case VALUE_2:
					errorMessage = "Die Liste dieses Typs wurde im aktuellen Zyklus bereits von dieser Rolle dieser Organisation angefordert.";
					showErrorMessage = true;
					break;

				default:
					break;
			}

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			errorMessage = "Das Laden schlug fehl. Die Sperrnachweise wurden nicht gespeichert.";
			showErrorMessage = true;
		}
	}

	public boolean isShowSuccessMessage() {
		return showSuccessMessage;
	}

	public boolean isShowErrorMessage() {
		return showErrorMessage;
	}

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

	public boolean isSperrNachweiseLadenPopUpVisible() {
		return sperrNachweiseLadenPopUpVisible;
	}

	public void setSperrNachweiseLadenPopUpVisible(boolean sperrNachweiseLadenPopUpVisible) {
		this.sperrNachweiseLadenPopUpVisible = sperrNachweiseLadenPopUpVisible;
	}

}
