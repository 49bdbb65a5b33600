/*
 * Finds a UI text by name and maps it to a UiTextDto.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.client.dto.UiTextDto;
import de.lorberex.jaws.dao.UiTextDao;
import de.lorberex.jaws.model.texte.UiText;
import de.lorberex.jaws.service.UiTextService;

import java.util.List;

import javax.persistence.NoResultException;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UiTextServiceImpl implements UiTextService {

    @Autowired
    private UiTextDao uiTextDao;

    @Autowired
    private DozerBeanMapper mapper;

    @Override
    public UiTextDto findByName(String name) {
        List<UiText> texte = uiTextDao.findByField("name", name);
        if (texte.isEmpty()) {
            // An unknown name throws NoResultException instead of returning null; if the name
            // occurs more than once, the first match is used.
            throw new NoResultException("Kein Text " + name);
        }
        return mapper.map(texte.get(0), UiTextDto.class);
    }
}
