/*
 * Creates a product assignment inside one transaction. It reloads the stored group, checks in
 * memory whether that group already holds the product, attaches the assignment to the group, and
 * saves it. The table's unique constraint on group and product backs up this check.
 */
package de.lorberex.alise.terminalgruppen.pflege;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.repo.ITerminalgruppeProduktzuordnungRepository;
import de.lorberex.alise.db.repo.ITerminalgruppeRepository;
import de.lorberex.alise.exception.AliseUniqueResultException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Legt Terminalgruppen-Produktzuordnungen über die Repositories an; je Gruppe ist ein Produkt nur
 * einmal zugeordnet.
 */
@Service
@Transactional
public class TerminalgruppenProduktzuordnungPflegen implements ITerminalgruppenProduktzuordnungPflegen {

    private static final Logger LOG = LoggerFactory.getLogger(TerminalgruppenProduktzuordnungPflegen.class);

    @Autowired
    private ITerminalgruppeRepository tgRepo;

    @Autowired
    private ITerminalgruppeProduktzuordnungRepository tgpzRepo;

    @Override
    public TerminalgruppeProduktzuordnung anlegen(ITerminalgruppeProduktzuordnung zuordnung)
            throws AliseUniqueResultException {
        // Reloads the group by id, so the check sees the stored assignments rather than those of
        // the group object passed in.
        Terminalgruppe tg = tgRepo.findOne(zuordnung.getTerminalgruppe().getId());
        // Compares product ids. If the group already has product 7, assigning product 7 again
        // throws with the product and group names as message arguments.
        boolean vorhanden = tg.getTerminalgruppeProduktzuordnungen().stream()
                .anyMatch(z -> z.getProdukt().getId().equals(zuordnung.getProdukt().getId()));
        if (vorhanden) {
            throw new AliseUniqueResultException(KEY_SCHON_ZUGEORDNET, zuordnung.getProdukt().getBezeichnung(),
                    tg.getBezeichnung());
        }
        // Attaches the assignment to the managed group before saving, so the group's list includes
        // it within this transaction.
        tg.addTerminalgruppeProduktzuordnung(zuordnung);
        // Uses save without flush, so the insert and any constraint error may only occur when the
        // transaction commits.
        TerminalgruppeProduktzuordnung gespeichert = tgpzRepo.save((TerminalgruppeProduktzuordnung) zuordnung);
        LOG.info("Produkt {} der Terminalgruppe {} zugeordnet", zuordnung.getProdukt().getId(),
                tg.getTerminalGruppeId());
        return gespeichert;
    }
}
