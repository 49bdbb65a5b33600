/*
 * Lists, reads, creates, updates and deletes roles with their rights. Create and update share
 * uebernehmen, which replaces the role's rights with the entities found by the DTO's right ids.
 * Deleting first detaches the role from every account and action instruction, then removes it.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.client.dto.RechtDto;
import de.lorberex.jaws.client.dto.RolleDto;
import de.lorberex.jaws.dao.AccountDao;
import de.lorberex.jaws.dao.RechtDao;
import de.lorberex.jaws.dao.RolleDao;
import de.lorberex.jaws.dao.OrderByCriteria;
import de.lorberex.jaws.dao.OrderByTypes;
import de.lorberex.jaws.model.benutzerverwaltung.Account;
import de.lorberex.jaws.model.benutzerverwaltung.Recht;
import de.lorberex.jaws.model.benutzerverwaltung.Rolle;
import de.lorberex.jaws.service.RollenService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class RollenServiceImpl implements RollenService {

    @Autowired
    private RolleDao rolleDao;

    @Autowired
    private RechtDao rechtDao;

    @Autowired
    private AccountDao accountDao;

    @Autowired
    private DozerBeanMapper mapper;

    @Override
    public List<RolleDto> getAll() {
        List<RolleDto> dtos = new ArrayList<>();
        // All roles, sorted by name ascending.
        for (Rolle rolle : rolleDao.findAll(0, -1, new OrderByCriteria[] {new OrderByCriteria("name", OrderByTypes.asc)}, null)) {
            dtos.add(mapper.map(rolle, RolleDto.class));
        }
        return dtos;
    }

    @Override
    public RolleDto getById(Long id) {
        return mapper.map(rolleDao.findById(id), RolleDto.class);
    }

    @Override
    public void createRolle(RolleDto dto) {
        Rolle rolle = new Rolle();
        uebernehmen(dto, rolle);
        rolleDao.persist(rolle);
        // Copies the entity's id into the caller's DTO so the caller can use it.
        dto.setId(rolle.getId());
    }

    @Override
    public void updateRolle(RolleDto dto) {
        // Applies the DTO to the loaded entity with no merge call.
        uebernehmen(dto, rolleDao.findById(dto.getId()));
    }

    private void uebernehmen(RolleDto dto, Rolle rolle) {
        rolle.setName(dto.getName());
        // Builds a new list each time, so rights missing from the DTO are dropped and an empty
        // list clears them all. A null right list throws NullPointerException.
        List<Recht> rechte = new ArrayList<>();
        for (RechtDto recht : dto.getRechte()) {
            rechte.add(rechtDao.findById(recht.getId()));
        }
        rolle.setRechte(rechte);
    }

    @Override
    public void deleteRolle(RolleDto dto) {
        Rolle rolle = rolleDao.findById(dto.getId());
        // Loads every account and removes the role from each account's role collection.
        for (Account account : accountDao.findAll()) {
            account.getRollen().remove(rolle);
        }
        // Handlungsanweisungen und ihre Konfigurationen bleiben, ohne Verweis auf die gelöschte Rolle.
        rolleDao.getEm().createQuery("update HandlungsanweisungKonfig h set h.rolle = null where h.rolle = :rolle")
                .setParameter("rolle", rolle).executeUpdate();
        rolleDao.getEm().createQuery("update Handlungsanweisung h set h.rolle = null where h.rolle = :rolle")
                .setParameter("rolle", rolle).executeUpdate();
        // Runs only after the accounts and both bulk updates have cleared every reference to the
        // role.
        rolleDao.remove(rolle);
    }
}
