/*
 * Serves the transaction register with paged listing under a default sort, an export over a day
 * range, and deletion of single entries together with any linked monitoring record. Reads go
 * through TransaktionRegistriertDao. delete first removes the linked record via MonitoringService,
 * then removes the register entry through the DAO's EntityManager, inside one Spring transaction.
 * idsForRange simply hands the id bounds to the DAO.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.dao.OrderByCriteria;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.MonitoringDao;
import de.lorberex.pvlight.dataaccess.dao.TransaktionRegistriertDao;
import de.lorberex.pvlight.dataaccess.model.register.TransaktionRegistriert;
import de.zenlevia.pvlight.client.services.MonitoringService;
import de.zenlevia.pvlight.client.services.TransaktionsregisterService;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TransaktionsregisterServiceImpl extends GenericDatatableService<TransaktionRegistriert, TransaktionRegistriert> implements TransaktionsregisterService {

    private static Logger logger = LoggerFactory.getLogger(TransaktionsregisterServiceImpl.class);
    
    @Autowired
    private TransaktionRegistriertDao transaktionRegistriertDao;

    @Autowired
    private MonitoringDao monitoringDao;

    @Autowired
    private MonitoringService monitoringService;

    @Override
    protected GenericDao<TransaktionRegistriert> getDao() {
        return transaktionRegistriertDao;
    }

    @Override
    public Collection<TransaktionRegistriert> getAllEntities(int startIndex, int endIndex, OrderByCriteria[] orderByCriteria, Map<String, String> filters) {
        // An empty criteria array falls back to getDefaultOrdering, and the array itself must not
        // be null because .length is read.
        if (orderByCriteria.length == 0) {
            orderByCriteria = getDefaultOrdering();
        }

        return getDao().findAll(startIndex, endIndex, orderByCriteria, filters);
    }

    @Override
    public Collection<TransaktionRegistriert> getEntitiesForExport( Date transTransaktionszeitpunktVon, Date transTransaktionszeitpunktBis, Integer logTransaktionstyp) 
    {
        if(transTransaktionszeitpunktVon == null || transTransaktionszeitpunktBis == null){
            throw new IllegalArgumentException("transTransaktionszeitpunktVon and transTransaktionszeitpunktBis may not be null");
        }

        // The start is truncated to midnight of its day, so a Von of 14:30 becomes 00:00 and every
        // entry from that day is included.
        Calendar from = Calendar.getInstance();
        from.setTime(transTransaktionszeitpunktVon);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);

        /**
         * end date plus one day, so that the end date itself is included
         */
        Calendar to = Calendar.getInstance();
        to.setTime(transTransaktionszeitpunktBis);
        to.set(Calendar.HOUR_OF_DAY, 0);
        to.set(Calendar.MINUTE, 0);
        to.set(Calendar.SECOND, 0);
        to.set(Calendar.MILLISECOND, 0);
        // Calendar.add rolls over month and year ends, so the last day of a month moves to the
        // first of the next.
        to.add(Calendar.DAY_OF_MONTH, 1);

        // A null or negative type means no type filter, while 0 and above select that single type.
        if(logTransaktionstyp == null || logTransaktionstyp < 0){
        	return transaktionRegistriertDao.findAllForExport(from, to);
        }else{
        	return transaktionRegistriertDao.findAllForExport(from, to, logTransaktionstyp);
        }

    }

    @Override
    @Transactional(rollbackFor = DeleteRegisterException.class)
    public int delete(Long id) throws DeleteRegisterException
    {
        // Returns 1 when the entry was removed. Any exception is logged and thrown on as
        // DeleteRegisterException, which rolls the transaction back.
        int count = 0; 
        
        try
        {

            TransaktionRegistriert  transaktion  = transaktionRegistriertDao.findById(id);

            // The linked monitoring record is deleted before the register entry. A failure in
            // either step is rethrown as DeleteRegisterException, which rollbackFor covers, so the
            // transaction is rolled back.
            if(transaktion.getMonitoring() != null)
            {
                monitoringService.delete(transaktion.getMonitoring().getId()); 
            }
    
            transaktionRegistriertDao.getEm().remove(transaktion);
    
            logger.debug("Datensatz aus Transaktionsregister entfernt");
            count++;
        }
        catch(Exception ex)
        {
            logger.error("ex: " +  ex.toString(), ex);
            // Wrapping matters because rollbackFor names DeleteRegisterException, which makes a
            // rollback follow whatever kind of exception was caught, checked or not.
            throw new DeleteRegisterException(ex.getMessage(), ex);
        }

        return count;
    }

    @Override
    public List<Long> idsForRange(Long beginId, Long endId) {

        // Whether the bounds are inclusive is decided by the DAO.
        return transaktionRegistriertDao.idsForRange(beginId, endId);
    }
 


}
