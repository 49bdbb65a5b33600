/*
 * Deletes the Berechtigung entries in an id range on a background thread and reports progress
 * through ICEfaces push to PUSH_GROUP. start fetches the ids, deletes them one by one, counts
 * failures and records them in the log, and after each id updates the percentage and pushes a
 * render. The page reads getProgress, isRun and getLog, and stop clears run, so the loop ends
 * after the current id. startWithDate and startWithErrorstateDirectionDateTyp have empty bodies
 * here.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringStatus;
import de.zenlevia.pvlight.client.services.BerechtigungService;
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

@Component
@Scope("session")
public class DeleteBerechtigungsregisterTask implements DeleteTask {

	/**
	 * Static and fixed when the class loads, so every instance in the class loader pushes to this
	 * one group and a render reaches every view any session added.
	 */
	public static final String PUSH_GROUP = "currentUser" + System.currentTimeMillis();
	private static Logger logger = LoggerFactory.getLogger(DeleteBerechtigungsregisterTask.class);

	/**
	 * Volatile because the worker thread writes these and request threads read them.
	 */
	private volatile int progress;
	protected volatile boolean run;
	/**
	 * Replaced with a new buffer at the start of each run, so getLog shows only the latest run.
	 */
	private StringBuffer log = new StringBuffer();

	@Autowired
	private BerechtigungService berechtigungService;

	@PostConstruct
	private void init() {
		// Registers the view that creates the bean for push updates.
		PushRenderer.addCurrentView(PUSH_GROUP);
	}

	@Override
	public void stop(final ActionEvent event) {
		stop();
	}

	@Override
	public void startWithDate(final Date datumBis) {
	}

	@Override
	@Transactional
	public void startWithErrorstateDirectionDateTyp(final MonitoringStatus monitoringFehlerstatus,
			final Monitoring.Richtung monitoringRichtung, final Date monitoringDatum, final Long monitoringTyp) {
	}

	@Override
	@Transactional
	public void start(final Long beginId, final Long endId) {
		// The view that starts this run receives its pushes, also when it is not the session's first.
		PushRenderer.addCurrentView(PUSH_GROUP);
		// The portable renderer is obtained on the request thread, so the worker can push without
		// a faces context.
		final PortableRenderer renderer = PushRenderer.getPortableRenderer();

		Thread deleteThread = new Thread() {

			@Override
			@Transactional
			public void run() {

				int count = 0;
				int delCount = 0;
				int nonDelCount = 0;

				// run and log are reset inside the worker, so a page read right after start may
				// still see the previous state.
				log = new StringBuffer();
				run = true;

				List<Long> list = berechtigungService.idsForRange(beginId, endId);
				final int maxCount = list.size();
				logger.debug("found {} entities", maxCount);

				// An empty range skips the loop, and the summary reports 0 deletions.
				if (maxCount > 0) {
					// run is checked after each id, so stop takes effect once the current deletion
					// finishes.
					do {
						Long id = list.get(count);

						logger.debug("delete entity with id {}", id);
						try {
							berechtigungService.delete(id);
							delCount++;
						} catch (DeleteRegisterException e) {
							// Only DeleteRegisterException is counted and the run continues; other
							// exceptions end the thread through the handler below.
							nonDelCount++;
							logNonDeletion(id, e);
						}
						count++;
						// Integer percentage; for example, 3 ids give 33, 66 and then 100.
						progress = (100 * count) / maxCount;
						renderer.render(PUSH_GROUP);

						// stop criteria
						if (count == maxCount) {
							run = false;
						}
					} while (run);
				}

				// nonDelCount appears only in the trace log; the summary states deletions, and
				// each failure already has its own log line.
				logSummary(delCount, nonDelCount);

				run = false;
				renderer.render(PUSH_GROUP);
				// Reset after the final render, so that render still shows the last percentage.
				progress = 0;
			}

			private void logNonDeletion(Long id, DeleteRegisterException e) {
					log.append("Berechtigung mit ID ");
					log.append(id);
					log.append(" wurde nicht gelöscht. ");
					log.append(e.getMessage());
					log.append("\n");
			}

			private void logSummary(int delCount, int nonDelCount) {
				logger.trace("{}, {}", delCount, nonDelCount);
				log.append("Es wurden ");
				log.append(delCount);
				log.append(" Berechtigungen gelöscht.\n");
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

	/**
	 * Only clears the flag; the worker sees it after its current id.
	 */
	public void stop() {
		this.run = false;
	}

	@Override
	public int getProgress() {
		return progress;
	}

	@Override
	public boolean isRun() {
		return run;
	}

	@Override
	public String getLog() {
		return this.log.toString();
	}

}
