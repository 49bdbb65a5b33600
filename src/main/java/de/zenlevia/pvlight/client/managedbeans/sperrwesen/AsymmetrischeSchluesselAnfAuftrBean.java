package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.jaws.service.MessageService;
import de.lorberex.pvlight.dataaccess.dao.repository.AsymKeyAnforderungUndAuftragRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.AsymKeyRepo;
import de.lorberex.pvlight.dataaccess.model.register.AsymKey;
import de.lorberex.pvlight.dataaccess.model.register.AsymKeyAnforderungUndAuftrag;
import de.lorberex.pvlight.share.service.rmi.WsControlService;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Eine Managed Bean für die Detailansicht von asymmetrischen Schlüsseln.
 */
@Component
@Scope("session")
public class AsymmetrischeSchluesselAnfAuftrBean {
	private static Logger log = LoggerFactory.getLogger(AsymmetrischeSchluesselAnfAuftrBean.class);

	private static final String VIEW_NAME = "asymmetrischeSchluesselAnfAuftr";

	private AsymKey asymKey;

	@Autowired
	private AsymKeyRepo asymKeyRepo;

	@Autowired
	private AsymKeyAnforderungUndAuftragRepo detailRepo;

	@Autowired
	private ConfigurationService confService;

	@Autowired
	private WsControlService wsControlService;

	@Autowired
	private MessageService meldungService;

	private Integer rolle;

	private boolean showSuccessMessage;
	private boolean showErrorMessage;
	private String successMessage;
	private String errorMessage;

	/**
	 * Lädt eine Zeile und zeigt die asymmetrischen Schlüsselanforderungen oder Aufträge für den Schlüssel an.
	 * 
	 * @param kopfId Übergibt die ID der Zeile, die geladen werden soll.
	 * 
	 * @return Gibt als String die Seite zurück, die nach dem Laden angezeigt wird.
	 */
	@Transactional
	public String load(Long kopfId) {
		asymKey = asymKeyRepo.findOne(kopfId);
		// The size check keeps get(0) from throwing on a key without entries. Either way, size()
		// is called inside the transaction.
		if (asymKey.getAsymKeyAnforderungUndAuftragList().size() > 0) {
			// Zugriff lädt die Liste innerhalb der Transaktion
			asymKey.getAsymKeyAnforderungUndAuftragList().get(0);
		}
		return VIEW_NAME;
	}

	/**
	 * Bearbeitet die Anforderung oder den Auftrag für einen asymmetrischen Key. D.h., es wird eine Sperr- oder
	 * Sperrfreigabemitteilung mit dem ausgewählten Mitteilungscode erzeugt.
	 * 
	 * @param event Das ActionEvent, das beim Auswählen des Mitteilungscodes entsteht.
	 */
	@Transactional
	public void bearbeiten(ActionEvent event) {
		String prefix = "Sperr";
		// The component must carry mCode as an Integer and anfid, seq and keyid as Longs. These
		// casts run before the try block, so a missing or differently typed attribute never
		// reaches the error message.
		int mitteilungCode = (Integer) event.getComponent().getAttributes().get("mCode");
		long id = (Long) event.getComponent().getAttributes().get("anfid");
		long seq = (Long) event.getComponent().getAttributes().get("seq");
		long asymid = (Long) event.getComponent().getAttributes().get("keyid");
		// Code 0 is the "keine Angabe/undefiniert" entry from getMitteilungcodeText. Choosing it
		// leaves the record untouched and shows no message.
		if (mitteilungCode == 0) {
			return;
		}
		try {
			final AsymKeyAnforderungUndAuftrag a = detailRepo.findOne(id);
			// Aktion 3 produces a Sperrmitteilung and 4 a Sperrfreigabemitteilung. For 4 the
			// prefix becomes "Sperrfreigabe", so the success and failure texts name the right
			// kind.
			if (a.getAktion().equals(3)) {
				wsControlService.sperrMitteilungErzeugen(asymid, seq, mitteilungCode);
			} else if (a.getAktion().equals(4)) {
				prefix += "freigabe";
				wsControlService.sperrFreigabeMitteilungErzeugen(asymid, seq, mitteilungCode);
			} else {
				// Any other Aktion is only logged: there is no service call, no record change and
				// no message in the view.
				log.error("Falsche Aktion=" + a.getAktion());
				return;
			}
			// The record is marked only after the service call has returned. Bearbeitungsstatus 1
			// makes isBearbeitbar return false for this entry from then on.
			a.setMitteilungCode(mitteilungCode);
			a.setBearbeitungsstatus(1);
			a.setBearbeitung(new Date(System.currentTimeMillis()));
			detailRepo.save(a);
			this.successMessage = prefix + "mitteilung erfolgreich";
			this.showSuccessMessage = true;
		} catch (final Exception e) {
			log.error(e.toString(), e);
			// The prefix holds whatever the branch reached before the exception, so it is still
			// "Sperr" if the lookup itself failed.
			this.errorMessage = prefix + "mitteilung fehlgeschlagen.";
			meldungService.message(117, "keyId=" + asymid, errorMessage + " (Ursache: " + e
					+ "). Weitere Details entnehmen Sie bitte dem Serverlog.");
			this.showErrorMessage = true;
		}
	}

