/*
 * Lists and updates TXAVerweise entities through the generic datatable service backed by
 * TXAVerweiseDao. Lists are sorted ascending by pvsCode unless the caller supplies another
 * ordering, and updateEntity merges the passed entity directly.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao2;
import de.lorberex.jaws.dao.OrderByCriteria;
import de.lorberex.jaws.dao.OrderByTypes;
import de.lorberex.jaws.service.impl.GenericDatatableService2;
import de.lorberex.pvlight.dataaccess.dao.TXAVerweiseDao;
import de.lorberex.pvlight.dataaccess.model.TXAVerweise;
import de.lorberex.pvlight.share.dto.TXAVerweiseDto;
import de.zenlevia.pvlight.client.services.TxaVerweiseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TxaVerweiseServiceImpl extends GenericDatatableService2<TXAVerweiseDto, TXAVerweise> implements TxaVerweiseService {

    @Autowired
    private TXAVerweiseDao verweiseDao;
 
    @Override
    protected GenericDao2<TXAVerweise> getDao() {
        return verweiseDao;
    }

	@Override
	protected OrderByCriteria[] getDefaultOrdering() {
	        // A new array is built on each call, so callers cannot alter the default ordering by
	        // changing a returned array.
	        return new OrderByCriteria[]{ new OrderByCriteria("pvsCode", OrderByTypes.asc)};
	}

    @Override
    public void updateEntity(TXAVerweise txaVerweise) {
      getDao().merge(txaVerweise);
    }
}
