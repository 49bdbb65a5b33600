package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringStatus;
import de.zenlevia.pvlight.client.services.KontrolldatenService;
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
 * Task to delete from the entity KontrolldatenService
 * 
 *
 * 
 */
@Component
@Scope("session")
public class DeleteKontrolldatenregisterTask implements DeleteTask {

	/**
	 * Evaluated once when the class loads, so every session instance of this task shares the same
	 * push group name.
	 */
	final public static String PUSH_GROUP = "currentUser"
			+ System.currentTimeMillis();
	private static Logger logger = LoggerFactory
			.getLogger(DeleteKontrolldatenregisterTask.class);
	private volatile int progress;
	protected volatile boolean run;

	private StringBuffer log = new StringBuffer();

	/**
	 * Adds the view that created this session bean to the push group, so render(PUSH_GROUP)
	 * reaches it.
	 */
	@PostConstruct
	private void init() {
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

	/**
	 * Does nothing. This task only acts on start with an id range.
	 */
	@Override
	public void startWithDate(Date datumBis) {};
	@Override
	public void startWithErrorstateDirectionDateTyp(
			MonitoringStatus monitoringFehlerstatus,
			Monitoring.Richtung monitoringRichtung, Date monitoringDatum, Long monitoringTyp) {};
	
	/**
	 * Deletes the ids the service returns for beginId to endId one at a time. A failed delete is
	 * counted and logged, and the loop moves on to the next id.
	 */
	@Override
	@Transactional
	public void start(final Long beginId, final Long endId) {
		// The view that starts this run receives its pushes, also when it is not the session's first.
		PushRenderer.addCurrentView(PUSH_GROUP);
		final PortableRenderer renderer = PushRenderer.getPortableRenderer();

		// Deletes each id of the range, pushing progress after every entity
		Thread deleteThread = new Thread() {
			@Override
			@Transactional
			public void run() {
				int count = 0;
				int delCount = 0;
				int nonDelCount = 0;
				DeleteKontrolldatenregisterTask.this.log = new StringBuffer();
				DeleteKontrolldatenregisterTask.this.run = true;
				List<Long> list = DeleteKontrolldatenregisterTask.this.kontrolldatenService
						.idsForRange(beginId, endId);
				int maxCount = list.size();
				logger.debug("found {} entities", maxCount);
				// An empty list skips the loop, and the summary then reports zero deletions.
				if (maxCount > 0) {
					// stop() can end the loop early. The flag is checked only after the current id
					// has been handled.
					do {
						Long id = list.get(count);
						logger.debug("delete entity with id {}", id);
						try {
							kontrolldatenService.delete(id);
							delCount++;
						} catch (DeleteRegisterException e) {
							nonDelCount++;
							logNonDeletion(id, e);
						}
						count++;
						// Integer percentage, e.g. 3 of 7 done gives 300 / 7 = 42.
						progress = (100 * count) / maxCount;
						renderer.render(PUSH_GROUP);
						if (count == maxCount) {
							run = false;
						}
					} while (run);
				}
				logSummary(delCount, nonDelCount);
				run = false;
				renderer.render(PUSH_GROUP);
				progress = 0;
			}

			private void logNonDeletion(Long id, DeleteRegisterException e) {
				log.append("Kontrolldaten mit ID ");
				log.append(id);
				log.append(" wurden nicht gelöscht. ");
				log.append(e.getMessage());
				log.append("\n");
			}

			private void logSummary(int delCount, int nonDelCount) {
				log.append("Es wurden ");
				log.append(delCount);
				log.append(" Kontrolldaten gelöscht.\n");
				log.append("Es wurden ");
				log.append(nonDelCount);
				log.append(" Kontrolldaten nicht gelöscht.\n");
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

	// /////////////////////////////////////////////////////////////////////////////
	// DEPENDENCY INJECTION
	// /////////////////////////////////////////////////////////////////////////////

	@Autowired
	private KontrolldatenService kontrolldatenService;

}
