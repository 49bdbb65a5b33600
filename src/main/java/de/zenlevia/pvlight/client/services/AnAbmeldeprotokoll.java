/*
 * Declares a lookup of LoginOutLog entries for a time interval given by start and end Calendar
 * values.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.model.benutzerverwaltung.LoginOutLog;

import java.util.Calendar;
import java.util.Collection;

public interface AnAbmeldeprotokoll {
   public Collection<LoginOutLog> getEintraegeForTimeIntervall(Calendar startDate, Calendar endDate);
}
