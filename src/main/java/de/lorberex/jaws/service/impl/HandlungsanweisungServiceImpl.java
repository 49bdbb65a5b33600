/*
 * Manages action-instruction configurations under a message configuration, including their mail
 * recipients. The class-level @Transactional runs each public method in one transaction. Updates
 * change the entity returned by konfigDao.findById, with no persist or merge call. createEntity
 * and updateEntity share uebernehmen for name, action, description, confirmation flag and role.
 * Only creation sets the parent message configuration and the resubmission interval.
 * updateWiedervorlage changes that interval on its own.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.client.dto.HandlungsanweisungKonfigDto;
import de.lorberex.jaws.client.dto.MailAnDto;
import de.lorberex.jaws.client.dto.MeldungKonfigDto;
import de.lorberex.jaws.dao.HandlungsanweisungKonfigDao;
import de.lorberex.jaws.dao.MeldungKonfigDao;
import de.lorberex.jaws.dao.RolleDao;
import de.lorberex.jaws.model.meldewesen.HandlungsanweisungKonfig;
import de.lorberex.jaws.model.meldewesen.MailAn;
import de.lorberex.jaws.service.HandlungsanweisungService;

import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class HandlungsanweisungServiceImpl implements HandlungsanweisungService {

    private static final Logger LOGGER = LoggerFactory.getLogger(HandlungsanweisungServiceImpl.class);

    @Autowired
    private HandlungsanweisungKonfigDao konfigDao;

    @Autowired
    private MeldungKonfigDao meldungKonfigDao;

    @Autowired
    private RolleDao rolleDao;

    @Autowired
    private DozerBeanMapper mapper;

    @Override
    public void createEntity(HandlungsanweisungKonfigDto dto) {
        HandlungsanweisungKonfig konfig = new HandlungsanweisungKonfig();
        // The parent is found by the id of the DTO's nested message configuration; a DTO without
        // one throws NullPointerException here.
        konfig.setMeldungKonfig(meldungKonfigDao.findById(dto.getMeldungKonfig().getId()));
        uebernehmen(dto, konfig);
        // The interval is set only on creation; updateEntity leaves it unchanged.
        konfig.setWiedervorlageintervall(dto.getWiedervorlageintervall());
        konfigDao.persist(konfig);
        LOGGER.info("Handlungsanweisung {} zur Meldung {} angelegt", dto.getName(), dto.getMeldungKonfig().getCode());
    }

    @Override
    public boolean isNameUnique(HandlungsanweisungKonfigDto dto, MeldungKonfigDto meldungKonfig) {
        // Returns true when no other configuration under the same message configuration has this
        // name. The DTO's own id is excluded, so saving an unchanged name while editing id 7 still
        // counts as unique. A new DTO with a null id uses -1L, so no row is excluded.
        return konfigDao.getEm().createQuery("select h from HandlungsanweisungKonfig h"
                + " where h.meldungKonfig.id = :konfig and h.name = :name and h.id <> :id", HandlungsanweisungKonfig.class)
                .setParameter("konfig", meldungKonfig.getId()).setParameter("name", dto.getName())
                .setParameter("id", dto.getId() == null ? -1L : dto.getId()).getResultList().isEmpty();
    }

    @Override
    public void updateEntity(HandlungsanweisungKonfigDto dto) {
        // Copies the shared fields onto the loaded entity; its message configuration and interval
        // stay as they are.
        uebernehmen(dto, konfigDao.findById(dto.getId()));
    }

    private void uebernehmen(HandlungsanweisungKonfigDto dto, HandlungsanweisungKonfig konfig) {
        konfig.setName(dto.getName());
        konfig.setHandlung(dto.getHandlung());
        konfig.setBeschreibung(dto.getBeschreibung());
        konfig.setQuittungErforderlich(dto.isQuittungErforderlich());
        // Resolves the role by id into an entity; a DTO without a role clears it.
        konfig.setRolle(dto.getRolle() == null ? null : rolleDao.findById(dto.getRolle().getId()));
    }

    @Override
    public void updateWiedervorlage(HandlungsanweisungKonfigDto dto) {
        konfigDao.findById(dto.getId()).setWiedervorlageintervall(dto.getWiedervorlageintervall());
    }

    @Override
    public void deleteEntity(HandlungsanweisungKonfigDto dto) {
        HandlungsanweisungKonfig konfig = konfigDao.findById(dto.getId());
        // Removes the entity from its parent's in-memory collection before deleting it, so that
        // collection no longer holds the deleted object.
        konfig.getMeldungKonfig().getHandlungsanweisungen().remove(konfig);
        konfigDao.remove(konfig);
        // The name is still readable from the removed object.
        LOGGER.info("Handlungsanweisung {} gelöscht", konfig.getName());
    }

    @Override
    public HandlungsanweisungKonfigDto getKonfigById(Long id) {
        return mapper.map(konfigDao.findById(id), HandlungsanweisungKonfigDto.class);
    }

    @Override
    public boolean isMailExist(HandlungsanweisungKonfigDto dto, String adresse) {
        for (MailAn mail : konfigDao.findById(dto.getId()).getMailAdressen()) {
            if (mail.getAdresse().equalsIgnoreCase(adresse)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addMailAdress(HandlungsanweisungKonfigDto dto, String adresse) {
        HandlungsanweisungKonfig konfig = konfigDao.findById(dto.getId());
        // No persist call here: the new entry is linked to the configuration both ways and added
        // to its collection.
        MailAn mail = new MailAn();
        mail.setAdresse(adresse);
        mail.setHandlungsanweisungKonfig(konfig);
        konfig.getMailAdressen().add(mail);
    }

    @Override
    public void deleteMailAdress(HandlungsanweisungKonfigDto dto, MailAnDto mail) {
        HandlungsanweisungKonfig konfig = konfigDao.findById(dto.getId());
        for (MailAn vorhanden : konfig.getMailAdressen()) {
            // Matches by id; a DTO with a null id matches nothing and nothing is removed.
            if (vorhanden.getId().equals(mail.getId())) {
                konfig.getMailAdressen().remove(vorhanden);
                konfigDao.getEm().remove(vorhanden);
                // Leaving the loop right after removing from the collection being iterated avoids
                // a ConcurrentModificationException on the next step.
                break;
            }
        }
    }
}
