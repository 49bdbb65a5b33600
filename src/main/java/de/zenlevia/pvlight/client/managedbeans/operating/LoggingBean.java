/*
 * Session-scoped Spring component that binds the generic datatable support to system log entries.
 * Its only work is in initializeBean, which hands the superclass the SysLogService and a fresh
 * SysLogDto to use as the entity template.
 */
package de.zenlevia.pvlight.client.managedbeans.operating;

import de.lorberex.pvlight.share.dto.SysLogDto;
import de.zenlevia.pvlight.client.managedbeans.utility.GenericDatatableBean;
import de.zenlevia.pvlight.client.services.SysLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class LoggingBean extends GenericDatatableBean<SysLogDto> {

    @Autowired
    private SysLogService sysLogService;

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.zenlevia.pvlight.client.managedbeans.utility.GenericDatatableBean#initializeBean
     * ()
     */
    @Override
    protected void initializeBean() {
        // This is done here and not in a constructor because the autowired field is still null
        // while the object is being constructed.
        super.setService(sysLogService);
        super.setEntityToCreate(new SysLogDto());
    }

}
