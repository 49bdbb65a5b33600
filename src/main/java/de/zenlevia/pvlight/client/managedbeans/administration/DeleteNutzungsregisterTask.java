package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringStatus;
import de.zenlevia.pvlight.client.services.NutzungsdatenKopfService;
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
 * Task to delete from the entity NutzungsdatenService
 * 
 * 
 * 
 */
@Component
@Scope("session")
public class DeleteNutzungsregisterTask implements DeleteTask {

	/**
	 * Set once per class load and shared by all sessions using this task.
	 */
	final public static String PUSH_GROUP = "currentUser"
			+ System.currentTimeMillis();
	private static Logger logger = LoggerFactory
			.getLogger(DeleteNutzungsregisterTask.class);
	private volatile int progress;
	protected volatile boolean run;

	private StringBuffer log = new StringBuffer();

	@PostConstruct
	private void init() {
		// Adds the creating view to the push group used for progress updates.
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

	@Override
	public void startWithErrorstateDirectionDateTyp(
			MonitoringStatus monitoringFehlerstatus,
			Monitoring.Richtung monitoringRichtung, Date monitoringDatum, Long monitoringTyp) {
	};

	/**
	 * Deletes the ids the service returns for beginId to endId one by one. Failures are counted
	 * and their messages appended to the log.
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
				DeleteNutzungsregisterTask.this.log = new StringBuffer();
				DeleteNutzungsregisterTask.this.run = true;
				List<Long> list = nutzungsdatenService.idsForRange(beginId,
						endId);
				int maxCount = list.size();
				logger.debug("found {} entities", maxCount);
				// With no ids, the loop is skipped and only the summary is written.
				if (maxCount > 0) {
					do {
						Long id = list.get(count);
						logger.debug("delete entity with id {}", id);
						try {
							nutzungsdatenService.delete(id);
							delCount++;
						} catch (DeleteRegisterException e) {
							nonDelCount++;
							logNonDeletion(id, e);
						}
						// count drives both the list index and the progress value.
						count++;
						// Integer percentage, e.g. 1 of 3 done gives 100 / 3 = 33.
						progress = (100 * count) / maxCount;
						renderer.render(PUSH_GROUP);
						// Ends the loop after the last id, unless stop() has already cleared run.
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
				log.append("Nutzungsdaten mit ID ");
				log.append(id);
				log.append(" wurden nicht gelöscht. ");
				log.append(e.getMessage());
				log.append("\n");
			}

			private void logSummary(int delCount, int nonDelCount) {
				// Both counts reach the trace log, but only delCount is written to the user log.
				logger.trace("{}, {}", delCount, nonDelCount);
				log.append("Es wurden ");
				log.append(delCount);
				log.append(" Nutzungsdaten gelöscht.\n");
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

	// ///////////////////////////////////////////////////////////////////////////
	// DEPENDENCY INJECTION
	// ///////////////////////////////////////////////////////////////////////////
	@Autowired
	private NutzungsdatenKopfService nutzungsdatenService;

}
