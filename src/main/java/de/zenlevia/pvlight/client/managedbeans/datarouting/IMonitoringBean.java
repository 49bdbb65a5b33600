/*
 * Contract for a monitoring view bean. It covers a lazy table of MonitoringView rows, option lists
 * for the status and direction filters, and the request and response XML shown in a document
 * panel. It also covers resending single or multiple transactions, an export bounded by two id
 * strings, and the visibility flags of an error popup and of three per-row dialogs.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import de.lorberex.pvlight.dataaccess.model.MonitoringView;

import java.util.Collection;

import javax.faces.event.AjaxBehaviorEvent;
import javax.faces.model.SelectItem;

import org.icefaces.ace.model.table.LazyDataModel;

public interface IMonitoringBean {

	public LazyDataModel<MonitoringView> getLazyModel();

	public void setLazyModel(LazyDataModel<MonitoringView> lazyModel);

	/**
	 * Status Optionen für die Filtersuche
	 *
	 * @return List with all Status
	 */
	public abstract Collection<SelectItem> getStatusItems();

	public Collection<SelectItem> getRichtungItems();



	/**
	 * Supplies the request XML text for the document panel; resetXml is the matching method that
	 * clears it.
	 */
	public String getXmlString();

	public String getResponseXmlString();


	/**
	 * Has no parameter, unlike resendTransaction, so which transactions it resends must come from
	 * state the bean already holds.
	 */
	public String resendMultipleTX();

	/**
	 * Markierte Nachricht erneut senden
	 *
	 * @param mv
	 */
	public String resendTransaction(final MonitoringView mv);

	/**
	 * Löscht das XML-Dokument im Dokumentpanel
	 *
	 * @param event
	 */
	public abstract void resetXml(AjaxBehaviorEvent event);

	/**
	 * Gets its bounds from exportVonId and exportBisId, which are set as strings through the
	 * accessors below and are not passed to this method.
	 */
	public String export();

	public String getExportVonId();

	public void setExportVonId(String exportVonId);

	public String getExportBisId() ;

	public void setExportBisId(String exportBisId) ;

	public String getTx();
	public void setTx(String tx);

	/**
	 * Setzt die Popups auf nicht mehr sichtbar
	 */
	public abstract void hidePopups();


	/**
	 * Together with getTxError, carries the text and visibility of the transaction error popup;
	 * hidePopups is declared to switch popups off.
	 */
	public boolean isShowTxErrorPopup();

	public void setShowTxErrorPopup(boolean b);

	public String getTxError();
	public void setTxError(String txError);

	/**
	 * Per-row checks for whether a request or a response exists for a row.
	 */
	public abstract boolean hasRequest(MonitoringView mv);

	public abstract boolean hasResponse(MonitoringView mv);

	/**
	 * Gibt einen boolean zurück, ob die Transaktion erneut gesendet werden
	 * kann.
	 *
	 * @param mv
	 */
	public abstract boolean enableResendTransaction(MonitoringView mv);

	public abstract MonitoringView getCurrentRow();

	/**
	 * Each of the three row dialogs has a show method that takes the row, plus a visible getter
	 * and setter the view can bind to.
	 */
	public abstract void showResponseRowDialog(MonitoringView mv);

	public abstract boolean isResponseRowDialogVisible();

	public abstract void setResponseRowDialogVisible(boolean b);

	public abstract void showRequestRowDialog(MonitoringView mv);

	public abstract boolean isRequestRowDialogVisible();

	public abstract void setRequestRowDialogVisible(boolean b);

	public abstract void showResendTxRowDialog(MonitoringView mv);

	public abstract boolean isResendTxRowDialogVisible();

	public abstract void setResendTxRowDialogVisible(boolean b);

}
