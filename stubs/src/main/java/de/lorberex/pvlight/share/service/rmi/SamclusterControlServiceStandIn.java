/*
 * Stand-in for the remote backend SamclusterControlService (the SAM-cluster monitoring), which runs
 * elsewhere. It logs each check with the SAMs and card readers that the database holds.
 */
package de.lorberex.pvlight.share.service.rmi;

import de.lorberex.pvlight.dataaccess.dao.repository.CardReaderRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.SamRepo;
import de.lorberex.pvlight.dataaccess.model.samcluster.CardReader;
import de.lorberex.pvlight.dataaccess.model.samcluster.Sam;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stellvertreter des SAM-Cluster-Monitorings: die Prüfung zählt die aktiven (nicht oder erst künftig
 * deaktivierten) SAMs und Kartenleser der Datenbank und protokolliert sie.
 */
@Service
public class SamclusterControlServiceStandIn implements SamclusterControlService {

    private static final Logger LOG = LoggerFactory.getLogger(SamclusterControlServiceStandIn.class);

    @Autowired
    private SamRepo samRepo;

    @Autowired
    private CardReaderRepo cardReaderRepo;

    @Override
    public void checkSamCluster() {
        Calendar jetzt = Calendar.getInstance();
        long sams = samRepo.findAll().stream().filter((Sam s) -> aktiv(s.getDeactivTime(), jetzt)).count();
        long leser = cardReaderRepo.findAll().stream()
                .filter((CardReader c) -> aktiv(c.getDeactivTime(), jetzt)).count();
        LOG.info("checkSamCluster: {} aktive SAMs, {} aktive Kartenleser", sams, leser);
    }

    private static boolean aktiv(Calendar deaktivierung, Calendar jetzt) {
        return deaktivierung == null || deaktivierung.after(jetzt);
    }
}
