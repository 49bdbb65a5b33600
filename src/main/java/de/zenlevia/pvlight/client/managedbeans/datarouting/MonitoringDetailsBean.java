/*
 * Session-scoped holder for one monitoring entry. load fetches the MonitoringView by id through
 * MonitoringViewService, keeps it for getMonitoring, and returns the details view name for
 * navigation.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import de.lorberex.pvlight.dataaccess.model.MonitoringView;
import de.zenlevia.pvlight.client.services.MonitoringViewService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class MonitoringDetailsBean {

	private static final String VIEW_NAME = "monitoringDetails";

	@Autowired
	private MonitoringViewService monitoringViewService;

	private MonitoringView monitoring;

	/**
	 * Replaces the previously loaded entry with whatever getDtoById returns for the new id.
	 */
	@Transactional
	public String load(Long monitoringId) {
		monitoring = monitoringViewService.getDtoById(monitoringId);
		return VIEW_NAME;
	}

	public MonitoringView getMonitoring() {
		return monitoring;
	}

}
