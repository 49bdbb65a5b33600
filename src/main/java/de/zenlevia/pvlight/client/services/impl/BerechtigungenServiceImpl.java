/*
 * Spring service over the Berechtigungsregister datatable that creates a new
 * BerechtigungRegistriert from a KVP id and an entitlement number, and checks whether an
 * organisation is blocked in a given role. Creation fills the numeric codes with 0, builds both
 * the auxiliary BerHilfsID and the BerechtigungIDType from the same two numbers, and merges the
 * new entity inside a transaction.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.BerechtigungRegistriertDao;
import de.lorberex.pvlight.dataaccess.dao.BerechtigungsregisterDao;
import de.lorberex.pvlight.dataaccess.dao.KAOrganisationDao;
import de.lorberex.pvlight.dataaccess.model.BerHilfsID;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;
import de.lorberex.pvlight.dataaccess.model.register.Berechtigungsregister;
import de.lorberex.pvlight.share.dto.BerechtigungenDto;
import de.zenlevia.pvlight.client.services.BerechtigungenService;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import vdv.ka.ion._2.BerechtigungIDType;

@Service
public class BerechtigungenServiceImpl extends
        GenericDatatableService<BerechtigungenDto, Berechtigungsregister> implements BerechtigungenService {

    @Autowired
    private BerechtigungsregisterDao berechtigungsregisterDao;

    @Autowired
    private BerechtigungRegistriertDao berRegisterDao;

    @Autowired
    private KAOrganisationDao kaoDao;

    protected GenericDao<Berechtigungsregister> getDao() {
        return berechtigungsregisterDao;
    }

    @Override
    @Transactional
    public void createEntityBerechtigungen(Long kvpID, Long berechtigungNummer) {
        BerechtigungRegistriert entity = new BerechtigungRegistriert();
        // With a null id, merge stores the entity as a new row instead of updating an existing
        // one.
        entity.setId(null);
        entity.setBerBezahlArt(0);
        entity.setProdAbrechnungsverfahren(0);
        entity.setProduktNummer(0);
        entity.setSperrStatusTypeCode(0);

        BerHilfsID b = new BerHilfsID();
        // intValue keeps only the low 32 bits, so a number beyond the int range wraps in the
        // auxiliary id, while BerechtigungIDType below keeps the full long.
        b.setBerechtigungsNr(berechtigungNummer.intValue());
        b.setKvpId(kvpID.intValue());
        // Begin and end of the auxiliary id both get the current time, taken by two separate
        // Calendar.getInstance calls.
        b.setGueltigkeitsbeginn(Calendar.getInstance());
        b.setGueltigkeitsende(Calendar.getInstance());
        entity.setBerHilfsID(b);

        BerechtigungIDType ber = new BerechtigungIDType();
        ber.setKvpID(kvpID);
        ber.setBerechtigungNummer(berechtigungNummer);
        entity.setBerechtigungID(ber);

        // GregorianCalendar months are zero-based, so the month argument 0 stands for January.
        GregorianCalendar beginn = new GregorianCalendar(1990, 0, 1);
        entity.setGueltigkeitsBeginn(beginn);

        // merge returns a managed copy that is not used here; the local entity object itself stays
        // detached.
        getDao().getEm().merge(entity);

    }

    @Override
    public boolean isOrgGesperrt(Long orgId, Integer rolle) {
        // Looks up every KAOrganisation entry for the organisation id narrowed to int; an empty
        // list leaves the result false.
        List<KAOrganisation> kaorg = kaoDao.getByOrganizationId(orgId.intValue());
        boolean b = false;
        for (KAOrganisation k : kaorg) {
            // Any entry with the requested role and its block switch set makes the result true,
            // e.g. entries (role 1, set) and (role 2, not set) give true for role 1 and false for
            // role 2; a null rolle never matches.
            if (k.getRolle().equals(rolle) && k.isSperrschalter()) {
                b = true;
            }
        }
        return b;
    }

}
