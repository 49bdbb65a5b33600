/*
 * Lists all modules ordered by name as ModulDto objects. The JPQL query runs on the entity manager
 * of the message-configuration DAO.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.client.dto.ModulDto;
import de.lorberex.jaws.dao.MeldungKonfigDao;
import de.lorberex.jaws.model.meldewesen.Modul;
import de.lorberex.jaws.service.ModulService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ModulServiceImpl implements ModulService {

    @Autowired
    private MeldungKonfigDao meldungKonfigDao;

    @Autowired
    private DozerBeanMapper mapper;

    @Override
    public List<ModulDto> getAll() {
        List<ModulDto> dtos = new ArrayList<>();
        // Sorted by name in the query; with no modules the result is an empty list.
        for (Modul modul : meldungKonfigDao.getEm().createQuery("select m from Modul m order by m.name", Modul.class)
                .getResultList()) {
            dtos.add(mapper.map(modul, ModulDto.class));
        }
        return dtos;
    }
}
