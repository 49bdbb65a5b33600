/*
 * Session bean for the detail view of one control-data header. load fetches the header by id, and
 * getXml shows an item's TXEBER payload as formatted XML. weiterleiten resends the item set
 * through setKontrolldaten and reports the outcome through success and error message flags, which
 * the hide methods clear. It holds the register bean so that a successful resend can refresh that
 * bean's per-header sent flags.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.dataaccess.dao.KontrolldatenKopfDao;
import de.lorberex.pvlight.dataaccess.model.register.Kontrolldaten;
import de.lorberex.pvlight.dataaccess.model.register.KontrolldatenKopf;
import de.lorberex.pvlight.share.service.XmlService;
import de.lorberex.pvlight.share.service.rmi.WsControlService;

import javax.faces.event.ActionEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import vdv.ka.kvp_dl_pv._2.TXEBERType;

@Component
@Scope("session")
public class KontrolldatenRegisterDetailsBean {

	private static final String VIEW_NAME = "kontrolldatenRegisterDetails";
	private static Logger logger = LoggerFactory
			.getLogger(KontrolldatenRegisterDetailsBean.class);

	@Autowired
	private KontrolldatenKopfDao kontrolldatenKopfDao;

	@Autowired
	private XmlService xmlService;

	/**
	 * Item chosen in the table through setKontrolldaten; weiterleiten requires it to be set.
	 */
	private Kontrolldaten kontrolldaten;

	@Autowired
	private WsControlService wsControlService;
	@Autowired
	private KontrolldatenRegisterBean kontrolldatenRegisterBean;

	private boolean showSuccessMessage;
	private final String successMessage = "Transaktion wurde erneut gesendet.";
	private boolean showErrorMessage;
	private String errorMessage;

	private KontrolldatenKopf kopf;

	@Transactional
	public String load(Long kopfId) {

		kopf = kontrolldatenKopfDao.findById(kopfId);

		// Reads the first item while the transaction is still open so that the item list is loaded
		// before the view uses it; the value itself is discarded.
		if (!kopf.getKontrolldaten().isEmpty()) {
			kopf.getKontrolldaten().get(0);
		}

		return VIEW_NAME;
	}

	/**
	 * Formatiert das XML
	 *
	 * @param dto
	 */
	public String getXml(Kontrolldaten dto) {
		String xml = xmlService.getXml(dto.getTxEber(), TXEBERType.class);
		return xmlService.formatXml(xml);
	}

	/**
	 * Weiterleiten via Event in der Tabelle.
	 */
	public void weiterleiten() {
		try {
			// An item without a monitoring entry is not resent, and its sent flag is set to false
			// on the held object.
			if (kontrolldaten.getMonitoring() != null) {
				// Unlike the register bean, this uses the one-argument resendKontrolldaten with
				// the item id alone.
				wsControlService.resendKontrolldaten(kontrolldaten.getId());
				showSuccessMessage = true;
				// Called for its side effect of rebuilding the register bean's sent flags from the
				// service before the local flag is set.
				kontrolldatenRegisterBean.getLazyModel();
				kontrolldaten.setVersendungErfolgt(true);
			} else {
				errorMessage = "Eintrag in Monitoring nicht vorhanden";
				showErrorMessage = true;
				kontrolldaten.setVersendungErfolgt(false);
			}
		} catch (PVLightException e) {
			logger.debug("Weiterleiten fehlgeschlagen", e);
			errorMessage = "Weiterleiten fehlgeschlagen";
			showErrorMessage = true;
		} catch (Exception e) {
			logger.error("Weiterleiten fehlgeschlagen", e);
			errorMessage = "Weiterleiten fehlgeschlagen";
			showErrorMessage = true;
		}
	}

	/**
	 * Blendet die Erfolgsmeldung aus
	 *
	 * @param event
	 */
	public void hideSuccesMessage(ActionEvent event) {
		logger.trace(event.toString());
		showSuccessMessage = false;
	}

	/**
	 * Blendet die erzeugte Fehlermeldung aus
	 *
	 * @param event
	 */
	public void hideErrorMessage(ActionEvent event) {
		logger.trace(event.toString());
		showErrorMessage = false;
	}

	public Kontrolldaten getKontrolldaten() {
		return kontrolldaten;
	}

	public void setKontrolldaten(Kontrolldaten kontrolldaten) {
		this.kontrolldaten = kontrolldaten;
	}

	public boolean isShowSuccessMessage() {
		return showSuccessMessage;
	}

	public String getSuccessMessage() {
		return successMessage;
	}

	public boolean isShowErrorMessage() {
		return showErrorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public KontrolldatenKopf getKopf() {
		return kopf;
	}

}
