/*
 * Spring service that returns the data change log entries for a time interval by delegating to
 * DataChangeLogDAO.findForPeriod.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.client.datachange.DataChangeLog;
import de.lorberex.jaws.client.datachange.DataChangeLogDAO;
import de.zenlevia.pvlight.client.services.AenderungsProtokoll;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AenderungsProtokollImpl implements AenderungsProtokoll {

    @Autowired
    DataChangeLogDAO datachangelogdao;

    @Override
    public Collection<DataChangeLog> getEintraegeForTimeIntervall(Calendar start, Calendar end) {
        // Copies the DAO result into a new ArrayList, so the caller gets a collection that belongs
        // to this call; an empty DAO result gives an empty collection.
        Collection<DataChangeLog> ret = new ArrayList<>();
        ret.addAll(datachangelogdao.findForPeriod(start, end));
        return ret;
    }

}
