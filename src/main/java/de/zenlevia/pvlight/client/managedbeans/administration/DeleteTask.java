/*
 * Contract a page uses to drive one deletion run: a start method launches a background thread,
 * getProgress, isRun and getLog are polled while it runs, and stop cancels it.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringStatus;

import java.util.Date;

import javax.faces.event.ActionEvent;

/**
 * Tasks to delete register stays in one class for GUI
 * 
 *
 * 
 */

public interface DeleteTask {
    public void start(final Long beginId, final Long endId);
    public void startWithDate(Date datumBis);
    public void startWithErrorstateDirectionDateTyp(MonitoringStatus monitoringFehlerstatus,
            Monitoring.Richtung monitoringRichtung, Date monitoringDatum, Long monitoringTyp);
    /**
     * Only clears the run flag, so a per-id loop ends after the current entity.
     */
    public void stop(ActionEvent event);
    public String getLog();
    public boolean isRun();
    /**
     * Percent from integer division (1 of 3 gives 33), reset to 0 after the run.
     */
    public int getProgress();
}
