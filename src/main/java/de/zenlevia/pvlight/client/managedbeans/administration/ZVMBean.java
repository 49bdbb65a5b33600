/*
 * Session-scoped JSF bean that registers or unregisters this PV system at the ZVM through the
 * injected WsControlService and turns the reply into a message for the page. Both actions set
 * showMsg to true and then fill msg from the reply, while hideMessages only clears the flag, so
 * msg keeps its last text until the next action overwrites it.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.pvlight.share.service.rmi.WsControlService;

import javax.faces.event.ActionEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import vdv.ka.zvm.common._1.DiensteAbmeldenRespType;
import vdv.ka.zvm.common._1.DiensteAnmeldenRespType;

@Component("zvmBean")
@Scope(value = "session")
public class ZVMBean {

	private static final Logger LOGGER = LoggerFactory.getLogger(ZVMBean.class);

	/**
	 * Meldungen anzeigen
	 */
	private boolean showMsg = false;

	/**
	 * Meldung
	 */
	private String msg;

	@Autowired
	private WsControlService wsControLService;

	/**
	 * Mit diesem PV-System in der ZVM anmelden
	 */
	public void zvmAnmelden(ActionEvent event) {
		LOGGER.trace("zvmAnmelden start");
		// The call blocks until the service replies; a null reply is treated as a failed
		// registration, and the details are left to the messages view.
		DiensteAnmeldenRespType registerAtZvmResp = this.wsControLService.registerAtZvm();
		// The flag is set before the reply is checked, so the message area also opens for the
		// failure text below.
		this.showMsg = true;

		// Prüfung
		if (registerAtZvmResp == null) {
			this.msg = "Die Anmeldung des PV-Systems bei der ZVM ist fehlgeschlagen." +
				"Die ausführliche Fehlermeldung ist unter Meldungen zu finden.";
			return;
		}
		else {
			// Each of the five known result codes gets its own text, with VALUE_1 meaning success
			// and VALUE_5 meaning the system was already registered.
			switch (registerAtZvmResp.getErgebnis()) {
			case VALUE_1:
				this.msg = "Das PV-System ist bei der ZVM angemeldet.";
				break;
			case VALUE_2:
				this.msg = "Daten des SOAP Headers stimmen nicht mit den Transaktionsdaten der fachlichen Nachricht ueberein.";
				break;
			case VALUE_3:
				this.msg = "Der Dienstanbieter ist unbekannt.";
				break;
			case VALUE_4:
				this.msg = "Technischer Fehler";
				break;
			case VALUE_5:
				this.msg = "Das PV-System war bereits angemeldet und konnte nicht erneut angemeldet werden.";
				break;
			// For any other result msg is not touched, so the text from the previous action stays
			// visible.
			default:
				// nichts
				break;
			}
		}
		LOGGER.trace("zvmAnmelden end");
	}

	/**
	 * Mit diesem PV-System in der ZVM abmelden
	 */
	public void zvmAbmelden(ActionEvent event) {
		LOGGER.trace("zvmAbmelden start");
		// As in zvmAnmelden, a null reply means the unregister call failed.
		DiensteAbmeldenRespType unregisterAtZvmResp = this.wsControLService.unregisterAtZvm();
		this.showMsg = true;

		// Prüfung
		if (unregisterAtZvmResp == null) {
			this.msg = "Die Abmeldung des PV-Systems von der ZVM ist fehlgeschlagen."
				+ " Die ausführliche Fehlermeldung ist unter Meldungen zu finden.";
			return;
		}
		else {
			switch (unregisterAtZvmResp.getErgebnis()) {
			case VALUE_1:
				this.msg = "Das PV-System ist bei der ZVM abgemeldet.";
				break;
			case VALUE_2:
				this.msg = "Daten des SOAP Headers stimmen nicht mit den Transaktionsdaten der fachlichen Nachricht ueberein.";
				break;
			case VALUE_3:
				this.msg = "Der Dienstanbieter ist unbekannt.";
				break;
			case VALUE_4:
				this.msg = "Technischer Fehler";
				break;
			case VALUE_5:
				this.msg = "Das PV-System war bereits abgemeldet und konnte nicht erneut abgemeldet werden.";
				break;
			// An unlisted result again leaves the previous message in place.
			default:
				// nichts
				break;
			}
		}

		LOGGER.trace("zvmAbmelden end");
	}

	/**
	 * versteckt den Meldungsbereich
	 * 
	 * @param event
	 */
	public void hideMessages(ActionEvent event) {
		// Only the visibility changes; msg keeps its text.
		this.showMsg = false;
	}

	public boolean isShowMsg() {
		return showMsg;
	}

	public void setShowMsg(boolean showMsg) {
		this.showMsg = showMsg;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
