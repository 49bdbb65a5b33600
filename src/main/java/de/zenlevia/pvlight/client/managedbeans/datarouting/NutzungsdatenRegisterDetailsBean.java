/*
 * Session-scoped details page for one NutzungsdatenKopf. load stores the given header, fetches its
 * NutzungsdatenDto rows from NutzungsdatenService by the header's id, and returns the view name
 * for navigation. Both getters then expose the header and its rows until the next load.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import de.lorberex.pvlight.dataaccess.model.register.NutzungsdatenKopf;
import de.lorberex.pvlight.share.dto.NutzungsdatenDto;
import de.zenlevia.pvlight.client.services.NutzungsdatenService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class NutzungsdatenRegisterDetailsBean {

	private static final String VIEW_NAME = "nutzungsdatenRegisterDetails";
	
	@Autowired
	private NutzungsdatenService nutzungsdatenService;
	
	private List<NutzungsdatenDto> nutzungsdaten;
	private NutzungsdatenKopf nutzungsdatenKopfDto;
	
	/**
	 * The header must not be null because its id is read directly. The stored header is the passed
	 * object itself, not a reloaded copy.
	 */
	@Transactional
	public String load(NutzungsdatenKopf nutzungsdatenKopf) {
		nutzungsdatenKopfDto = nutzungsdatenKopf;
		Long kopfId = nutzungsdatenKopfDto.getId();
		nutzungsdaten = nutzungsdatenService.getNutzungsdatenForKopf(kopfId);
		return VIEW_NAME;
	}

	public List<NutzungsdatenDto> getNutzungsdaten() {
		return nutzungsdaten;
	}
	
	public NutzungsdatenKopf getNutzungsdatenKopfDto() {
		return nutzungsdatenKopfDto;
	}
}
