/*
 * Spring service that gives datatable access to card readers: the generic base class gets its DAO
 * from getDao and its default sort order from getDefaultOrdering.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.dao.OrderByCriteria;
import de.lorberex.jaws.dao.OrderByTypes;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.CardReaderDao;
import de.lorberex.pvlight.dataaccess.model.samcluster.CardReader;
import de.lorberex.pvlight.share.dto.CardReaderDto;
import de.zenlevia.pvlight.client.services.CardReaderService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CardReaderServiceImpl extends GenericDatatableService<CardReaderDto, CardReader> implements
        CardReaderService {

    @Autowired
    private CardReaderDao cardReaderDAO;

    @Override
    protected GenericDao<CardReader> getDao() {
        return cardReaderDAO;
    }

    /**
     * Supplies the base class's default ordering, ascending by the id property; a new array is
     * built on every call.
     */
    @Override
    protected OrderByCriteria[] getDefaultOrdering() {
        return (new OrderByCriteria[] { new OrderByCriteria("id", OrderByTypes.asc) });
    }
}
