/*
 * Session-scoped bean that edits an existing role or creates a new one. The view either sets rolle
 * through setRolle, which leaves create mode, and calls init to copy the role's right ids into
 * selectedRightIds, or calls activateCreateMode to start from a blank role. save then rebuilds the
 * role's rights from the selected ids, creates or updates the role, and shows the message box. The
 * rights checklist items are built once per session.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.jaws.client.dto.RechtDto;
import de.lorberex.jaws.client.dto.RolleDto;
import de.lorberex.jaws.service.AuthoritiesManagementService;
import de.lorberex.jaws.service.RollenService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Backing Bean fuer das Editieren von Rollen. Erstellt eine neue oder
 * editiert eine bestehende Rolle.
 */
@Component
@Scope("session")
public class RollenEditierenBean {

	private static final String VIEW_NAME = "rollenEditieren";

	@Autowired
	private AuthoritiesManagementService rechteService;

	@Autowired
	private RollenService rollenService;

	private RolleDto rolle;
	private String msgBoxTitle;
	private String msgBoxMessage = "Speichern war erfolgreich";
	private boolean showMsgBox;
	private Collection<SelectItem> rightsItems;
	private List<String> selectedRightIds;
	private boolean createMode;
	
	@Transactional
	public void init() {
		selectedRightIds = new ArrayList<String>();
		// rolle must be set, with a non-null rights collection, before init runs.
		for (RechtDto recht : rolle.getRechte()) {
			selectedRightIds.add(recht.getId().toString());
		}
	}
	
	/**
	 * Aktiviert den CreateModus
	 * 
	 * @return die View
	 */
	public String activateCreateMode() {
		// setRolle resets createMode to false, so it has to run before createMode is set to true;
		// in the reverse order the bean would stay in edit mode.
		setRolle(new RolleDto());
		createMode = true;
		return VIEW_NAME;
	}

	/**
	 * Rollen erstellen oder editieren.
	 * 
	 * @param event
	 */
	@Transactional
	public void save(ActionEvent event) {
		// Rights are replaced rather than merged: the collection is cleared and each selected id
		// is looked up again, so an empty selection saves a role with no rights.
		rolle.getRechte().clear();
		for (String idString : selectedRightIds ) {
			Long id = Long.valueOf(idString);
			rolle.getRechte().add(rechteService.getById(id));
		}

		if (createMode) {
			rollenService.createRolle(rolle);
			// After a create the bean switches to edit mode, so a second save of the same role
			// becomes an update.
			createMode = false;
		} else {
			rollenService.updateRolle(rolle);
		}

		setShowMsgBox(true);
	}

	public Collection<SelectItem> getRightsItems() {
		// Built on first access and then cached for the session.
		if (rightsItems == null) {
			rightsItems = new ArrayList<SelectItem>();
			for (RechtDto recht : rechteService.allRightsDto()) {
				rightsItems
				.add(new SelectItem(recht.getId(), recht.getName()));

			}
		}
		return rightsItems;
	}
	
	
	

	public void hideMsgBox() {
		showMsgBox = false;
	}

	public String getMsgBoxTitle() {
		return msgBoxTitle;
	}

	public void setMsgBoxTitle(String msgBoxTitle) {
		this.msgBoxTitle = msgBoxTitle;
	}

	public String getMsgBoxMessage() {
		return msgBoxMessage;
	}

	public void setMsgBoxMessage(String msgBoxMessage) {
		this.msgBoxMessage = msgBoxMessage;
	}

	public boolean isShowMsgBox() {
		return showMsgBox;
	}

	public void setShowMsgBox(boolean showMsgBox) {
		this.showMsgBox = showMsgBox;
	}

	public RolleDto getRolle() {
		return rolle;
	}

	public void setRolle(RolleDto rolle) {
		this.rolle = rolle;
		// Choosing any role leaves create mode and hides the message box from the previous save.
		createMode = false;
		hideMsgBox();
	}

	public void setRightsItems(Collection<SelectItem> rightsItems) {
		this.rightsItems = rightsItems;
	}

	public List<String> getSelectedRightIds() {
		return selectedRightIds;
	}

	public void setSelectedRightIds(List<String> selectedRightIds) {
		this.selectedRightIds = selectedRightIds;
	}

}
