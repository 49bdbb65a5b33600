/*
 * Reads statistics records for the current day, for a given day or for a period. Only the current
 * day goes through MonitoringDao; the other two queries use StatistikDao.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.client.dto.StatistikDto;
import de.lorberex.jaws.dao.OrderByCriteria;
import de.lorberex.pvlight.dataaccess.dao.MonitoringDao;
import de.lorberex.pvlight.dataaccess.dao.StatistikDao;
import de.lorberex.pvlight.dataaccess.model.statistik.Statistik;
import de.zenlevia.pvlight.client.services.StatistikService;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StatistikServiceImpl implements StatistikService {

    @Autowired
    private MonitoringDao monitoringDao;

    @Autowired
    private StatistikDao statistikDao;

    @Override
    public List<Statistik> getStatisticsForCurrentDay() {
	// new Date() is the instant of the call. It goes to MonitoringDao rather than StatistikDao, so
	// today's figures are read through a different DAO than those of past days.
	return monitoringDao.findStatistik(new Date());
    }

    @Override
    public List<Statistik> getStatisticsForDay(Date date) {
	// The date is passed unchanged, and StatistikDao decides which records belong to that day.
	return statistikDao.findByDate(date);
    }

    @Override
    public List<Statistik> getStatisticsForPeriod(Date datumVon, Date datumBis) {
	// Both bounds are passed unchanged, so StatistikDao decides whether they are inclusive.
	return statistikDao.findForPeriod(datumVon, datumBis);
    }

    @Override
    public void updateEntity(StatistikDto entity) {
    }

    @Override
    public void createEntity(StatistikDto entity) {
    }

    @Override
    public Collection<StatistikDto> getAllEntities() {
	return null;
    }

    @Override
    public Collection<StatistikDto> getAllEntities(int first, int size,
	    OrderByCriteria[] orderBy, Map<String, String> filterParams) {
	return null;
    }

    @Override
    public long countEntities() {
	return 0;
    }

    @Override
    public Collection<StatistikDto> getAllEntities(Map<String, String> filterParams) {
	return null;
    }

}
