/*
 * Raises messages from the configuration for a code. Each configured action instruction is copied
 * into the message, and an open receipt is added wherever confirmation is required. confirm
 * completes one instruction's receipt, then recomputes the message's confirmed flag through
 * alleQuittiert. deleteOldMessages removes confirmed messages older than the configured retention
 * days. Apart from loadMessageDto, the query methods return entities rather than DTOs.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.client.dto.AccountDto;
import de.lorberex.jaws.client.dto.MeldungDto;
import de.lorberex.jaws.client.dto.QuittungDto;
import de.lorberex.jaws.dao.AccountDao;
import de.lorberex.jaws.dao.MeldungDao;
import de.lorberex.jaws.model.meldewesen.Handlungsanweisung;
import de.lorberex.jaws.model.meldewesen.HandlungsanweisungKonfig;
import de.lorberex.jaws.model.meldewesen.Meldung;
import de.lorberex.jaws.model.meldewesen.MeldungKonfig;
import de.lorberex.jaws.model.meldewesen.Quittung;
import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.jaws.service.DeleteMessageException;
import de.lorberex.jaws.service.MessageService;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Legt Meldungen aus ihrer Konfiguration an (mit den konfigurierten Handlungsanweisungen; eine
 * erforderliche Quittung wird offen angelegt), quittiert und löscht sie.
 */
@Service
@Transactional
public class MessageServiceImpl implements MessageService {

    private static final Logger LOGGER = LoggerFactory.getLogger(MessageServiceImpl.class);

    /** Tage, nach denen quittierte Meldungen gelöscht werden. */
    static final String AUFBEWAHRUNG_TAGE = "ms_meldungen_aufbewahrung_tage";

    @Autowired
    private MeldungDao meldungDao;

    @Autowired
    private AccountDao accountDao;

    @Autowired
    private ConfigurationService configurationService;

    @Autowired
    private DozerBeanMapper mapper;

    @Override
    public void message(int code) {
        // Raises the message with no reference and no error text.
        message(code, null, null);
    }

    @Override
    public void message(int code, String referenz, String fehlertext) {
        // Uses a result list instead of getSingleResult, so an unknown code is logged rather than
        // thrown. If several configurations share a code, the first of the unordered list is used.
        List<MeldungKonfig> konfigs = meldungDao.getEm()
                .createQuery("select k from MeldungKonfig k where k.code = :code", MeldungKonfig.class)
                .setParameter("code", code).getResultList();
        if (konfigs.isEmpty()) {
            LOGGER.error("Keine Meldungskonfiguration zum Code {}: {} {}", code, referenz, fehlertext);
            // Nothing is created and the caller gets no signal beyond the log entry.
            return;
        }
        Meldung meldung = new Meldung();
        meldung.setZeitstempel(new Date());
        meldung.setMeldungKonf(konfigs.get(0));
        meldung.setReferenz(referenz);
        meldung.setFehlertext(fehlertext);
        // Copies values from each configuration, so later edits to the configuration do not change
        // messages already raised. The role is the same entity reference.
        for (HandlungsanweisungKonfig konfig : konfigs.get(0).getHandlungsanweisungen()) {
            Handlungsanweisung anweisung = new Handlungsanweisung();
            anweisung.setMeldung(meldung);
            anweisung.setName(konfig.getName());
            anweisung.setHandlung(konfig.getHandlung());
            anweisung.setBeschreibung(konfig.getBeschreibung());
            anweisung.setRolle(konfig.getRolle());
            anweisung.setQuittungErforderlich(konfig.isQuittungErforderlich());
            // The receipt is created without setting quittiert and is reachable from both the
            // message and the instruction.
            if (konfig.isQuittungErforderlich()) {
                Quittung offen = new Quittung();
                offen.setMeldung(meldung);
                offen.setHandlungsanweisung(anweisung);
                anweisung.setQuittung(offen);
            }
            meldung.getHandlungsanweisungen().add(anweisung);
        }
        // A single persist of the message.
        meldungDao.persist(meldung);
        LOGGER.warn("Meldung {} ({}) ausgelöst: {} {}", code, konfigs.get(0).getName(), referenz, fehlertext);
    }

