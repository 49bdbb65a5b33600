package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.jaws.model.meldewesen.Meldung;
import de.lorberex.jaws.service.DeleteMessageException;
import de.lorberex.jaws.service.MessageService;
import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringStatus;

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
 * Task to delete from the entity Message
 * 
 *
 * 
 */
@Component
@Scope("session")
public class DeleteMeldungenTask implements DeleteTask {

	final public static String PUSH_GROUP = "currentUser"
			+ System.currentTimeMillis();
	private static Logger logger = LoggerFactory
			.getLogger(DeleteMeldungenTask.class);
	private volatile int progress;

	protected volatile boolean run;
	private StringBuffer log = new StringBuffer();

	/**
	 * Adds the creating view to the shared push group so progress renders reach it.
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
	 * Empty and not part of DeleteTask. The work is done in startWithDate.
	 */
	@Transactional
	public void startDeleteMeldungen(Date datumBis) {
	};

	/**
	 * Deletes every message the service returns for datumBis, one id at a time. A failed delete is
	 * counted and written to the log, and the loop continues.
	 */
	@Override
	@Transactional
	public void startWithDate(final Date datumBis) {
		// The view that starts this run receives its pushes, also when it is not the session's first.
		PushRenderer.addCurrentView(PUSH_GROUP);
		final PortableRenderer renderer = PushRenderer.getPortableRenderer();

		// Removes old messages, then deletes each message up to the date
		Thread deleteThread = new Thread() {
			@Override
			@Transactional
			public void run() {
				int count = 0;
				int delCount = 0;
				int nonDelCount = 0;
				DeleteMeldungenTask.this.log = new StringBuffer();
				DeleteMeldungenTask.this.run = true;
				// Runs before the query, so the list is read after this cleanup.
				messageService.deleteOldMessages();
				List<Meldung> list = messageService.datesForRange(
						datumBis);
				int maxCount = list.size();
				logger.debug("found {} entities", maxCount);
				if (maxCount > 0) {
					do {
						// The list holds Meldung entities, and only their ids are passed to
						// delete.
						Long id = list.get(count).getId();
						logger.debug("delete entity with id {}", id);
						try {
							messageService.delete(id);
							delCount++;
						} catch (DeleteMessageException e) {
							nonDelCount++;
							logNonDeletion(id, e);
						}
						count++;
						// Integer percentage, e.g. 5 of 12 done gives 500 / 12 = 41.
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

			private void logNonDeletion(Long id, DeleteMessageException e) {
				log.append("Meldung mit ID ");
				log.append(id);
				log.append(" wurde nicht gelöscht. ");
				log.append(e.getMessage());
				log.append("\n");
			}

			// Writes only the count of deleted messages to the log.
			private void logSummary(int delCount, int nonDelCount) {
				log.append("Es wurden ");
				log.append(delCount);
				log.append(" Meldungen gelöscht.\n");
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
	public void startWithErrorstateDirectionDateTyp(
			MonitoringStatus monitoringFehlerstatus,
			Monitoring.Richtung monitoringRichtung, Date monitoringDatum, Long monitoringTyp) {};
	@Override
	@Transactional
	public void start(final Long beginId, final Long endId) {};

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
	private MessageService messageService;

}
