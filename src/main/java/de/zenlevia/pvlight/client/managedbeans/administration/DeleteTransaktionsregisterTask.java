package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringStatus;
import de.zenlevia.pvlight.client.services.TransaktionsregisterService;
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
 * Task to delete from the entity TransaktionsregisterService
 * 
 *
 * 
 */
@Component
@Scope("session")
public class DeleteTransaktionsregisterTask implements DeleteTask {

	/**
	 * Set once per class load and shared by all sessions.
	 */
	final public static String PUSH_GROUP = "currentUser"
			+ System.currentTimeMillis();
	private static Logger logger = LoggerFactory
			.getLogger(DeleteTransaktionsregisterTask.class);
	private volatile int progress;
	protected volatile boolean run;

	private StringBuffer log = new StringBuffer();

	@PostConstruct
	private void init() {
		// Adds the creating view to the push group used for progress renders.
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
	public void startWithDate(Date datumBis) {};
	@Override
	public void startWithErrorstateDirectionDateTyp(
			MonitoringStatus monitoringFehlerstatus,
			Monitoring.Richtung monitoringRichtung, Date monitoringDatum, Long monitoringTyp) {};
	
	/**
	 * Deletes the ids in the range one by one. The user log gets only a final count, and failures
	 * go to the debug log.
	 */
	@Override
	@Transactional
	public void start(final Long beginId, final Long endId) {
		// The view that starts this run receives its pushes, also when it is not the session's first.
		PushRenderer.addCurrentView(PUSH_GROUP);
		final PortableRenderer renderer = PushRenderer.getPortableRenderer();

		// Deletes each id of the range; failures are only logged
		Thread deleteThread = new Thread() {
			@Override
			@Transactional
			public void run() {
				int count = 0;
				int delCount = 0;
				DeleteTransaktionsregisterTask.this.log = new StringBuffer();
				DeleteTransaktionsregisterTask.this.run = true;
				List<Long> list = DeleteTransaktionsregisterTask.this.transaktionsregisterService
						.idsForRange(beginId, endId);
				int maxCount = list.size();
				logger.debug("found {} entities", maxCount);
				if (maxCount > 0) {
					do {
						Long id = list.get(count);
						logger.debug("delete entity with id {}", id);
						// Any exception, not only DeleteRegisterException, is caught, so one
						// failing id never stops the loop.
						try {
							// Only a positive return from delete counts as a deletion. A result of
							// 0 is passed over silently.
							if (transaktionsregisterService.delete(id) > 0) {
								delCount++;
							}
						} catch (DeleteRegisterException e) {
							logger.debug("DeleteRegisterException");
						} catch (Exception e) {
							logger.debug("Exception");
						}
						count++;
						// Integer percentage, e.g. 2 of 9 done gives 200 / 9 = 22.
						progress = (100 * count) / maxCount;
						renderer.render(PUSH_GROUP);
						// Ends the loop after the last id, unless stop() cleared run earlier.
						if (count == maxCount) {
							run = false;
						}
					} while (run);
				}
				logSummary(delCount);
				run = false;
				renderer.render(PUSH_GROUP);
				progress = 0;
			}
			
			private void logSummary(int delCount) {
				log.append("Es wurden ");
				log.append(delCount);
				log.append(" Transaktionen gelöscht.\n");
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
	 * @param progress the progress to set
	 */
	public void setProgress(int progress) {
		// Lets callers overwrite progress, which the loop also writes after every id.
		this.progress = progress;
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
	private TransaktionsregisterService transaktionsregisterService;

}
