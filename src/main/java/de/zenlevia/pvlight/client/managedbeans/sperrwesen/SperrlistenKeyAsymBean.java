/*
 * Backs a page that lists SperrlisteKeyAsym rows and lets the user request a new list from
 * WsControlService. A lazy table model over the repository is built once after injection, and
 * sperrlisteLaden turns the remote result code into success or error flags plus a message text
 * that the page reads through the getters. hideMessages clears the flags. The bean is
 * session-scoped, so flags, message and model last across all requests of one session.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.pvlight.dataaccess.dao.repository.SperrlistenKeyASymRepo;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteKeyAsym;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.managedbeans.datarouting.GenericDetailsSpezifikation;
import de.zenlevia.pvlight.client.services.SperrlistenKeyAsymService;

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

import vdv.ka.kose._2.TXSLKAsymRespType;
import vdv.ka.kose.types._2.SperrlistenErgebnisCode;

@Component
@Scope("session")
public class SperrlistenKeyAsymBean {
	private static final Logger LOGGER = LoggerFactory.getLogger(SperrlistenKeyAsymBean.class);

	@Autowired
	private SperrlistenKeyAsymService sperrlistenKeyAsymService;

	@Autowired
	private WsControlService wsControlService;


	/**
	 * Set to false by sperrlisteLaden before the remote call, so the popup closes even when the
	 * call then fails.
	 */
	private boolean sperrlistenLadenPopUpVisible = false;
	
	/**
	 * Only sperrlisteLaden sets this and only hideMessages clears it, so it stays true on later
	 * requests of the same session until hideMessages runs.
	 */
	private boolean showSuccessMessage;
	private boolean showErrorMessage;
	private boolean showPopUp;
	/**
	 * Keeps its last text, because hideMessages resets only the two flags.
	 */
	private String errorMessage;

	private LazyDataModel<SperrlisteKeyAsym> lazyModel;
	
	@Autowired
	private SperrlistenKeyASymRepo sperrlistenKeyASymRepo;

	@PostConstruct
	protected void init() {
		// The raw cast skips generic checks, so a repository that does not implement
		// JpaSpecificationExecutor fails here with ClassCastException when the bean is created.
		lazyModel = new IcefacesSpringDataLazyModel<SperrlisteKeyAsym>((JpaSpecificationExecutor) sperrlistenKeyASymRepo,
				new GenericDetailsSpezifikation<SperrlisteKeyAsym>("id", true));
	}
	
	@Transactional
	public void refreshDtos(ActionEvent event) {
		getLazyModel();
	}

	public LazyDataModel<SperrlisteKeyAsym> getLazyModel() {
		return lazyModel;
	}

	public void setLazyModel(LazyDataModel<SperrlisteKeyAsym> lazyModel) {
		this.lazyModel = lazyModel;
	}
	
    public void sperrlisteLaden(ActionEvent event) {
    	LOGGER.debug(event.toString());
    	try {
    		sperrlistenLadenPopUpVisible = false;
    		TXSLKAsymRespType sperrlisteKeyAsymAnfordern = wsControlService.sperrlisteKeyAsymAnfordern();
    		SperrlistenErgebnisCode ergebnis = sperrlisteKeyAsymAnfordern.getErgebnis();
    		// A null result code makes this switch throw NullPointerException, and the catch below
    		// turns that into the generic failure message.
    		switch (ergebnis) {
    		case VALUE_1:
    			showSuccessMessage = true;
    			break;
    		case VALUE_2:
    			errorMessage = "Die Sperrliste wurde im aktuellen Zyklus bereits von dieser Rolle dieser Organisation angefordert.";
    			showErrorMessage = true;
    			break;
    		// Any other code sets no flag, so the page shows neither message.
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
