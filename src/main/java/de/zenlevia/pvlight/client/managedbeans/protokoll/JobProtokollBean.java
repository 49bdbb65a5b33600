/*
 * Session-scoped bean backing the job log table. After injection, init wraps the
 * JobProtokollRegister repository in a lazy model filtered through a GenericDetailsSpezifikation,
 * and getLazyModel exposes that model.
 */
package de.zenlevia.pvlight.client.managedbeans.protokoll;

import de.lorberex.jaws.dao.JobProtokollRegisterRepository;
import de.lorberex.jaws.model.logging.JobProtokollRegister;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.managedbeans.datarouting.GenericDetailsSpezifikation;
import de.zenlevia.pvlight.client.services.JobProtokollDatatableService;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.model.table.LazyDataModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class JobProtokollBean {

    @Autowired
    private JobProtokollDatatableService jobProtokollDatatableService;
    
    /**
     * Built only in init; unless the setter replaces it, the same instance serves the whole
     * session.
     */
    private LazyDataModel<JobProtokollRegister> lazyModel;

    @Autowired
    private JobProtokollRegisterRepository jobProtokollRepo;

    /**
     * Runs once after autowiring, so jobProtokollRepo is already set here; a constructor would see
     * it as null.
     */
    @PostConstruct
    protected void init() {
        // The "id" and true arguments are passed unchanged to GenericDetailsSpezifikation.
        lazyModel = new IcefacesSpringDataLazyModel<JobProtokollRegister>(
                jobProtokollRepo,
                new GenericDetailsSpezifikation<JobProtokollRegister>("id", true));
    }
    
    public LazyDataModel<JobProtokollRegister> getLazyModel() {
        return lazyModel;
    }

    public void setLazyModel(LazyDataModel<JobProtokollRegister> lazyModel) {
        this.lazyModel = lazyModel;
    }

    @Transactional
    public void refreshDtos(ActionEvent event) {
        this.getLazyModel();
    }

}
