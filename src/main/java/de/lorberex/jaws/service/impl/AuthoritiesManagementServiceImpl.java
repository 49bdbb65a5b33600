/*
 * A read-only service that maps Recht entities from RechtDao to RechtDto with Dozer, either all of
 * them or one by id.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.client.dto.RechtDto;
import de.lorberex.jaws.dao.RechtDao;
import de.lorberex.jaws.model.benutzerverwaltung.Recht;
import de.lorberex.jaws.service.AuthoritiesManagementService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuthoritiesManagementServiceImpl implements AuthoritiesManagementService {

    @Autowired
    private RechtDao rechtDao;

    @Autowired
    private DozerBeanMapper mapper;

    @Override
    public Collection<RechtDto> allRightsDto() {
        // Builds a new list in DAO order with one DTO per right, so an empty table gives an empty
        // list.
        List<RechtDto> dtos = new ArrayList<>();
        for (Recht recht : rechtDao.findAll()) {
            dtos.add(mapper.map(recht, RechtDto.class));
        }
        return dtos;
    }

    @Override
    public RechtDto getById(Long id) {
        return mapper.map(rechtDao.findById(id), RechtDto.class);
    }
}
