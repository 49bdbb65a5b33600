/*
 * Lists stored monitoring records that hold block-proof list responses, and decodes one selected
 * record into detail entries for a details view. init builds the lazy table model with
 * SperrnachweiseListeSpezifikation, which keeps rows whose transaction name is either spelling of
 * TXSNAWList and orders them by id descending. load fills details and the error fields for that
 * view. hasDetails runs the same decoding without touching any state and answers whether at least
 * one entry is not a TXNLAPP.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.pvlight.dataaccess.dao.repository.SperrNachweiseListeRepo;
import de.lorberex.pvlight.dataaccess.model.MonitoringView;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.lorberex.pvlight.share.util.JSONUtil;
import de.lorberex.pvlight.share.util.UtilAllgemein;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.services.MonitoringViewService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

import vdv.ka.kose._2.TXSNAWListRespType;
import vdv.ka.kose._2.TXSNAWNLDATAType;
import vdv.ka.kose.attachments._2.TXNLAPPType;
import vdv.ka.kose.attachments._2.TXNLBERType;
import vdv.ka.kose.attachments._2.TXSNAWListRespNLType;

@Component
@Scope("session")
public class SperrnachweiseListeBean {

	private static final Logger LOGGER = LoggerFactory.getLogger(SperrnachweiseListeBean.class);

	@Autowired
	private MonitoringViewService monitoringService;
	
	@Autowired
	private WsControlService wsControlService;

	private boolean sperrlistenLadenPopUpVisible = false;
	private boolean showSuccessMessage;
	private boolean showErrorMessage;
	private boolean showPopUp;
	private String errorMessage;

	private List<TXNLBERType> details;
	private static final String VIEW_NAME = "sperrnachweiseDetails";

	private LazyDataModel<MonitoringView> lazyModel;
	
	@Autowired
	private SperrNachweiseListeRepo sperrNachweiseListeRepo;

	/**
	 * Runs once after injection. The repository is cast to JpaSpecificationExecutor so the model
	 * can page through it with the specification's filter and ordering.
	 */
	@PostConstruct
	protected void init() {
		lazyModel = new IcefacesSpringDataLazyModel<MonitoringView>((JpaSpecificationExecutor) sperrNachweiseListeRepo,
				new SperrnachweiseListeSpezifikation<MonitoringView>("id", true));
	}

	@Transactional
	public void refreshDtos(ActionEvent event) {
		getLazyModel();
	}

	public LazyDataModel<MonitoringView> getLazyModel() {
		return lazyModel;
	}

	public void setLazyModel(LazyDataModel<MonitoringView> lazyModel) {
		this.lazyModel = lazyModel;
	}

	/**
	 * Decodes the stored response in steps. Zipped bytes become XML, the XML is unmarshalled into
	 * the outer response, and its zipped inner list is unmarshalled again. Only TXNLBER entries
	 * are kept. The view name is returned on every path, including failure, which shows an error
	 * and no entries.
	 */
	@Transactional
	public String load(Long id) {
		// A fresh list and no error per load, so nothing of a previously loaded record stays.
		details = new ArrayList<TXNLBERType>();
		showErrorMessage = false;
		try {
			String xml = null;
			// getResponseJson yields zipped bytes, and fromZipToXML turns them into the outer
			// response's XML text.
			byte[] bytecode = monitoringService.getResponseJson(id);

			xml = JSONUtil.fromZipToXML(bytecode);

			// A record without XML opens the view with an empty list and no error.
			if (xml == null || xml.isEmpty())
				return VIEW_NAME;

			TXSNAWListRespType txsnawListResp = null;
			txsnawListResp = UtilAllgemein.unmarshall(xml, TXSNAWListRespType.class);
			TXSNAWNLDATAType dat = txsnawListResp.getNachweise();

			TXSNAWListRespNLType txsnawList = null;
			// The proof list sits zipped inside the outer response, so it is unzipped and
			// unmarshalled a second time.
			txsnawList = UtilAllgemein.unzipAndUnmarshal(dat.getDaten(), TXSNAWListRespNLType.class);

			List<Serializable> txnlappOrTxnlber = txsnawList.getTxnlappOrTxnlber();

			// The list mixes two entry types. TXNLAPP entries are skipped and every other entry is
			// cast to TXNLBERType. Any third type throws ClassCastException and lands in the
			// catch. For example, APP, BER, APP, BER yields two details.
			for (Serializable txObjekt : txnlappOrTxnlber) {

				if (txObjekt instanceof TXNLAPPType) {
					continue;
				} else {
					TXNLBERType txnlber = (TXNLBERType) txObjekt;
					details.add(txnlber);

					txsnawListResp.ermitteleBaseType();
					// Each kept entry gets a transaction name derived from its own class.
					txnlber.setTransactionName(UtilAllgemein.getTransactionName(txnlber.getClass()));
				}
			}
			return VIEW_NAME;
		} catch (Exception e) {
			// The view still opens, with the error instead of the entries collected so far.
			LOGGER.error(e.getMessage(), e);
			details.clear();
			errorMessage = "Die Sperrnachweise konnten nicht gelesen werden.";
			showErrorMessage = true;
		}
		return VIEW_NAME;
	}

	/**
	 * Follows the same decoding as load but returns at the first entry that is not a TXNLAPP. For
	 * example, APP, APP gives false, while APP, BER gives true at the second entry. Null bytes,
	 * empty XML and any exception all give false.
	 */
	@Transactional
	public boolean hasDetails(Long id) {
		try {
			String xml = null;
			byte[] bytecode = monitoringService.getResponseJson(id);
			if (bytecode == null)
				return false;

			xml = JSONUtil.fromZipToXML(bytecode);

			if (xml == null || xml.isEmpty())
				return false;

			TXSNAWListRespType txsnawListResp = null;
			txsnawListResp = UtilAllgemein.unmarshall(xml, TXSNAWListRespType.class);
			TXSNAWNLDATAType dat = txsnawListResp.getNachweise();

			TXSNAWListRespNLType txsnawList = null;
			txsnawList = UtilAllgemein.unzipAndUnmarshal(dat.getDaten(), TXSNAWListRespNLType.class);

			List<Serializable> txnlappOrTxnlber = txsnawList.getTxnlappOrTxnlber();

			for (Serializable txObjekt : txnlappOrTxnlber) {

				if (txObjekt instanceof TXNLAPPType) {
					continue;
				} else {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isShowSuccessMessage() {
		return showSuccessMessage;
	}

	public boolean isShowErrorMessage() {
		return showErrorMessage;
	}

	/**
	 * Clears both flags while errorMessage keeps its last text.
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

	/**
	 * Null until the first load. After a load it is a new list, emptied on failure.
	 */
	public List<TXNLBERType> getDetails() {
		return details;
	}

}
