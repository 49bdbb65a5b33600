/*
 * Serves product master data as DTOs for datatable screens and adds lookups used around them.
 * Inherited datatable operations use the DAO returned by getDao. The product-specific methods call
 * ProduktdatenDao and TransaktionRegistriertDao directly, and entities are turned into DTOs with
 * Dozer.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao2;
import de.lorberex.jaws.service.impl.GenericDatatableService2;
import de.lorberex.pvlight.dataaccess.dao.NutzungsregisterDao;
import de.lorberex.pvlight.dataaccess.dao.ProduktdatenDao;
import de.lorberex.pvlight.dataaccess.dao.TransaktionRegistriertDao;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;
import de.lorberex.pvlight.share.dto.ProduktdatenDto;
import de.zenlevia.pvlight.client.services.ProduktdatenService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProduktdatenServiceImpl extends GenericDatatableService2<ProduktdatenDto, Produktdaten> implements
        ProduktdatenService {
    @Autowired
    private ProduktdatenDao produktdatenDao;
    
    @Autowired
    private NutzungsregisterDao nutzungsregisterDao;
    
    @Autowired
    private TransaktionRegistriertDao transaktionRegistriertDao;
    
    @Autowired
    private DozerBeanMapper dozerMapper;

    @Override
    public boolean isUnique(ProduktdatenDto dto) {
        // The DTO's own id goes to the DAO along with organisation ID, product number and medium,
        // and the DAO decides uniqueness from these four values.
        return produktdatenDao.checkUnique(dto.getId(),
                dto.getProduktId().getOrganisationID(),
                dto.getProduktId().getProduktNummer(),
                dto.getMedienart());
    }

    @Override
    protected GenericDao2<Produktdaten> getDao() {
        return produktdatenDao;
    }

    @Override
    public Map<String, Long> getProdukte() {
        // LinkedHashMap keeps insertion order, so the "- Alle -" entry with value 0 stays first
        // and the products follow in sorted order.
        Map<String, Long> produkte = new LinkedHashMap<String, Long>();
        produkte.put("- Alle -", 0l);
        // The entities are copied into a new list so that sorting does not reorder the collection
        // returned by getAllEntities.
        List<ProduktdatenDto> list = new ArrayList<ProduktdatenDto>(getAllEntities());
        Collections.sort(list, new Comparator<ProduktdatenDto>() {
            @Override
            public int compare(ProduktdatenDto o1, ProduktdatenDto o2) {
                // Products are sorted ascending by product number, so numbers 12, 3 and 7 come out
                // as 3, 7, 12.
                return o1.getProduktId().getProduktNummer().compareTo(o2.getProduktId().getProduktNummer());
            }            
        });
        for (ProduktdatenDto produkt : list) {
            // The DTO's toString text is the key. If two products print the same, the later one
            // replaces the value, but the key keeps its first position.
            produkte.put(produkt.toString(), produkt.getProduktId().getProduktNummer());
        }
        return produkte;
    }
    
    @Override
    public ProduktdatenDto getProdukt(Long id) {
        Produktdaten entity = produktdatenDao.findById(id);
        if (entity != null)
            return dozerMapper.map(entity, ProduktdatenDto.class);
        return null;
    }
    
    @Override
    public void delete(Long id) {
        Produktdaten entity = produktdatenDao.findById(id);
        produktdatenDao.remove(entity);
    }
    
    @Override
    public boolean checkCanDelete(Produktdaten produktdaten) {
        // Deletion is allowed only when the count of registered transactions for this product
        // number is exactly zero.
        return (transaktionRegistriertDao.countByProdukt(produktdaten.getProduktId().getProduktNummer()) == 0);
    }
}
