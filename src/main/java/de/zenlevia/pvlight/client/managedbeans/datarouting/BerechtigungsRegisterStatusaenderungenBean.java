/*
 * Session bean that loads one registered permission as a DTO by its id and returns the matching
 * view name, keeping the DTO so that refreshTable can reload it later.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import de.lorberex.pvlight.share.dto.BerechtigungRegistriertDto;
import de.zenlevia.pvlight.client.services.BerechtigungService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class BerechtigungsRegisterStatusaenderungenBean {

	private static final String VIEW_NAME = "berechtigungsRegisterStatusaenderungen";

	@Autowired
	private BerechtigungService berechtigungService;

	private BerechtigungRegistriertDto berechtigung;

	@Transactional
	public String load(Long berechtigungRegistriertId) {
		berechtigung = berechtigungService.getDtoById(berechtigungRegistriertId);
		return VIEW_NAME;
	}

	@Transactional
	public String refreshTable() {
		// Requires an earlier load, because it reloads by the id of the held DTO; before any load,
		// berechtigung is null and getId throws a NullPointerException.
		return load(berechtigung.getId());
	}

	public BerechtigungRegistriertDto getBerechtigung() {
		return berechtigung;
	}



}
