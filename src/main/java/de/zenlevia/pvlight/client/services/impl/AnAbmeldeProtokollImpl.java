/*
 * Spring service that returns the login and logout log entries for a time interval, taken from
 * LoginOutLogDAO.findForPeriod.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.LoginOutLogDAO;
import de.lorberex.jaws.model.benutzerverwaltung.LoginOutLog;
import de.zenlevia.pvlight.client.services.AnAbmeldeprotokoll;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnAbmeldeProtokollImpl implements AnAbmeldeprotokoll {

    @Autowired
    LoginOutLogDAO loginoutlogdao;

    @Override
    public Collection<LoginOutLog> getEintraegeForTimeIntervall(Calendar start, Calendar end) {
        // Collects the DAO result into a fresh ArrayList, so changes to the returned collection do
        // not touch the list the DAO handed back.
        Collection<LoginOutLog> ret = new ArrayList<>();
        ret.addAll(loginoutlogdao.findForPeriod(start, end));
        return ret;
    }
}