    @Override
    public MeldungDto loadMessageDto(Long id) {
        return mapper.map(meldungDao.findById(id), MeldungDto.class);
    }

    @Override
    public void confirm(MeldungDto meldungDto, QuittungDto quittungDto, AccountDto account) {
        Meldung meldung = meldungDao.findById(meldungDto.getId());
        Handlungsanweisung anweisung = meldungDao.getEm().find(Handlungsanweisung.class,
                quittungDto.getHandlungsanweisung().getId());
        Quittung quittung = anweisung.getQuittung();
        // An instruction without a receipt, for example one not requiring confirmation, gets a new
        // receipt here. It is linked both ways and persisted explicitly.
        if (quittung == null) {
            quittung = new Quittung();
            quittung.setMeldung(meldung);
            quittung.setHandlungsanweisung(anweisung);
            anweisung.setQuittung(quittung);
            meldungDao.getEm().persist(quittung);
        }
        quittung.setQuittiert(true);
        quittung.setZeitstempel(new Date());
        quittung.setBemerkung(quittungDto.getBemerkung());
        quittung.setAccount(accountDao.findById(account.getId()));
        // Recomputed after every confirmation. With two instructions that require confirmation,
        // confirming the first leaves it false and confirming the second sets it true.
        meldung.setConfirmed(alleQuittiert(meldung));
        LOGGER.info("Handlungsanweisung {} der Meldung {} quittiert von {}", anweisung.getId(), meldung.getId(),
                account.getUsername());
    }

    /**
     * Quittiert ist eine Meldung, wenn jede Handlungsanweisung mit erforderlicher Quittung quittiert ist.
     */
    private static boolean alleQuittiert(Meldung meldung) {
        // Instructions that do not require confirmation are ignored, and a message without
        // instructions counts as confirmed because the loop never returns false.
        for (Handlungsanweisung anweisung : meldung.getHandlungsanweisungen()) {
            if (anweisung.isQuittungErforderlich()
                    && (anweisung.getQuittung() == null || !anweisung.getQuittung().isQuittiert())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<Meldung> allUnconfirmedMessages() {
        // Unconfirmed messages as entities, ordered by id ascending.
        return meldungDao.getEm().createQuery("select m from Meldung m where m.confirmed = false order by m.id",
                Meldung.class).getResultList();
    }

    @Override
    public void deleteOldMessages() {
        // The cutoff is now minus the configured days, e.g. 30 days means 30 × 86,400,000 ms
        // before now. zeitstempel is the time the message was raised, not when it was confirmed. A
        // value of 0 puts the cutoff at now, so every confirmed message is removed.
        Date grenze = new Date(System.currentTimeMillis()
                - TimeUnit.DAYS.toMillis(configurationService.getAsInt(AUFBEWAHRUNG_TAGE)));
        List<Meldung> alte = meldungDao.getEm()
                .createQuery("select m from Meldung m where m.confirmed = true and m.zeitstempel < :grenze",
                        Meldung.class)
                .setParameter("grenze", grenze).getResultList();
        for (Meldung meldung : alte) {
            // Removes each message one at a time through the DAO.
            meldungDao.remove(meldung);
        }
        LOGGER.info("{} quittierte Meldungen vor {} gelöscht", alte.size(), grenze);
    }

    @Override
    public List<Meldung> datesForRange(Date datumBis) {
        // All messages raised at or before datumBis, with no lower bound, ordered by id.
        return meldungDao.getEm()
                .createQuery("select m from Meldung m where m.zeitstempel <= :bis order by m.id", Meldung.class)
                .setParameter("bis", datumBis).getResultList();
    }

    @Override
    public void delete(Long id) throws DeleteMessageException {
        Meldung meldung = meldungDao.findById(id);
        // An id for which findById yields null becomes a checked DeleteMessageException instead of
        // a failed remove.
        if (meldung == null) {
            throw new DeleteMessageException("Die Meldung ist nicht vorhanden.");
        }
        meldungDao.remove(meldung);
    }
}
