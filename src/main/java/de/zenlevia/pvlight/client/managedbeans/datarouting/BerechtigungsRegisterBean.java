/*
 * Session-scoped Spring bean behind a lazily loaded table of registered permission records. init
 * builds the table model once, from the repository and a specification that adds a fixed id
 * ordering, and the view then reads that model through getLazyModel. load does no work of its own
 * and only returns the view name. The bean also holds one selected record, which is read and
 * written only through getBer and setBer.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import de.lorberex.pvlight.dataaccess.dao.repository.BerechtigungsRegisterRepo;
import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;
import de.lorberex.pvlight.dataaccess.model.register.IBerechtigungRegistriert;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.services.BerechtigungService;

import javax.annotation.PostConstruct;

import org.icefaces.ace.model.table.LazyDataModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class BerechtigungsRegisterBean {

	private static final String VIEW_NAME = "berechtigungsRegister";

	@Autowired
	private BerechtigungService berechtigungService;

	/**
	 * Created once per session in init, so every page of the table is served by the same model
	 * instance unless setLazyModel replaces it.
	 */
	private LazyDataModel<BerechtigungRegistriert> lazyModel;

	@Autowired
	private BerechtigungsRegisterRepo berechtigungsRegisterRepo;

	/**
	 * Selected permission record; nothing in this class assigns it except setBer.
	 */
	private IBerechtigungRegistriert ber;

	@PostConstruct
	protected void init() {
		// Rows are ordered by id descending after any sort the table requests.
		lazyModel = new IcefacesSpringDataLazyModel<BerechtigungRegistriert>(
				berechtigungsRegisterRepo, new GenericDetailsSpezifikation<BerechtigungRegistriert>(
				 "id", true));
	}

	public LazyDataModel<BerechtigungRegistriert> getLazyModel() {
		return lazyModel;
	}

	public void setLazyModel(LazyDataModel<BerechtigungRegistriert> lazyModel) {
		this.lazyModel = lazyModel;
	}

	/**
	 * Opens a read-only transaction but loads nothing, and returns VIEW_NAME as the navigation
	 * outcome.
	 */
	@Transactional(readOnly = true)
	public String load() {

		return VIEW_NAME;

	}

	public IBerechtigungRegistriert getBer() {
		return ber;
	}

	public void setBer(IBerechtigungRegistriert ber) {
		this.ber = ber;
	}

}
