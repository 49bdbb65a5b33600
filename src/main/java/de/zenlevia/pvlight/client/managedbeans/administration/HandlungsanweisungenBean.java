/*
 * Session-scoped backing bean that creates, updates and deletes action-instruction configurations
 * belonging to one message configuration held in meldungsKonfig. The view sets meldungsKonfig,
 * then init reloads it by its code. create validates toCreate for blank fields and name
 * uniqueness, resolves its selected role, links it to the message configuration and persists it.
 * Each validation failure queues a faces message and throws a checked exception that create
 * swallows. The role dropdown items are built once and then reused for the rest of the session.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.jaws.client.dto.HandlungsanweisungKonfigDto;
import de.lorberex.jaws.client.dto.MeldungKonfigDto;
import de.lorberex.jaws.client.dto.RolleDto;
import de.lorberex.jaws.service.HandlungsanweisungService;
import de.lorberex.jaws.service.MeldungKonfigService;
import de.lorberex.jaws.service.MessageService;
import de.lorberex.jaws.service.RollenService;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Backing Bean fuer das Aktivieren von Handlungsanweisungen zu den Meldungen.
 */
@Component
@Scope("session")
public class HandlungsanweisungenBean {

	@Autowired
	private HandlungsanweisungService handlungsanweisungService;
	@Autowired
	private RollenService rollenService;
	@Autowired
	private MeldungKonfigService meldungKonfigService;
	
	@Autowired
	private MessageService messageService;

	private List<SelectItem> rollenItems;
	
	private MeldungKonfigDto meldungsKonfig;

	/**
	 * The same instance is reused for every creation; only name, action and description are
	 * cleared afterwards, so the chosen role and interval stay filled in for the next entry.
	 */
	private HandlungsanweisungKonfigDto toCreate = new HandlungsanweisungKonfigDto();
	/**
	 * Must be set by the view before delete is called; until then it is an empty DTO.
	 */
	private HandlungsanweisungKonfigDto toDelete = new HandlungsanweisungKonfigDto();

	/**
	 * Set to true by create when the new entry has a nonzero resubmission interval, and cleared
	 * again by hideAnlegenMessage.
	 */
	private boolean showAnlegenMessage = false;

	@Transactional
	public void init() {
		// Replaces the DTO that the view set with a fresh copy looked up by its code, so
		// meldungsKonfig must already be non-null with a code when init runs.
		meldungsKonfig = meldungKonfigService.getByCode(meldungsKonfig
				.getCode());
	}

	@Transactional
	public void create() {
		// Both checks run before fillRolle and createEntity, so a blank or duplicate name aborts
		// before anything is written.
		try {
			checkNameAndHandlung();
			isValid();
			fillRolle(toCreate);
			toCreate.setMeldungKonfig(meldungsKonfig);
			handlungsanweisungService.createEntity(toCreate);
			// For example, an interval of 7 raises the flag, while 0 leaves the flag at whatever
			// value it already had.
			if (toCreate.getWiedervorlageintervall() != 0) {
				showAnlegenMessage = true;
			}
		} catch (Exception e) {
			// The checks have queued their own message; any other failure is reported here.
			if (e instanceof RuntimeException) {
				// Checked exceptions from the two validation methods fall through silently here;
				// runtime failures, such as those from fillRolle or the services, get the generic
				// message.
				FacesUtils.errorMessage("unkownError.msg", null, null);
			}
		}
		
		// Runs after both success and failure, so after a rejected entry the user has to re-enter
		// name and action.
		resetEingabefelder();
	}

	private void resetEingabefelder() {
		toCreate.setName(null);
		toCreate.setHandlung(null);
		toCreate.setBeschreibung(null);
		
	}

	public void hideAnlegenMessage(ActionEvent event) {
		showAnlegenMessage = false;
	}

	// Validierungsteil zum Anlegen einer neuen Handlungsanweisung

	private void checkNameAndHandlung() throws Exception {
		// Negated isNotBlank, so null, empty or whitespace-only input fails; for example a name of
		// "  " is rejected.
		if (!StringUtils.isNotBlank(toCreate.getName())
				|| !StringUtils.isNotBlank(toCreate.getHandlung())) {
			FacesUtils.errorMessage("nameHandlungFehlt.errorMessage", null, null);
			throw new Exception("Name_Handlung fehlen");
		}

	}

	/**
	 * Never returns false: a duplicate name throws instead, and create relies on that exception to
	 * stop before persisting.
	 */
	protected boolean isValid() throws Exception {
		if (!handlungsanweisungService.isNameUnique(toCreate, meldungsKonfig)) {
			FacesUtils.errorMessage("nameHandlungDoppelt.errorMessage", null, null);
			throw new Exception("Name doppelt");
		} else {
			return true;
		}

	}

	// Ende Validierungsteil

	@Transactional
	public void update(ActionEvent event) {

		// The view passes the edited row DTO through the component attribute "row". Its role is
		// resolved again from the selected id, then the entity and its resubmission settings are
		// saved in two separate service calls.
		HandlungsanweisungKonfigDto dto = (HandlungsanweisungKonfigDto) event
				.getComponent().getAttributes().get("row");
		fillRolle(dto);
		handlungsanweisungService.updateEntity(dto);
		handlungsanweisungService.updateWiedervorlage(dto);
	}

	@Transactional
	public void delete() {
		handlungsanweisungService.deleteEntity(toDelete);
	}

	private void fillRolle(HandlungsanweisungKonfigDto dto) {
		// The selected id is the string value of a getRollen item and is converted back to Long
		// for the lookup.
		Long id = Long.valueOf(dto.getSelectedRollenId());
		dto.setRolle(rollenService.getById(id));
	}

	@Transactional
	public List<SelectItem> getRollen() {
		// Lazy cache: the list is filled on the first call and kept for the session, so roles
		// added later only appear in a new session.
		if (rollenItems == null) {
			rollenItems = new ArrayList<SelectItem>();
			List<RolleDto> rollen = rollenService.getAll();
			for (RolleDto rolle : rollen) {
				SelectItem rolleSelectItem = new SelectItem(rolle.getId()
						.toString(), rolle.getName());
				rollenItems.add(rolleSelectItem);
			}
		}
		return rollenItems;
	}
	
	public MeldungKonfigDto getMeldungsKonfig() {
		return meldungsKonfig;
	}

	public void setMeldungsKonfig(MeldungKonfigDto meldungsKonfig) {
		this.meldungsKonfig = meldungsKonfig;
	}

	public HandlungsanweisungKonfigDto getToCreate() {
		return toCreate;
	}

	public void setToCreate(HandlungsanweisungKonfigDto toCreate) {
		this.toCreate = toCreate;
	}

	public HandlungsanweisungKonfigDto getToDelete() {
		return toDelete;
	}

	public void setToDelete(HandlungsanweisungKonfigDto toDelete) {
		this.toDelete = toDelete;
	}

	public boolean isShowAnlegenMessage() {
		return showAnlegenMessage;
	}

	public void setShowAnlegenMessage(boolean showAnlegenMessage) {
		this.showAnlegenMessage = showAnlegenMessage;
	}


}
