/*
 * Spring service that lists every role by delegating to RolleDao.findAll.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.RolleDao;
import de.lorberex.jaws.model.benutzerverwaltung.Rolle;
import de.zenlevia.pvlight.client.services.BenutzerService;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BenutzerServiceImpl implements BenutzerService {

    @Autowired
    private RolleDao rolleDao;

    /**
     * Spring's Transactional annotation makes the DAO call run inside a transaction opened for
     * this method.
     */
    @Override
    @Transactional
    public Collection<Rolle> getAlleRollen() {
        return rolleDao.findAll();
    }

}
