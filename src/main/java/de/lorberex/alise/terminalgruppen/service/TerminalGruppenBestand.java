/*
 * Answers queries on terminal groups, their product assignments and KVP authorisations, and keeps
 * one product's assignments in line with a chosen set of groups. The class runs read-only
 * transactions, and only the two writing methods declare their own. findKvpAkzeptProduktnummer
 * finds the KVPs accepting a product through the KOSE configuration, and TG1Service builds its
 * defaults on it. The sync walks every stored group, creates missing assignments, deletes unwanted
 * ones without authorisations and records each outcome in a SyncStatistic.
 */
package de.lorberex.alise.terminalgruppen.service;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.model.terminalgruppe.KVPType;
import de.lorberex.alise.db.model.terminalgruppe.TerminalGruppenType;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeID;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.repo.ITerminalgruppeBerechtigungRepository;
import de.lorberex.alise.db.repo.ITerminalgruppeProduktzuordnungRepository;
import de.lorberex.alise.db.repo.ITerminalgruppeRepository;
import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.exception.AliseProtocolException;
import de.lorberex.alise.exception.AliseUniqueResultException;
import de.lorberex.alise.factory.IAliseFactory;
import de.lorberex.alise.terminalgruppen.pflege.ITerminalgruppenProduktzuordnungPflegen;
import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.jaws.service.ConfigparamCache;
import de.lorberex.pvlight.dataaccess.dao.PVSProdukt;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Bestand der Terminalgruppen auf den ALiSe-Repositories; die Akzeptanz eines Produkts durch einen KVP
 * steht in der KOSE-Konfiguration (Produktnummer leer = alle Produkte).
 */
@Service
@Transactional(readOnly = true)
public class TerminalGruppenBestand implements ITerminalGruppenBestand {

    private static final Logger LOG = LoggerFactory.getLogger(TerminalGruppenBestand.class);

    /** Meldungsschlüssel, wenn eine Zuordnung wegen ihrer Berechtigungen bleibt (Argumente: Produkt, Gruppe). */
    static final String KEY_NICHT_ENTFERNT = "multiTerminalgruppenProduktzuordnung.tgpNotRemoved";

    @PersistenceContext
    private EntityManager em;

    @Autowired
    private ITerminalgruppeRepository tgRepo;

    @Autowired
    private ITerminalgruppeProduktzuordnungRepository tgpzRepo;

    @Autowired
    private ITerminalgruppeBerechtigungRepository tgbRepo;

    @Autowired
    private ITerminalgruppenProduktzuordnungPflegen zuordnungPflegen;

    @Autowired
    private IAliseFactory factory;

    @Autowired
    private PVSProdukt pvsProdukt;

    @Autowired
    private ConfigparamCache confCache;

    @Override
    public Boolean existsTerminalgruppen() {
        return tgRepo.count() > 0;
    }

    @Override
    public Boolean existsTerminalgruppenProduktzuordnung() {
        return tgpzRepo.count() > 0;
    }

    @Override
    public boolean existsTerminalgruppenProduktzuordnung(Produktdaten produkt) {
        return !tgpzRepo.findByProdukt(produkt).isEmpty();
    }

    @Override
    public Boolean existsTerminalgruppenBerechtigung() {
        return tgbRepo.count() > 0;
    }

    @Override
    public boolean existTerminalgruppe(TerminalgruppeID terminalgruppeId) {
        return tgRepo.findOneByTerminalGruppeId(terminalgruppeId) != null;
    }

    @Override
    public Collection<Produktdaten> getRestProduktdatenNotAddedTo(Long terminalgruppeId) {
        // Collects the product IDs already assigned to the group and returns every product whose
        // ID is not among them. For example, products 1, 2 and 3 with 2 assigned yield 1 and 3.
        Set<Long> zugeordnet = tgRepo.findOne(terminalgruppeId).getTerminalgruppeProduktzuordnungen().stream()
                .map(z -> z.getProdukt().getId()).collect(Collectors.toSet());
        return pvsProdukt.getAllProduktdaten().stream().filter(p -> !zugeordnet.contains(p.getId()))
                .collect(Collectors.toList());
    }

    /**
     * The method-level annotation overrides the class's read-only setting, so the insert can
     * write.
     */
    @Override
    @Transactional
    public void addTerminalgruppenProduktzuordnung(ITerminalgruppeProduktzuordnung zuordnung)
            throws AliseUniqueResultException {
        zuordnungPflegen.anlegen(zuordnung);
    }

    @Override
    public Optional<ITerminalgruppe> getTerminalGruppe(Long id) {
        return Optional.ofNullable(tgRepo.findOne(id));
    }

    @Override
    public Optional<ITerminalgruppeProduktzuordnung> getTerminalgruppenProduktzuordnung(Long id) {
        return Optional.ofNullable(tgpzRepo.findOne(id));
    }

    @Override
    public Collection<KAOrganisation> fidAllKvpAkzeptProduktnummer(Long produktNummer) {
        // Reads the KVP role from the cached system parameters and delegates to the query below.
        return findKvpAkzeptProduktnummer(produktNummer,
                confCache.getSystemparameterMapShort().get(ConfigParameterPVLight.sys_kvp_rolle.name()));
    }

