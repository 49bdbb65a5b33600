/*
 * Creates a terminal group with default product assignments and KVP authorisations, and later
 * realigns one KVP's authorisations in terminal group 1. Setup stores the group, adds one
 * assignment per product of the PV organisation and one authorisation per relevant KVP, and can
 * hand each authorisation to a sender callback. Realigning recomputes, for each assignment of
 * group 1, whether the KVP should be authorised, then adds or deletes to match. Both paths share
 * relevanteKvps and berechtige, and each public call runs in one transaction that rolls back on
 * any exception.
 */
package de.lorberex.alise.terminalgruppen.service;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeBerechtigung;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.model.terminalgruppe.KVPType;
import de.lorberex.alise.db.model.terminalgruppe.TerminalGruppenType;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeBerechtigung;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeID;
import de.lorberex.alise.db.repo.ITerminalgruppeBerechtigungRepository;
import de.lorberex.alise.db.repo.ITerminalgruppeRepository;
import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.factory.IAliseFactory;
import de.lorberex.alise.terminalgruppen.pflege.ITerminalgruppenPflegen;
import de.lorberex.alise.terminalgruppen.pflege.ITerminalgruppenProduktzuordnungPflegen;
import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.jaws.service.ConfigparamCache;
import de.lorberex.pvlight.dataaccess.dao.PVSProdukt;
import de.lorberex.pvlight.dataaccess.dao.repository.OrganisationRepo;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Vorbelegung der Terminalgruppen über die Repositories.
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class TG1Service implements ITG1Service {

    private static final Logger LOG = LoggerFactory.getLogger(TG1Service.class);

    @Autowired
    private ITerminalgruppenPflegen tgPflegen;

    @Autowired
    private ITerminalgruppenProduktzuordnungPflegen zuordnungPflegen;

    @Autowired
    private TerminalGruppenBestand bestand;

    @Autowired
    private ITerminalgruppeRepository tgRepo;

    @Autowired
    private ITerminalgruppeBerechtigungRepository tgbRepo;

    @Autowired
    private OrganisationRepo organisationRepo;

    @Autowired
    private PVSProdukt pvsProdukt;

    @Autowired
    private IAliseFactory factory;

    @Autowired
    private ConfigparamCache confCache;

    @Override
    public void erstelleDefaultKonfiguration(ITerminalgruppe terminalgruppe, int pvId, int kvpRolle,
            Function<ITerminalgruppeBerechtigung, Exception> sender) throws AliseException {
        // The PV id is written into the group's ID before saving, so the group is stored under
        // that organisation.
        terminalgruppe.getTerminalGruppeId().setPvId(pvId);
        ITerminalgruppe tg = tgPflegen.anlegen(terminalgruppe);
        for (Produktdaten produkt : pvsProdukt.getAllProduktdaten()) {
            // Only products of organisation pvId get an assignment. A product with a null
            // organisation ID fails the equals and is skipped.
            if (!Long.valueOf(pvId).equals(produkt.getProduktId().getOrganisationID())) {
                continue;
            }
            ITerminalgruppeProduktzuordnung zuordnung = factory.createTerminalgruppeProduktzuordnung();
            zuordnung.setProdukt(produkt);
            zuordnung.setTerminalgruppe(tg);
            // Default assignments start active and cover all terminals, unlike the inactive ones
            // the product sync in TerminalGruppenBestand creates.
            zuordnung.setTerminalgruppeStatus(true);
            zuordnung.setTerminalgruppeTyp(TerminalGruppenType.ALLE_TERMINALS);
            zuordnung = zuordnungPflegen.anlegen(zuordnung);
            // Each KVP that accepts the product number and is relevant for the PV gets one BKVP
            // authorisation on this assignment.
            for (KAOrganisation kvp : relevanteKvps(produkt, kvpRolle)) {
                ITerminalgruppeBerechtigung berechtigung = berechtige(zuordnung, kvp);
                // Without a sender nothing is sent. A sender reports failure by returning the
                // exception rather than throwing it.
                Exception fehler = sender == null ? null : sender.apply(berechtigung);
                if (fehler != null) {
                    // The wrapped failure leaves the method, so the transaction rolls back the
                    // group, its assignments and every authorisation created so far.
                    throw new AliseException("Die Berechtigung des KVP " + kvp.getOrganisationsID()
                            + " konnte nicht gesendet werden: " + fehler.getMessage(), fehler);
                }
            }
        }
        LOG.info("Terminalgruppe {} mit Vorbelegung angelegt: {} Produktzuordnungen", tg.getTerminalGruppeId(),
                tg.getTerminalgruppeProduktzuordnungen().size());
    }

    @Override
    public void anpassungBerechtigungTG1Konfiguration(Integer organisationsId) throws AliseException {
        // PV id and KVP role come from the cached system parameters. A missing entry makes the
        // unboxing throw NullPointerException.
        int pvId = confCache.getSystemparameterMapInteger().get(ConfigParameterPVLight.sys_pv_org_id.name());
        int kvpRolle = confCache.getSystemparameterMapShort().get(ConfigParameterPVLight.sys_kvp_rolle.name());
        Terminalgruppe tg1 = tgRepo.findOneByTerminalGruppeId(new TerminalgruppeID(1, pvId));
        KAOrganisation kvp = organisationRepo.findOneByOrganisationsIDAndRolle(organisationsId, kvpRolle);
        if (tg1 == null || kvp == null) {
            throw new AliseException("Terminalgruppe 1 oder KVP " + organisationsId + " ist nicht vorhanden.");
        }
        for (ITerminalgruppeProduktzuordnung zuordnung : tg1.getTerminalgruppeProduktzuordnungen()) {
            // This is collected into a separate list, so the loop below can remove from the
            // assignment's own collection while it iterates over the copy.
            List<ITerminalgruppeBerechtigung> vorhanden = zuordnung.getTerminalgruppeBerechtigungen().stream()
                    .filter(b -> kvp.equals(b.getKvp())).collect(Collectors.toList());
            boolean soll = relevanteKvps(zuordnung.getProdukt(), kvpRolle).contains(kvp);
            // A wanted KVP gets an authorisation only if it has none yet, so repeated calls add no
            // duplicates. One that already has it is left as is.
            if (soll && vorhanden.isEmpty()) {
                berechtige(zuordnung, kvp);
            } else if (!soll) {
                // An unwanted KVP loses every authorisation it holds on this assignment, both from
                // the collection and from the repository.
                for (ITerminalgruppeBerechtigung b : vorhanden) {
                    zuordnung.getTerminalgruppeBerechtigungen().remove(b);
                    tgbRepo.delete((TerminalgruppeBerechtigung) b);
                }
            }
        }
        LOG.info("Berechtigungen des KVP {} in Terminalgruppe 1 angepasst", organisationsId);
    }

    /** Die für das PV relevanten KVP, die das Produkt akzeptieren. */
    private List<KAOrganisation> relevanteKvps(Produktdaten produkt, int kvpRolle) {
        // The filter keeps the query's order by organisation ID and drops organisations not
        // flagged as relevant for the PV.
        return bestand.findKvpAkzeptProduktnummer(produkt.getProduktId().getProduktNummer(), kvpRolle).stream()
                .filter(KAOrganisation::isRelevanzPv).collect(Collectors.toList());
    }

    /**
     * Builds a BKVP authorisation, links it to the assignment and saves it. The factory must yield
     * the TerminalgruppeBerechtigung entity class for the cast before saving.
     */
    private ITerminalgruppeBerechtigung berechtige(ITerminalgruppeProduktzuordnung zuordnung, KAOrganisation kvp) {
        ITerminalgruppeBerechtigung berechtigung = factory.createTerminalgruppeBerechtigung();
        berechtigung.setKvp(kvp);
        berechtigung.setKvpTyp(KVPType.BKVP);
        zuordnung.addTerminalgruppeBerechtigung(berechtigung);
        return tgbRepo.save((TerminalgruppeBerechtigung) berechtigung);
    }
}
