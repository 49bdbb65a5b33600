/*
 * Backs the monitoring page. It pages MonitoringView rows through a lazy table model, supplies the
 * filter option lists, shows the request and response payloads of the current row, and resends
 * outgoing transactions through WsControlService. The current row and the dialog visibility are
 * kept in the injected DialogBean, keyed by MonitoringDialog constants, and the payload getters
 * read whatever row that bean holds. Bulk resend parses ids from the tx field and collects the
 * rejected ones in txError, which drives the error popup until hidePopups clears it. Export hands
 * the entered id range to the CSV export service and then empties the input fields.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.dataaccess.dao.repository.MonitoringViewRepo;
import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringView;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.lorberex.pvlight.share.util.JSONUtil;
import de.lorberex.pvlight.share.util.UtilAllgemein;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.managedbeans.utility.DialogBean;
import de.zenlevia.pvlight.client.services.ExportService;
import de.zenlevia.pvlight.client.services.MonitoringService;
import de.zenlevia.pvlight.client.services.MonitoringViewService;
import de.zenlevia.pvlight.client.servlet.ExportServlet;
import de.zenlevia.pvlight.client.spring.BackingBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.faces.event.AjaxBehaviorEvent;
import javax.faces.model.SelectItem;

import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;

@BackingBean
public class MonitoringBean implements IMonitoringBean {

	/**
	 * Navigation outcome returned by resendMultipleTX, resendTransaction and export, so the page
	 * stays on the monitoring view.
	 */
	private static final String VIEW_NAME = "monitoring";
	/**
	 * Transaction names for which enableResendTransaction reports false, even when the row is
	 * outgoing.
	 */
	private static final List<String> NOT_RESEND = Arrays.asList("Import TXKKPRODLIST");
	private final Logger log = LoggerFactory.getLogger(getClass());

	@Autowired
	private DialogBean<MonitoringView, MonitoringDialog> dialogBean;

	@Autowired
	private MonitoringViewService monitoringViewService;

	@Autowired
	private MonitoringService monitoringService;

	@Autowired
	private WsControlService wsControlService;
	
	/**
	 * Both option lists are built on the first get and then reused for the life of this bean.
	 */
	private Collection<SelectItem> statusItems;
	private Collection<SelectItem> richtungItems;

	@Autowired
	@Qualifier("exportCSV")
	private ExportService export;
	private String exportVonId;
	private String exportBisId;

	/**
	 * Raw id list typed by the user for bulk resend, parsed by UtilAllgemein.parseMIDs in
	 * resendMultipleTX.
	 */
	private String tx;

	private LazyDataModel<MonitoringView> lazyModel;
	
	@Autowired
	private MonitoringViewRepo monitoringViewRepo;

	private boolean showTxErrorPopup;
	/**
	 * Ids that resendMultipleTX rejected, each with a leading space: rejecting 5 and then 9 gives
	 * " 5 9".
	 */
	private String txError;

	@PostConstruct
	protected void init() {
		// Runs after injection because it needs monitoringViewRepo. The table then pages rows from
		// that repository with a GenericDetailsSpezifikation on "id".
		lazyModel = new IcefacesSpringDataLazyModel<MonitoringView>(
				monitoringViewRepo, new GenericDetailsSpezifikation<MonitoringView>("id", true));
	}

	@PreDestroy
	public void destroy() {
		log.trace("pre destroy monitoring bean");
	}

	@Override
	public LazyDataModel<MonitoringView> getLazyModel() {
		return lazyModel;
	}

	@Override
	public void setLazyModel(LazyDataModel<MonitoringView> lazyModel) {
		this.lazyModel = lazyModel;
	}

	@Override
	public Collection<SelectItem> getStatusItems() {
		if (statusItems == null) {
			statusItems = new ArrayList<SelectItem>();
			// The prompt and "Alle" both carry the value "_", so choosing either one sends the
			// same filter value.
			statusItems.add(new SelectItem("_", "-- Wählen Sie --"));
			statusItems.add(new SelectItem("_", "Alle"));
			statusItems.add(new SelectItem("OK", "Grün"));
			statusItems.add(new SelectItem("Bearbeitung", "Gelb"));
			statusItems.add(new SelectItem("Fehler", "Rot"));
		}
		return statusItems;
	}
	
	@Override
	public Collection<SelectItem> getRichtungItems() {
		if (richtungItems == null) {
			richtungItems = new ArrayList<SelectItem>();
			// Same pattern as the status list: "---" and "Alle" share the value "_".
			richtungItems.add(new SelectItem("_", "---"));
			richtungItems.add(new SelectItem("_", "Alle"));
			richtungItems.add(new SelectItem("Ein", "EIN"));
			richtungItems.add(new SelectItem("Aus", "AUS"));
		}
		return richtungItems;
	}

	@Override
	@Transactional
	public String getXmlString() {
		// Returns null when there is no current row and the stored XML text when it is present.
		// Otherwise it returns the XML converted from the zipped request bytes, and with no bytes
		// it returns the original null or empty value.
		if (getCurrentRow() != null) {
			String xml = getCurrentRow().getXml();
			if (xml == null || xml.isEmpty()) {

				byte[] bytecode = getCurrentRow().getRequest_json_zip();
				try {
					if (bytecode != null && bytecode.length > 0) {
						xml = JSONUtil.fromZipToXML(bytecode);
					}
				} catch (Exception e) {
					// problem mit gzip stream?
					log.warn(e.getMessage());
					// A conversion failure is logged and yields an empty string, so the page shows
					// nothing instead of failing.
					return "";
				}
			}
			return xml;

		}
		return null;
	}
	
	@Override
	public boolean hasRequest(MonitoringView row) {
		// True when either the XML text or the zipped bytes have content, so rows holding only
		// compressed data still count as having a request.
		return notEmpty(row.getXml()) || notEmpty(row.getRequest_json_zip());
	}
	
	@Override
	public boolean hasResponse(MonitoringView row) {
		return notEmpty(row.getResponseXml()) || notEmpty(row.getResponse_json_zip());
	}
	
	/**
	 * Null and zero-length values both count as empty.
	 */
	private boolean notEmpty(byte[] value) {
		return value != null && value.length > 0;
	}
	
	private boolean notEmpty(String value) {
		return value != null && !value.isEmpty();
	}
	
	@Override
	@Transactional
	public String getResponseXmlString() {
		// Same fallback as getXmlString, applied to the response XML text and the response zip
		// bytes.
		if (getCurrentRow() != null) {
			String responseXml = getCurrentRow().getResponseXml();
			if (responseXml == null || responseXml.isEmpty()) {

				byte[] bytecode = getCurrentRow().getResponse_json_zip();
				try {
					if (bytecode != null && bytecode.length > 0) {
						responseXml = JSONUtil.fromZipToXML(bytecode);
					}
				} catch (Exception e) {
					// problem mit gzip stream?
					log.warn(e.getMessage());
					return "";
				}
			}
			return responseXml;

		}
		return null;
	}

	@Override
	@Transactional
	public String resendMultipleTX() {
		Collection<Long> collection = UtilAllgemein.parseMIDs(tx);
		log.debug("MIDs(TX) to resend: " + collection);
		// Cleared first so that the popup lists only ids from this run.
		txError = "";
		// Ids with no view, no transaction, or a direction other than AUS go into txError and are
		// skipped. The others are resent with their transaction's sender id and role value.
		for (Long id : collection) {
			MonitoringView mv = monitoringViewService.getDtoById(id);
			if (mv == null || mv.getTransTransaktionID() == null || !mv.getRichtung().equals(Monitoring.Richtung.AUS)) {
				txError = txError + " " + id;
				continue;
			}
			log.debug("id=" + id + " sender=" + mv.getTransTransaktionID().getTransSenderID() + " rolle="
					+ mv.getTransTransaktionID().getTransSenderRolle());
			// A failing resend throws from resendTX, which ends the loop before the later ids and
			// before the popup flag is set.
			resendTX(id, mv.getTransTransaktionID().getTransSenderID(),
					mv.getTransTransaktionID().getTransSenderRolle().value());
		}
		// The popup shows only when at least one id was rejected.
		setShowTxErrorPopup(!txError.isEmpty());
		return VIEW_NAME;
	}

	@Override
	@Transactional
	public String resendTransaction(MonitoringView selected) {
		// Resends the selected row using its transaction's sender id and role, then closes the
		// resend dialog.
		log.debug("MID(TX) to resend: " + selected.getId());
		Long kvpID = selected.getTransTransaktionID().getTransSenderID();
		Long rolle = selected.getTransTransaktionID().getTransSenderRolle().value();
		log.debug("id=" + selected.getId() + " sender=" + kvpID + " rolle=" + rolle);
		resendTX(selected.getId(), kvpID, rolle);
		setResendTxRowDialogVisible(false);
		return VIEW_NAME;
	}
	
	/**
	 * Wraps the checked PVLightException in an unchecked RuntimeException with the same message
	 * and cause, after printing the stack trace.
	 */
	private void resendTX(Long id, Long kvpID, Long rolle) {
		try {
			wsControlService.resendTX(id, kvpID, rolle);
		} catch (PVLightException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	@Override
	public void resetXml(AjaxBehaviorEvent e) {
		log.trace(e.toString());
		// Clears the view service cache; the event itself is only logged.
		monitoringViewService.clearCache();
	}

	private void resetExportInputtext() {
		exportVonId = "";
		exportBisId = "";
	}

	@Override
	public String export() {
		log.debug("Start export ID's ({} - {})", exportVonId, exportBisId);

		// The ids are copied into the map before the fields are cleared, so both the export and
		// the closing log still see the entered range.
		Map<ExportServlet.ExportParameter, Object> param = new HashMap<ExportServlet.ExportParameter, Object>();
		param.put(ExportServlet.ExportParameter.monitoringVonId, exportVonId);
		param.put(ExportServlet.ExportParameter.monitoringBisId, exportBisId);
		// Empties the input fields for the next render of the page.
		resetExportInputtext();
		export.export(ExportService.ExportServiceEnum.monitoring, param);

		log.debug("End export ID's ({} - {})", param.get(ExportServlet.ExportParameter.monitoringVonId), param.get(ExportServlet.ExportParameter.monitoringBisId));
		return VIEW_NAME;
	}

	@Override
	public String getExportVonId() {
		return exportVonId;
	}

	@Override
	public void setExportVonId(String expotVonId) {
		this.exportVonId = expotVonId;
	}

	@Override
	public String getExportBisId() {
		return exportBisId;
	}

	@Override
	public void setExportBisId(String exportBisId) {
		this.exportBisId = exportBisId;
	}

	@Override
	public String getTx() {
		return tx;
	}

	@Override
	public void setTx(String tx) {
		this.tx = tx;
	}

	@Override
	public void hidePopups() {
		// Resets both the flag and the text, so a later bulk resend starts without old errors.
		showTxErrorPopup = false;
		txError = "";
	}

	@Override
	public boolean isShowTxErrorPopup() {
		return showTxErrorPopup;
	}

	@Override
	public void setShowTxErrorPopup(boolean showTxErrorPopup) {
		this.showTxErrorPopup = showTxErrorPopup;
	}

	@Override
	public String getTxError() {
		return txError;
	}

	@Override
	public void setTxError(String txError) {
		this.txError = txError;
	}
	
	@Override
	public boolean enableResendTransaction(MonitoringView selected) {
		// Enables resend only for outgoing rows whose transaction name is not in NOT_RESEND.
		return Monitoring.Richtung.AUS == selected.getRichtung() && 
			!NOT_RESEND.contains(selected.getTransactionName());
	}

	@Override
	public MonitoringView getCurrentRow() {
		// Every payload getter and hasRequest-based view reads the row held by dialogBean.
		return dialogBean.getCurrentRow();
	}

	@Override
	public void showResponseRowDialog(MonitoringView row) {
		// Each show method hands the row to dialogBean under its own MonitoringDialog key, so the
		// three dialogs keep separate visibility.
		dialogBean.showRowDialog(MonitoringDialog.ROW_DIALOG_RESPONSE, row);
	}

	@Override
	public boolean isResponseRowDialogVisible() {
		return dialogBean.isDialogVisible(MonitoringDialog.ROW_DIALOG_RESPONSE);
	}

	@Override
	public void setResponseRowDialogVisible(boolean visible) {
		dialogBean.setDialogVisible(MonitoringDialog.ROW_DIALOG_RESPONSE, false);
	}

	@Override
	public void showRequestRowDialog(MonitoringView row) {
		dialogBean.showRowDialog(MonitoringDialog.ROW_DIALOG_REQUEST, row);
	}

	@Override
	public boolean isRequestRowDialogVisible() {
		return dialogBean.isDialogVisible(MonitoringDialog.ROW_DIALOG_REQUEST);
	}

	@Override
	public void setRequestRowDialogVisible(boolean visible) {
		dialogBean.setDialogVisible(MonitoringDialog.ROW_DIALOG_REQUEST, false);
	}
	
	@Override
	public void showResendTxRowDialog(MonitoringView row) {
		dialogBean.showRowDialog(MonitoringDialog.ROW_DIALOG_RESEND_TX, row);
	}

	@Override
	public boolean isResendTxRowDialogVisible() {
		return dialogBean.isDialogVisible(MonitoringDialog.ROW_DIALOG_RESEND_TX);
	}

	@Override
	public void setResendTxRowDialogVisible(boolean visible) {
		dialogBean.setDialogVisible(MonitoringDialog.ROW_DIALOG_RESEND_TX, false);
	}
}