	/**
	 * Überprüft, ob der Sperrauftrag oder die Sperranforderung für einen Key bearbeitet werden darf.
	 * 
	 * @param bearbeitungsstatus Bearbeitungsstatus; bei 1 ist keine Bearbeitung mehr möglich
	 * @param aktion 3 = sperren, 4 = freigeben
	 * @return true wenn der Sperrauftrag bearbeitbar ist, false wenn er nicht bearbeitbar ist
	 */
	public boolean isBearbeitbar(int bearbeitungsstatus, int aktion) {
		// This uses the session's rolle field, not a parameter. While rolle is null, no entry is
		// editable.
		final boolean eigenerSchluessel = isPvRolle(rolle);
		if (eigenerSchluessel && bearbeitungsstatus != 1) {
			if (aktion == 3 || aktion == 4) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Ermittelt, ob die übergebene Rolle der konfigurierten Rolle des Prüfverbunds entspricht.
	 * 
	 * @param dtoRolle die zu prüfende Rolle
	 * @return true, wenn die Rolle der konfigurierten Rolle entspricht
	 */
	public boolean isPvRolle(Integer dtoRolle) {
		// The short setting is widened and boxed to Integer, so equals compares like types. A null
		// argument gives false.
		final Integer r = (int) confService.getAsShort(ConfigParameterPVLight.sys_pv_rolle.toString());
		if (r.equals(dtoRolle)) {
			return true;
		}
		return false;
	}

	/**
	 * Gibt eine LinkedHashMap von Mitteilungscodes zurück.
	 * 
	 * @return Anzeigetext je Mitteilungscode
	 */
	public Map<String, Integer> getMitteilungcodeText() {
		// LinkedHashMap keeps insertion order, so the selection lists codes 0 to 4 in this order.
		// Keys are the labels and values are the codes.
		final Map<String, Integer> mitteilungsCodes = new LinkedHashMap<String, Integer>();
		mitteilungsCodes.put("0 - keine Angabe/undefiniert", 0);
		mitteilungsCodes.put("1 - akzeptiert", 1);
		mitteilungsCodes.put("2 - akzeptiert, Auftrag bereits erteilt", 2);
		mitteilungsCodes.put("3 - nicht akzeptiert", 3);
		mitteilungsCodes.put("4 - nicht akzeptiert, Auftrag bereits erteilt", 4);

		return mitteilungsCodes;
	}

	/**
	 * "Erfolgreich-Meldung" wird ausgeblendet.
	 * 
	 * @param event ActionEvent, das erzeugt wird, wenn die Meldung ausgeblendet werden soll
	 */
	public void hideSuccessMessage(ActionEvent event) {
		this.showSuccessMessage = false;
	}

	/**
	 * "Fehlermeldung" wird ausgeblendet.
	 * 
	 * @param event ActionEvent, das erzeugt wird, wenn die Meldung ausgeblendet werden soll
	 */
	public void hideErrorMessage(ActionEvent event) {
		this.showErrorMessage = false;
	}

	public AsymKey getAsymKey() {
		return asymKey;
	}

	public void setAsymKey(AsymKey asymKey) {
		this.asymKey = asymKey;
	}

	public Integer getRolle() {
		return this.rolle;
	}

	public void setRolle(Integer rolle) {
		this.rolle = rolle;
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

	public String getSuccessMessage() {
		return successMessage;
	}

}
