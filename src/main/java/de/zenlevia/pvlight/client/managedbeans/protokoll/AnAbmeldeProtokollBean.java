/*
 * Session-scoped bean that backs the login/logout log table with a lazy model over the LoginOutLog
 * repository and a criteria specification that adds no filter. init builds the model after
 * injection, and refresh calls init again to swap in a fresh model.
 */
package de.zenlevia.pvlight.client.managedbeans.protokoll;

import de.lorberex.jaws.dao.LoginOutLogRepository;
import de.lorberex.jaws.model.benutzerverwaltung.LoginOutLog;
import de.zenlevia.pvlight.client.icefaces.IcefaceSpringDataCriteriaSpezification;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;

import javax.annotation.PostConstruct;
import javax.transaction.Transactional;

import org.icefaces.ace.model.table.LazyDataModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class AnAbmeldeProtokollBean {
	@Autowired
	private LoginOutLogRepository loginOutLogRepository;

	private LazyDataModel<LoginOutLog> lazyModel;

	@PostConstruct
	protected void init() {
		lazyModel = new IcefacesSpringDataLazyModel<LoginOutLog>(loginOutLogRepository,
				new IcefaceSpringDataCriteriaSpezification<LoginOutLog>()
		);
	}

	public LazyDataModel<LoginOutLog> getLazyModel() {
		return lazyModel;
	}

	public void setLazyModel(LazyDataModel<LoginOutLog> lazyModel) {
		this.lazyModel = lazyModel;
	}


	/**
	 * Replaces the model instead of reloading it, so anything still holding the previous instance
	 * keeps showing the old one.
	 */
	@Transactional
	public void refresh() {
		init();
	}

}
