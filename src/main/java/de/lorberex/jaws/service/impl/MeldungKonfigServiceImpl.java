/*
 * Read-only lookups of message configurations, each mapped to a MeldungKonfigDto with Dozer. It
 * finds all configurations, one by its code, or those of a module by the module's name. The list
 * methods share toDtos.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.client.dto.MeldungKonfigDto;
import de.lorberex.jaws.dao.MeldungKonfigDao;
import de.lorberex.jaws.model.meldewesen.MeldungKonfig;
import de.lorberex.jaws.service.MeldungKonfigService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class MeldungKonfigServiceImpl implements MeldungKonfigService {

    @Autowired
    private MeldungKonfigDao meldungKonfigDao;

    @Autowired
    private DozerBeanMapper mapper;

    @Override
    public List<MeldungKonfigDto> getAll() {
        return toDtos(meldungKonfigDao.findAll());
    }

    @Override
    public MeldungKonfigDto getByCode(Integer code) {
        // getSingleResult throws NoResultException when no configuration has the code and
        // NonUniqueResultException when several do.
        return mapper.map(meldungKonfigDao.getEm()
                .createQuery("select k from MeldungKonfig k where k.code = :code", MeldungKonfig.class)
                .setParameter("code", code).getSingleResult(), MeldungKonfigDto.class);
    }

    @Override
    public List<MeldungKonfigDto> getByModule(String moduleName) {
        // Matches through the modul association by module name; an unknown name gives an empty
        // list.
        return toDtos(meldungKonfigDao.getEm()
                .createQuery("select k from MeldungKonfig k where k.modul.name = :name", MeldungKonfig.class)
                .setParameter("name", moduleName).getResultList());
    }

    private List<MeldungKonfigDto> toDtos(List<MeldungKonfig> konfigs) {
        // Keeps the order of the input list.
        List<MeldungKonfigDto> dtos = new ArrayList<>();
        for (MeldungKonfig konfig : konfigs) {
            dtos.add(mapper.map(konfig, MeldungKonfigDto.class));
        }
        return dtos;
    }
}
