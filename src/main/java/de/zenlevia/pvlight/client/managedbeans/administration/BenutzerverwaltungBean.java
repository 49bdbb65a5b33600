/*
 * Request-scoped backing for the user list: getAlleBenutzer loads all accounts at most once per
 * request, and delete removes the selected account through the service and from that loaded list.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.jaws.client.dto.AccountDto;
import de.lorberex.jaws.service.AccountManagementService;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("request")
public class BenutzerverwaltungBean {

	private static final String VIEW_NAME = "usermanagement";

	@Autowired
	private AccountManagementService accountManagementService;

	/**
	 * Cached for the lifetime of one request only.
	 */
	private Collection<AccountDto> alleBenutzer;
	private AccountDto selected;

	@Transactional
	public Collection<AccountDto> getAlleBenutzer() {
		if (alleBenutzer == null) {
			alleBenutzer = accountManagementService.allAccountsDto();
		}
		return alleBenutzer;
	}

	/**
	 * Expects selected to be set and getAlleBenutzer to have run earlier in the same request,
	 * since alleBenutzer is otherwise null. The list removal relies on AccountDto equality with
	 * the selected object.
	 */
	@Transactional
	public String delete() {
		accountManagementService.deleteAccounForUsernamet(selected.getUsername());
		alleBenutzer.remove(selected);
		selected = null;
		return VIEW_NAME;
	}

	public AccountDto getSelected() {
		return selected;
	}

	public void setSelected(final AccountDto selected) {
		this.selected = selected;
	}

}
