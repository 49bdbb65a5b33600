/*
 * Saves two authorisations under KVP 93001 and pages through BerechtigungsRegisterBean's lazy
 * model one row at a time, filtered on that KVP and sorted by authorisation number in descending
 * order. Then it adds status changes to the first authorisation and checks that
 * BerechtigungsRegisterStatusaenderungenBean lists them, and that refreshTable picks up one added
 * later. speichern, sortierung, filter and context are inherited from RegisterTestBasis.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import static org.junit.Assert.assertEquals;

import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;
import de.lorberex.pvlight.dataaccess.model.register.Statusaenderung;

import java.util.List;

import org.junit.Test;

import vdv.ka.ion._2.BerechtigungIDType;

/**
 * Berechtigungsregister: Liste und die Statusänderungen einer Berechtigung.
 */
public class BerechtigungsRegisterTest extends RegisterTestBasis {

    /**
     * Builds the ID from KVP 93001 and the given number and returns the saved entity, whose id the
     * test compares.
     */
    private BerechtigungRegistriert berechtigung(long nummer) {
        BerechtigungIDType id = new BerechtigungIDType();
        id.setKvpID(93001L);
        id.setBerechtigungNummer(nummer);
        BerechtigungRegistriert ber = new BerechtigungRegistriert();
        ber.setBerechtigungID(id);
        return speichern(ber);
    }

    /**
     * The change refers to the authorisation only by its id, so the authorisation must be saved
     * first.
     */
    private void statusaenderung(BerechtigungRegistriert ber, int status) {
        Statusaenderung st = new Statusaenderung();
        st.setBerechtigungRegistriertId(ber.getId());
        st.setBerStatus(status);
        speichern(st);
    }

    @Test
    public void berechtigungenFiltern_sortieren_blaetternUndStatusaenderungenOeffnen() {
        BerechtigungRegistriert erste = berechtigung(11);
        BerechtigungRegistriert zweite = berechtigung(12);
        BerechtigungsRegisterBean bean = context.getBean(BerechtigungsRegisterBean.class);
        assertEquals("berechtigungsRegister", bean.load());
        // Sorted by number in descending order with page size one, page 0 holds number 12 and page
        // 1 holds number 11.
        List<BerechtigungRegistriert> seite1 = bean.getLazyModel().load(0, 1, sortierung("berechtigungID.berechtigungNummer", false),
                filter("berechtigungID.kvpID", "93001"));
        assertEquals(zweite.getId(), seite1.get(0).getId());
        assertEquals(erste.getId(), bean.getLazyModel().load(1, 1, sortierung("berechtigungID.berechtigungNummer", false),
                filter("berechtigungID.kvpID", "93001")).get(0).getId());

        statusaenderung(erste, 1);
        statusaenderung(erste, 7);
        BerechtigungsRegisterStatusaenderungenBean details = context.getBean(BerechtigungsRegisterStatusaenderungenBean.class);
        assertEquals("berechtigungsRegisterStatusaenderungen", details.load(erste.getId()));
        // Two changes were saved before load. The third appears only after refreshTable, at index
        // 2, after the earlier two.
        assertEquals(2, details.getBerechtigung().getStatusaenderungs().size());
        statusaenderung(erste, 5);
        details.refreshTable();
        assertEquals(Integer.valueOf(5), details.getBerechtigung().getStatusaenderungs().get(2).getBerStatus());
    }
}
