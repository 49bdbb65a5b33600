/*
 * Declares a statistics service that serves StatistikDto rows to datatables and returns Statistik
 * entities for one given day, for the current day, or for a start-to-end period.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.client.dto.StatistikDto;
import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.dataaccess.model.statistik.Statistik;

import java.util.Date;
import java.util.List;

public interface StatistikService extends DatatableService<StatistikDto> {

    List<Statistik> getStatisticsForDay(Date day);

    List<Statistik> getStatisticsForCurrentDay();

    List<Statistik> getStatisticsForPeriod(Date start, Date end);

}
