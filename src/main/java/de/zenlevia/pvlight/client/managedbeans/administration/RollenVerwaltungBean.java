/*
 * Request-scoped bean that lists all roles and deletes the role the view places in rolle, then
 * returns to the role management view. Because of the request scope, rolle only lives for the
 * request that sets it.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.jaws.client.dto.RolleDto;
import de.lorberex.jaws.service.RollenService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Backing Bean fuer die Verwaltung der Rollen.
 */
@Component
@Scope("request")
public class RollenVerwaltungBean {

	private static final String VIEW_NAME = "rolemanagement";
	
	
	@Autowired
	private RollenService rollenService;

	private RolleDto rolle;

	
	
	@Transactional
	public String delete() {
		rollenService.deleteRolle(rolle);
		return VIEW_NAME;
	}

	@Transactional
	public List<RolleDto> getAllRoles() {
		// Queried from the service on every call; nothing is cached.
		return rollenService.getAll();
	}

	public RolleDto getRolle() {
		return rolle;
	}

	public void setRolle(RolleDto rolle) {
		this.rolle = rolle;
	}

}