    /**
     * Die Organisationen der Rolle, die das Produkt laut KOSE-Konfiguration heute oder künftig
     * akzeptieren, nach Organisations-ID.
     */
    public List<KAOrganisation> findKvpAkzeptProduktnummer(Long produktNummer, int kvpRolle) {
        // Joins each organisation to its KOSE configuration rows by organisation ID and role. A
        // row matches when its product number equals the given one or is null (all products), and
        // when its validity end is missing or not before now, so future configurations count and
        // past ones do not. distinct collapses an organisation with several matching rows, say one
        // for product 42 and one catch-all, into one result.
        return em.createQuery("select distinct o from KAOrganisation o, KoseKonfiguration k"
                + " where k.organisationID = o.organisationsID and k.rolle = o.rolle and o.rolle = :rolle"
                + " and (k.produktId.produktNummer = :nr or k.produktId.produktNummer is null)"
                + " and (k.gueltigkeitsEnde is null or k.gueltigkeitsEnde >= :jetzt)"
                + " order by o.organisationsID", KAOrganisation.class)
                .setParameter("rolle", kvpRolle).setParameter("nr", produktNummer)
                .setParameter("jetzt", Calendar.getInstance()).getResultList();
    }

    @Override
    public Collection<KAOrganisation> getOrgsAccordingToKVPTyp(Collection<KAOrganisation> organisationen,
            KVPType kvpTyp, ITerminalgruppeProduktzuordnung zuordnung) {
        // Without a KVP type the result is empty. Any non-null type gives the same filtering,
        // since the value is only checked for null.
        if (kvpTyp == null) {
            return new ArrayList<>();
        }
        // Reloads the assignment by ID, collects the entity IDs of the KVPs it already authorises
        // and returns the given organisations not among them, in input order. For example,
        // organisations 5, 6 and 7 with 6 authorised yield 5 and 7.
        Set<Long> berechtigt = tgpzRepo.findOne(zuordnung.getTgProduktzuordnungId())
                .getTerminalgruppeBerechtigungen().stream().map(b -> b.getKvp().getId())
                .collect(Collectors.toSet());
        return organisationen.stream().filter(o -> !berechtigt.contains(o.getId())).collect(Collectors.toList());
    }

    @Override
    public Collection<? extends ITerminalgruppeProduktzuordnung> getAllTerminalGruppenProduktzuordnungen(
            Produktdaten produkt) {
        return tgpzRepo.findByProdukt(produkt);
    }

    @Override
    public Collection<Terminalgruppe> getAllTerminalGruppen() {
        return tgRepo.findAll(new Sort("terminalGruppeId.terminalgruppennummer"));
    }

    /**
     * Declares its own writing transaction over the read-only default, so any exception rolls back
     * every creation and deletion of the run.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ISyncStatistic<ITerminalgruppeProduktzuordnung> syncTerminalgruppenProduktzuordnung(Produktdaten produkt,
            Collection<Terminalgruppe> terminalgruppen) throws AliseException {
        if (produkt == null) {
            throw new AliseException("Es ist kein Produkt ausgewählt.");
        }
        // These are the target group IDs. An empty collection means the product should be in no
        // group, so every assignment of it without authorisations is removed.
        Set<Long> soll = terminalgruppen.stream().map(Terminalgruppe::getId).collect(Collectors.toSet());
        SyncStatistic<ITerminalgruppeProduktzuordnung> statistik = new SyncStatistic<>();
        // Walking all stored groups, not just the given ones, is what finds the groups the product
        // should leave. Given IDs with no stored group are ignored.
        for (Terminalgruppe tg : getAllTerminalGruppen()) {
            // The match is by product ID. If a group held the product twice, only the first
            // assignment is considered.
            ITerminalgruppeProduktzuordnung zuordnung = tg.getTerminalgruppeProduktzuordnungen().stream()
                    .filter(z -> z.getProdukt().getId().equals(produkt.getId())).findFirst().orElse(null);
            // Wanted and missing creates an assignment, while unwanted and present removes it or
            // warns. Any other combination changes nothing. For example, with groups 1, 2 and 3,
            // the product in 2 and 3, and target {1, 2}: group 1 gains an assignment, group 3
            // loses one, and group 2 stays.
            if (soll.contains(tg.getId()) && zuordnung == null) {
                ITerminalgruppeProduktzuordnung neu = factory.createTerminalgruppeProduktzuordnung();
                neu.setProdukt(produkt);
                neu.setTerminalgruppe(tg);
                // New assignments start inactive, unlike the active defaults TG1Service creates.
                neu.setTerminalgruppeStatus(false);
                neu.setTerminalgruppeTyp(TerminalGruppenType.ALLE_TERMINALS);
                statistik.getCreatedObjects().add(zuordnungPflegen.anlegen(neu));
            } else if (!soll.contains(tg.getId()) && zuordnung != null) {
                // An assignment still holding authorisations is kept and reported under
                // KEY_NICHT_ENTFERNT with the product and group names, so the sync deletes no
                // assignment that has authorisations.
                if (zuordnung.getTerminalgruppeBerechtigungen().isEmpty()) {
                    tg.removeTerminalgruppeProduktzuordnung(zuordnung);
                    tgpzRepo.delete((TerminalgruppeProduktzuordnung) zuordnung);
                    statistik.getDeletedObjects().add(zuordnung);
                } else {
                    statistik.getWarnings().add(new AliseProtocolException(KEY_NICHT_ENTFERNT,
                            produkt.getBezeichnung(), tg.getBezeichnung()));
                }
            }
        }
        LOG.info("Abgleich Produkt {}: {} angelegt, {} entfernt, {} Hinweise", produkt.getId(),
                statistik.getCreatedObjects().size(), statistik.getDeletedObjects().size(),
                statistik.getWarnings().size());
        return statistik;
    }
}
