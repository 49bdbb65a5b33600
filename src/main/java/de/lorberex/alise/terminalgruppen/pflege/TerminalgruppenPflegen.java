/*
 * Saves a new terminal group in one repository call. Because the class is transactional, each call
 * runs inside a Spring transaction.
 */
package de.lorberex.alise.terminalgruppen.pflege;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.repo.ITerminalgruppeRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Legt Terminalgruppen über das Repository an; eine schon vergebene Kennung (Nummer, PV-ID) lehnt die
 * Datenbank ab.
 */
@Service
@Transactional
public class TerminalgruppenPflegen implements ITerminalgruppenPflegen {

    private static final Logger LOG = LoggerFactory.getLogger(TerminalgruppenPflegen.class);

    @Autowired
    private ITerminalgruppeRepository tgRepo;

    @Override
    public Terminalgruppe anlegen(ITerminalgruppe terminalgruppe) {
        // The cast requires the concrete Terminalgruppe entity, such as one from AliseFactory; any
        // other implementation fails with ClassCastException. saveAndFlush writes at once, so a
        // duplicate number and PV id fails inside anlegen.
        Terminalgruppe gespeichert = tgRepo.saveAndFlush((Terminalgruppe) terminalgruppe);
        LOG.info("Terminalgruppe {} angelegt", gespeichert.getTerminalGruppeId());
        return gespeichert;
    }
}
