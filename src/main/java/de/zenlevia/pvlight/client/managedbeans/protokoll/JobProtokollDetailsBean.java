/*
 * Backs the job log details page. load fetches the job log header by id through JobProtokollDao
 * and builds a lazy model of logging events, restricted by JobProtokollDetailsSpezifikation to
 * that header, then returns the view name for navigation. refresh reruns load with the id of the
 * header already held, so load must have been called first in the session.
 */
package de.zenlevia.pvlight.client.managedbeans.protokoll;

import de.lorberex.jaws.dao.JobProtokollDao;
import de.lorberex.jaws.dao.LoggingEventRepository;
import de.lorberex.jaws.model.logging.JobProtokollRegister;
import de.lorberex.jaws.model.logging.logback.LoggingEvent;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;

import javax.transaction.Transactional;

import org.icefaces.ace.model.table.LazyDataModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class JobProtokollDetailsBean {
    private static final String VIEW_NAME = "jobProtokollRegisterDetails";

    @Autowired
    private JobProtokollDao jobProtokollDao;

    @Autowired
    LoggingEventRepository loggingEventRepository;

    private LazyDataModel<LoggingEvent> loggingEventLazyModel;

    private JobProtokollRegister jobProtokollRegister;

    /**
     * Lädt den Job-Protokollkopf und die zugehörigen Logeinträge.
     *
     * @return the view name of the details page
     */
    @Transactional
    public String load(Long kopfId) {
        // The header and the event model are both derived from the same kopfId, so after each load
        // they refer to the same job log.
        jobProtokollRegister = jobProtokollDao.findById(kopfId);

        // Creates a new model on each load; the specification carries the job filter, and the lazy
        // model takes over fetching the events.
        loggingEventLazyModel = new IcefacesSpringDataLazyModel<LoggingEvent>(
                loggingEventRepository,
                new JobProtokollDetailsSpezifikation(kopfId));
        // Returned as a JSF navigation outcome that leads to the details view.
        return VIEW_NAME;
    }

    /**
     * @return the jobProtokollRegister
     */
    public JobProtokollRegister getJobProtokollRegister() {
        return jobProtokollRegister;
    }

    /**
     * @param jobProtokollRegister
     *            the jobProtokollRegister to set
     */
    public void setJobProtokollRegister(JobProtokollRegister jobProtokollRegister) {
        this.jobProtokollRegister = jobProtokollRegister;
    }

    /**
     * @return the loggingEventLazyModel
     */
    public LazyDataModel<LoggingEvent> getLoggingEventLazyModel() {
        return loggingEventLazyModel;
    }

    /**
     * @param loggingEventLazyModel
     *            the loggingEventLazyModel to set
     */
    public void setLoggingEventLazyModel(LazyDataModel<LoggingEvent> loggingEventLazyModel) {
        this.loggingEventLazyModel = loggingEventLazyModel;
    }

    @Transactional
    public void refresh() {
        // Reads both the header and the events again from storage for the same id.
        load(jobProtokollRegister.getId());
    }

}
