/*
 * Loads one registered entitlement together with its history for the history view and returns the
 * view name used for navigation; refresh repeats the load for the entitlement already held.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.pvlight.dataaccess.dao.BerechtigungRegistriertDao;
import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;
import de.lorberex.pvlight.dataaccess.model.register.IBerechtigungRegistriert;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class BerechtigungenVerlaufBean {
	private static final String VIEW_NAME = "berechtigungenVerlauf";
	private BerechtigungRegistriert berechtigungRegistriert;

	@Autowired
	private BerechtigungRegistriertDao berechtigungRegistriertDao;

	@Transactional
	public String load(Long berechtigungenId) {
		berechtigungRegistriert = (BerechtigungRegistriert) berechtigungRegistriertDao
				.findById(berechtigungenId);

		// Touching the first element inside the transaction makes the history list be fetched
		// while the persistence session is open, so the view can read it afterwards; the size
		// check avoids calling get(0) on an empty list.
		if (berechtigungRegistriert.getBerechtigungenVerlauf().size() > 0) {
			berechtigungRegistriert.getBerechtigungenVerlauf().get(0);// nur bei
																		// liste
																		// mit
																		// mapped
																		// by
																		// benötigen
																		// das
																		// if
																		// block
		}
		return VIEW_NAME;
	}

	public IBerechtigungRegistriert getBerechtigungRegistriert() {
		return berechtigungRegistriert;
	}

	public void setBerechtigungRegistriert(
			BerechtigungRegistriert berechtigungRegistriert) {
		this.berechtigungRegistriert = berechtigungRegistriert;
	}

	@Transactional
	public void refresh() {
		// Needs a prior load, since the ID is taken from the entity already held.
		load(berechtigungRegistriert.getId());
	}

}
