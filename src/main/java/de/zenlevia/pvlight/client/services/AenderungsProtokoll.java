/*
 * Declares a lookup of DataChangeLog entries for a time interval given by start and end Calendar
 * values.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.client.datachange.DataChangeLog;

import java.util.Calendar;
import java.util.Collection;

public interface AenderungsProtokoll {

   Collection<DataChangeLog> getEintraegeForTimeIntervall(Calendar startDate, Calendar endDate);

}
