/*
 * Stand-in for the ALISE server's provisioning of the action lists to the terminals
 * (IAktionslistenBereitstellen), which runs elsewhere. It logs the call and records what the server
 * would record: a new complete list with the next list number (empty content) and a provisioning
 * status with the current time. A database failure is reported as AliseException.
 */
package de.lorberex.alise.aktionsliste.service;

import de.lorberex.alise.db.model.aktionsliste.Aktionsliste;
import de.lorberex.alise.db.model.aktionsliste.AktionslistenType;
import de.lorberex.alise.db.model.aktionsliste.AktlistbereitstellungStatus;
import de.lorberex.alise.exception.AliseException;
import de.lorberex.pvlight.share.util.JSONUtil;

import java.io.IOException;
import java.util.Calendar;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import vdv.ka.alise._2.TXAMLType;

/**
 * Stellvertreter der Aktionslisten-Bereitstellung des ALISE-Servers.
 */
@Service
public class AktionslistenBereitstellenStandIn implements IAktionslistenBereitstellen {

    private static final Logger LOG = LoggerFactory.getLogger(AktionslistenBereitstellenStandIn.class);

    @PersistenceContext
    private EntityManager em;

    @Autowired
    private PlatformTransactionManager transactionManager;

    @Override
    public void komplettListeAndDifferenzlistenBereitstellen() throws AliseException {
        final byte[] inhalt;
        try {
            inhalt = JSONUtil.fromObjectToZip(new TXAMLType());
        } catch (IOException e) {
            throw new AliseException("Die Aktionsliste konnte nicht erzeugt werden.", e);
        }
        try {
            Long nummer = new TransactionTemplate(transactionManager).execute(status -> {
                Long letzte = em.createQuery("select max(a.amlistenummer) from Aktionsliste a", Long.class)
                        .getSingleResult();
                Calendar jetzt = Calendar.getInstance();
                Aktionsliste liste = new Aktionsliste();
                liste.setListeTyp(AktionslistenType.GESAMTLISTE);
                liste.setAmlistenummer(letzte == null ? 1L : letzte + 1);
                liste.setErstellungszeitpunkt(jetzt);
                liste.setInhalt(inhalt);
                em.persist(liste);
                AktlistbereitstellungStatus bereitstellung = new AktlistbereitstellungStatus();
                bereitstellung.setListenummer(liste);
                bereitstellung.setBereitstellungszeitpunkt(jetzt);
                em.persist(bereitstellung);
                return liste.getAmlistenummer();
            });
            LOG.info("komplettListeAndDifferenzlistenBereitstellen: Liste {} bereitgestellt", nummer);
        } catch (RuntimeException e) {
            LOG.error("komplettListeAndDifferenzlistenBereitstellen gescheitert", e);
            throw new AliseException("Die Aktionslisten konnten nicht bereitgestellt werden.", e);
        }
    }
}
