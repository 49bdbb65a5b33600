/*
 * Sets a new limit on one stored Kryptogramm contingent within a transaction. The argument
 * supplies only the id; the stored row is loaded by that id, and its unlimited flag and count are
 * overwritten and saved.
 */
package de.lorberex.pvlight.share.service.impl;

import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.dataaccess.dao.repository.IKryptogrammKeyKontingentRepository;
import de.lorberex.pvlight.dataaccess.model.KryptogrammKeyKontingent;
import de.lorberex.pvlight.share.service.KryptogrammKeyKontingentService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Ändert die Grenze eines Kryptogramm-Kontingents in der Datenbank.
 */
@Service
public class KryptogrammKeyKontingentServiceImpl implements KryptogrammKeyKontingentService {

    private static final Logger LOGGER = LoggerFactory.getLogger(KryptogrammKeyKontingentServiceImpl.class);

    @Autowired
    private IKryptogrammKeyKontingentRepository kontingentRepo;

    /**
     * rollbackFor makes Spring roll back the transaction whenever PVLightException is thrown,
     * whether or not it is a checked exception.
     */
    @Override
    @Transactional(rollbackFor = PVLightException.class)
    public void newKontingentLimit(KryptogrammKeyKontingent kontingent, boolean unbegrenzt, long anzahl)
            throws PVLightException {
        if (kontingent == null || kontingent.getId() == null) {
            throw new PVLightException("Es ist kein Kontingent ausgewählt.");
        }
        // The negative check applies only to a limited contingent: unbegrenzt=true with anzahl=-5
        // passes and stores -5, while false with -5 throws.
        if (!unbegrenzt && anzahl < 0) {
            throw new PVLightException("Das Kontingent darf nicht negativ sein.");
        }
        // Because the row is loaded again by id, all other fields of the passed object, including
        // its count, are ignored. A missing row ends in an exception before anything is written.
        KryptogrammKeyKontingent gespeichert = kontingentRepo.findOne(kontingent.getId());
        if (gespeichert == null) {
            throw new PVLightException("Zum Schlüssel " + kontingent.getId() + " ist kein Kontingent vorhanden.");
        }
        gespeichert.setKontingentUnbegrenzt(unbegrenzt);
        gespeichert.setKontingent(anzahl);
        kontingentRepo.save(gespeichert);
        LOGGER.info("Kontingent {} geändert: unbegrenzt={}, Anzahl={}", kontingent.getId(), unbegrenzt, anzahl);
    }
}
