/*
 * Session bean for the control-data register, showing a lazy table of header records with a
 * per-header flag telling whether all of its items were sent. checkTX or checkMultipleTX fill tx
 * with header ids, and parseInput turns tx into an id collection for checkKVP. checkKVP sorts each
 * matching item into a locked, an initial or an already-sent map and opens the send dialog.
 * resendTX then sends the initial and/or the already-sent entries, chosen by the initial and
 * resend flags, and closes the dialog. Failures reach the view through txError and
 * showErrorDialog.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import de.lorberex.pvlight.dataaccess.dao.KontrolldatenKopfRepo;
import de.lorberex.pvlight.dataaccess.model.register.Kontrolldaten;
import de.lorberex.pvlight.dataaccess.model.register.KontrolldatenKopf;
import de.lorberex.pvlight.dataaccess.model.register.Transaktionsregister;
import de.lorberex.pvlight.share.dto.KontrolldatenDto;
import de.lorberex.pvlight.share.dto.OrganisationDto;
import de.lorberex.pvlight.share.dto.ProduktdatenDto;
import de.lorberex.pvlight.share.service.XmlService;
import de.lorberex.pvlight.share.service.rmi.WsControlService;
import de.lorberex.pvlight.share.util.UtilAllgemein;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.services.KontrolldatenService;
import de.zenlevia.pvlight.client.services.OrganisationService;
import de.zenlevia.pvlight.client.services.ProduktdatenService;
import de.zenlevia.pvlight.client.services.impl.DeleteRegisterException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.PostConstruct;

import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import vdv.ka.kvp_dl_pv._2.TXEBERType;

@Component
@Scope("session")
public class KontrolldatenRegisterBean {

	private static Logger log = LoggerFactory
			.getLogger(KontrolldatenRegisterBean.class);

	private static final String VIEW_NAME = "kontrolldatenRegister";

	@Autowired
	private KontrolldatenService kontrolldatenService;

	@Autowired
	private XmlService xmlService;

	/**
	 * One flag per header, keyed by the header's id and filled by initVersendete.
	 */
	private Map<Long, Boolean> versendete;

	private KontrolldatenDto kontrolldatenDetails;

	private LazyDataModel<KontrolldatenKopf> lazyModel;

	@Autowired
	private KontrolldatenKopfRepo kontrRepo;
	@Autowired
	private WsControlService wsControlService;

	@Autowired
	private OrganisationService organisationService;

	@Autowired
	private ProduktdatenService produktdatenService;

	private String tx;

	/**
	 * Keyed by item id, not header id: items whose organisation has its lock switch set, shown in
	 * the dialog but never sent by resendTX.
	 */
	private Map<Long, Transaktionsregister> lockedMap = new HashMap<Long, Transaktionsregister>();
	/**
	 * Unlocked items not yet sent, keyed by item id; resendTX sends them only while initial is
	 * true.
	 */
	private Map<Long, Transaktionsregister> initialMap = new HashMap<Long, Transaktionsregister>();
	/**
	 * Unlocked items already sent, keyed by item id; resendTX sends them again only while resend
	 * is true.
	 */
	private Map<Long, Transaktionsregister> sentMap = new HashMap<Long, Transaktionsregister>();
	/**
	 * Per item id, true unless the product's Medienart is 2; passed as the second argument of each
	 * resendKontrolldaten call.
	 */
	private Map<Long, Boolean> txEberMap = new HashMap<Long, Boolean>();
	private Boolean showSendDialog = false;
	private Boolean showErrorDialog = false;
	/**
	 * Both flags start true, and resetSendDialog sets them back to true after every resendTX.
	 */
	private Boolean initial = true;
	private Boolean resend = true;
	private String txError;

	@PostConstruct
	protected void init() {
		lazyModel = new IcefacesSpringDataLazyModel<KontrolldatenKopf>(
				kontrRepo, new GenericDetailsSpezifikation<KontrolldatenKopf>(
				 "id", true));
		initVersendete();
	}

	/**
	 * Rebuilds versendete on every call, so each table render reloads all headers and all items;
	 * delete and the details bean call this method only for that side effect.
	 */
	public LazyDataModel<KontrolldatenKopf> getLazyModel() {
		initVersendete();
		return lazyModel;
	}

	public void setLazyModel(LazyDataModel<KontrolldatenKopf> lazyModel) {
		this.lazyModel = lazyModel;
	}

	/**
	 * Compares every header with every item, so the cost grows with the number of headers times
	 * the number of items.
	 */
	private void initVersendete() {
		versendete = new HashMap<Long, Boolean>();
		List<KontrolldatenKopf> kontrKopf = kontrolldatenService
				.getAllKontrolldatenKopf();
		List<Kontrolldaten> kontr = kontrolldatenService.getAllKontrolldaten();

		for (KontrolldatenKopf kk : kontrKopf) {
			List<Boolean> tmp = new ArrayList<Boolean>();
			for (Kontrolldaten kd : kontr) {
				if (Objects.equals(kk.getId(), kd.getKopf().getId())) {
					tmp.add(kd.isVersendungErfolgt());
				}
			}

			// A header is true only if it has at least one item and every item is sent. Items
			// [true, true] give true; [true, false] stops at false; a header with no items stays
			// false because the loop never runs.
			Boolean boolTmp = false;
			for (Boolean b : tmp) {
				if (b == false) {
					boolTmp = false;
					break;
				} else {
					boolTmp = true;
				}
			}
			versendete.put(kk.getId(), boolTmp);
		}
		for (Boolean ver : versendete.values()) {
			log.debug("versendete: " + ver);
		}
	}

	public String getXml(KontrolldatenDto dto) {
		String xml = xmlService.getXml(dto.getTxEber(), TXEBERType.class);
		return xmlService.formatXml(xml);
	}

	@Transactional
	public String delete(KontrolldatenKopf selected) {
		try {
			// A DeleteRegisterException is shown in the error dialog; the flags are still rebuilt
			// and the same view is shown.
			kontrolldatenService.deleteVersendete(selected);
		} catch (DeleteRegisterException e) {
			log.debug("kann nicht gel\u00f6scht werden");
			e.printStackTrace();
			txError = e.getMessage();
			setShowErrorDialog(true);
		}
		// Called only to refresh versendete after the delete attempt, whether it succeeded or not.
		getLazyModel();
		return VIEW_NAME;
	}

	/**
	 * Prüfung, ob die Anforderung nur für eine Transaktion gilt und daher die
	 * eingegebene TX in die MessageID umgerechnet werden muss.
	 * Erzeugt ein Auswahl-Dialog für erneutes Senden.
	 *
	 * @param part
	 */
	public String checkMultipleTX(String part) {
		// A part of "true", in any letter case, keeps the tx the user typed. Any other value,
		// including null, replaces tx with every header id followed by a space, for example "5 7 9
		// ".
		if (!Boolean.parseBoolean(part)) {
			List<KontrolldatenKopf> kpList = kontrolldatenService
					.getAllKontrolldatenKopf();
			tx = "";
			for (KontrolldatenKopf kopf : kpList) {
				tx += kopf.getId() + " ";
			}
		}

		parseInput();
		return VIEW_NAME;
	}

	/**
	 * Erzeugt Auswahl-Dialog für eine einzelne Transaktion.
	 *
	 * @param kopf
	 */
	public String checkTX(KontrolldatenKopf kopf) {
		// Replaces any typed input with just this header's id.
		tx = "" + kopf.getId();
		parseInput();
		return VIEW_NAME;
	}

	/**
	 * Ruft Webservice für erneutes Senden von TXEBER auf. Je nach
	 * Benutzereingabe werden nur neue Transaktionen gesendet, nur Neusendungen
	 * oder beides.
	 */
	@Transactional
	public void resendTX() {
		// Cleared first so that an error from an earlier run does not stay visible after a
		// successful send.
		txError = "";

		try {
			if (initial) {
				// Iterates over a copy of the keys taken before the sends start.
				Long[] keys = initialMap.keySet().toArray(new Long[0]);
				for (Long key : keys) {
					wsControlService.resendKontrolldaten(key, txEberMap.get(key));
				}
			}
			if (resend) {
				Long[] keys = sentMap.keySet().toArray(new Long[0]);
				for (Long key : keys) {
					wsControlService.resendKontrolldaten(key, txEberMap.get(key));
				}
			}
		} catch (Exception e) {
			txError = "Erneuter Versand nicht m\u00f6glich";
			e.printStackTrace();
			setShowErrorDialog(true);
		} finally {
			resetSendDialog();
		}
	}

	/**
	 * Splittet die Eingaben des Dialogs auf, nach dem Leerzeichen.
	 */
	private void parseInput() {
		Collection<Long> collection = UtilAllgemein.parseMIDs(tx);
		log.debug("ID(TX) to resend: " + collection);

		checkKVP(collection);
	}

	/**
	 * Prüft ob die entsprechenden Organisationen gesperrt sind und befüllt
	 * dementsprechend die Popups.
	 *
	 * @param MIDliste
	 *            Collection mit allen übergebenen IDs
	 */
	@Transactional
	private void checkKVP(Collection<Long> MIDliste) {
		// An item is classified when the id of its header is in MIDliste, so passing one header id
		// selects all items of that header.
		List<KontrolldatenKopf> kpList = kontrolldatenService
				.getAllKontrolldatenKopf();

		List<Kontrolldaten> datenList = kontrolldatenService
				.getAllKontrolldaten();

		// Results from the previous check are discarded, so the maps describe only this call.
		initMaps();
		for (KontrolldatenKopf kopf : kpList) {
			for (Kontrolldaten kd : datenList) {
				if (Objects.equals(kd.getKopf().getId(), kopf.getId())) {
					if (MIDliste.contains(kopf.getId())) {
						// The sender role of the item's transaction, together with the header's
						// KvpID, selects the organisation used for the lock check.
						Long rolle = kd.getTransaktion().getTransaktionIDType()
								.getTransSenderRolle().value();
						Collection<OrganisationDto> orgas = getOrgaListe(
								kopf.getKvpID(), rolle);
						// Returning here leaves the maps partly filled and does not open the send
						// dialog.
						if(orgas == null){
							log.error("Found no organizations");
							return;
						}
						// Loads all products for each matching item and takes the first one whose
						// number equals the header's product number.
						ProduktdatenDto pd = produktdatenService.getAllEntities().stream().filter(p -> Objects.equals(p.getProduktId().getProduktNummer(), kopf.getProduktNummer())).findFirst().orElse(null);
						txEberMap.put(kd.getId(),pd.getMedienart().intValue() != 2);
						// Only the first organisation in the result decides the lock; the cast
						// requires the service to return an ArrayList.
						if (((ArrayList<OrganisationDto>) orgas).get(0)
								.isSperrschalter()) {
							// gesperrte Organisation
							lockedMap.put(kd.getId(), kd.getTransaktion());
						} else {
							if (kd.isVersendungErfolgt()) {
								sentMap.put(kd.getId(), kd.getTransaktion());
							} else {
								initialMap.put(kd.getId(), kd.getTransaktion());
							}
						}
					}
				}
			}
		}
		// The dialog also opens when only locked items were found; if nothing matched,
		// showSendDialog keeps its previous value.
		if (!initialMap.isEmpty() || !sentMap.isEmpty() || !lockedMap.isEmpty()) {
			showSendDialog = true;
		}
		log.debug("initialMap " + initialMap);
		log.debug("sentMap " + sentMap);
		log.debug("lockedMap " + lockedMap);
		log.debug("txEberMap " + txEberMap);
	}

	/**
	 * Liefert die Organisations-DTOs, mit denen die Check-KVP-Methode die
	 * Sperrung der Organisation prüft.
	 *
	 * @param kvpID
	 * @param rolle
	 */
	private Collection<OrganisationDto> getOrgaListe(final Long kvpID,
			final Long rolle) {
		// Anonymous HashMap subclass filled in its initializer, which is why it declares a
		// serialVersionUID; both ids must be non-null because toString is called on them.
		Map<String, String> filter = new HashMap<String, String>() {
			private static final long serialVersionUID = 1L;

			{
				put("organisationsID", kvpID.toString());
				put("rolle", rolle.toString());
			}
		};
		return organisationService
				.getAllEntities(filter);
	}

	private void initMaps() {
		initialMap.clear();
		sentMap.clear();
		lockedMap.clear();
		txEberMap.clear();
	}

	/**
	 * Puts the dialog back to its defaults: hidden, with both send options enabled.
	 */
	public void resetSendDialog() {
		showSendDialog = false;
		initial = true;
		resend = true;
	}

	/**
	 * Hides the error dialog and clears its text.
	 */
	public void hideErrorDialog() {
		showErrorDialog = false;
		txError = "";
	}

	public Map<Long, Boolean> getVersendete() {
		return versendete;
	}

	public void setVersendete(Map<Long, Boolean> versendete) {
		this.versendete = versendete;
	}

	public KontrolldatenDto getKontrolldatenDetails() {
		return kontrolldatenDetails;
	}

	public void setKontrolldatenDetails(KontrolldatenDto kontrolldatenDetails) {
		this.kontrolldatenDetails = kontrolldatenDetails;
	}

	public String getTx() {
		return tx;
	}

	public void setTx(String tx) {
		this.tx = tx;
	}

	public Map<Long, Transaktionsregister> getLockedMap() {
		return lockedMap;
	}

	public Map<Long, Transaktionsregister> getInitialMap() {
		return initialMap;
	}

	public Map<Long, Transaktionsregister> getSentMap() {
		return sentMap;
	}

	public Boolean getShowSendDialog() {
		return showSendDialog;
	}

	public void setShowSendDialog(Boolean showSendDialog) {
		this.showSendDialog = showSendDialog;
	}

	public Boolean getShowErrorDialog() {
		return showErrorDialog;
	}

	public void setShowErrorDialog(Boolean showErrorDialog) {
		this.showErrorDialog = showErrorDialog;
	}

	public Boolean getInitial() {
		return initial;
	}

	public void setInitial(Boolean initial) {
		this.initial = initial;
	}

	public Boolean getResend() {
		return resend;
	}

	public void setResend(Boolean resend) {
		this.resend = resend;
	}

	public Map<Long, Boolean> getTxEberMap() {
		return txEberMap;
	}

	public String getTxError() {
		return txError;
	}

	public void setTxError(String txError) {
		this.txError = txError;
	}

}
