/*
 * Keys naming the monitoring page's three row dialogs inside DialogBean.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

public enum MonitoringDialog {
	ROW_DIALOG_RESEND_TX,
	ROW_DIALOG_REQUEST,
	ROW_DIALOG_RESPONSE
}
