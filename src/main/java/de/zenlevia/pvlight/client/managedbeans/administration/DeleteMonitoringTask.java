package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringStatus;
import de.zenlevia.pvlight.client.services.MonitoringService;
import de.zenlevia.pvlight.client.services.impl.DeleteRegisterException;

import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import org.icefaces.application.PortableRenderer;
import org.icefaces.application.PushRenderer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Task to delete from the entity Monitoring
 * 
 *
 * 
 */
@Component
@Scope("session")
public class DeleteMonitoringTask implements DeleteTask {

	final public static String PUSH_GROUP = "currentUser"
			+ System.currentTimeMillis();
	private static Logger logger = LoggerFactory
			.getLogger(DeleteMonitoringTask.class);
	private volatile int progress;
	protected volatile boolean run;

	private StringBuffer log = new StringBuffer();

	@PostConstruct
	private void init() {
		// Adds the creating view to the shared push group so the final render reaches it.
		PushRenderer.addCurrentView(PUSH_GROUP);
	}

	/**
	 * Stop the task via cancel button.
	 * 
	 * @param event
	 */
	@Override
	public void stop(ActionEvent event) {
		this.stop();
	}

	@Override
	public void startWithDate(Date datumBis) {
	};

	/**
	 * Selects monitoring rows by status, direction, date and type, then deletes them all in one
	 * service call. No per-row progress is pushed.
	 */
	@Override
	@Transactional
	public void startWithErrorstateDirectionDateTyp(
			final MonitoringStatus monitoringFehlerstatus,
			final Monitoring.Richtung monitoringRichtung, final Date monitoringDatum,
			final Long monitoringTyp) {
		// The view that starts this run receives its pushes, also when it is not the session's first.
		PushRenderer.addCurrentView(PUSH_GROUP);
		final PortableRenderer renderer = PushRenderer.getPortableRenderer();

		// Deletes all matching monitoring rows in one call
		Thread deleteThread = new Thread() {
			@Override
			@Transactional
			public void run() {
				int nonDelCount = 0;
				DeleteMonitoringTask.this.log = new StringBuffer();
				DeleteMonitoringTask.this.run = true;
				// The four filter values are passed unchanged to the service query.
				List<Monitoring> list = monitoringService.fourParamsForRange(
						monitoringFehlerstatus, monitoringRichtung,
						monitoringDatum, monitoringTyp);
				int maxCount = list.size();
				logger.debug("found {} entities", maxCount);
				int countDeleted = 0;
				// If deleteRows throws, countDeleted stays 0 and the summary reports zero after the
				// reason.
				try {
					countDeleted = monitoringService.deleteRows(list);
				} catch (DeleteRegisterException e) {
					logger.error("DeleteRegisterException", e);
					log.append("Die Monitoringdatensätze wurden nicht gelöscht. ");
					log.append(e.getMessage());
					log.append("\n");
				}
				// nonDelCount is never incremented here, so it is always 0.
				logSummary(countDeleted, nonDelCount);
				run = false;
				renderer.render(PUSH_GROUP);
				// progress is never raised above 0 in this task.
				progress = 0;
			}

			private void logNonDeletion(Long id, DeleteRegisterException e) {
				log.append("Monitoringdatensatz mit ID ");
				log.append(id);
				log.append(" wurde nicht gelöscht. ");
				log.append(e.getMessage());
				log.append("\n");
			}

			private void logSummary(int delCount, int nonDelCount) {
				log.append("Es wurden ");
				log.append(delCount);
				log.append(" Monitoringdatensätze gelöscht.\n");
			}

		};
		// An exception the body does not catch ends the run and is written to the log the page shows.
		deleteThread.setUncaughtExceptionHandler((thread, e) -> {
			logger.error("Löschen abgebrochen", e);
			log.append("Das Löschen wurde wegen eines Fehlers abgebrochen: " + e + "\n");
			run = false;
			renderer.render(PUSH_GROUP);
		});
		// start() runs the body on its own thread, so the request returns at once and progress and
		// the cancel button take effect while the loop runs.
		deleteThread.start();
	}

	@Override
	@Transactional
	public void start(final Long beginId, final Long endId) {
	};

	public void stop() {
		this.run = false;
	}

	/**
	 * @return the progress
	 */
	@Override
	public int getProgress() {
		return progress;
	}

	/**
	 * @return the run
	 */
	@Override
	public boolean isRun() {
		return run;
	}

	/**
	 * @return the log
	 */
	@Override
	public String getLog() {
		return log.toString();
	}

	// ///////////////////////////////////////////////////////////////////////////
	// DEPENDENCY INJECTION
	// ///////////////////////////////////////////////////////////////////////////

	@Autowired
	private MonitoringService monitoringService;

}
