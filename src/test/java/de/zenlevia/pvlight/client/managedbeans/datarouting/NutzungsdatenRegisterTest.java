/*
 * Checks header paging in NutzungsdatenRegisterOverviewBean and the listing of one header's usage
 * data in NutzungsdatenRegisterDetailsBean. kopf saves a header for KVP 93501, Berechtigung 1 and
 * the given product number, then one Nutzungsdaten record per terminal number.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import static org.junit.Assert.assertEquals;

import de.lorberex.pvlight.dataaccess.model.register.Nutzungsdaten;
import de.lorberex.pvlight.dataaccess.model.register.NutzungsdatenKopf;

import java.util.List;

import org.junit.Test;

import vdv.ka.ion._2.BerechtigungIDType;

/**
 * Nutzungsdatenregister: Liste der Köpfe und die Nutzungsdaten eines Kopfs.
 */
public class NutzungsdatenRegisterTest extends RegisterTestBasis {

    private NutzungsdatenKopf kopf(long produkt, long... terminals) {
        BerechtigungIDType id = new BerechtigungIDType();
        id.setKvpID(93501L);
        id.setBerechtigungNummer(1L);
        NutzungsdatenKopf kopf = new NutzungsdatenKopf();
        kopf.setBerechtigungID(id);
        kopf.setProduktNummer(produkt);
        speichern(kopf);
        for (long terminal : terminals) {
            Nutzungsdaten daten = new Nutzungsdaten();
            daten.setKopf(kopf);
            daten.setTerminalNummer(terminal);
            speichern(daten);
        }
        return kopf;
    }

    @Test
    public void koepfeFiltern_sortieren_blaetternUndNutzungsdatenOeffnen() {
        NutzungsdatenKopf erster = kopf(20, 501, 502);
        NutzungsdatenKopf zweiter = kopf(10);
        NutzungsdatenRegisterOverviewBean bean = context.getBean(NutzungsdatenRegisterOverviewBean.class);
        // Sorted ascending by product number with page size 1, zweiter (10) is at offset 0 and
        // erster (20) at offset 1.
        List<NutzungsdatenKopf> seite1 = bean.getLazyModel().load(0, 1, sortierung("produktNummer", true),
                filter("berechtigungID.kvpID", "93501"));
        assertEquals(zweiter.getId(), seite1.get(0).getId());
        NutzungsdatenKopf zeile = bean.getLazyModel().load(1, 1, sortierung("produktNummer", true),
                filter("berechtigungID.kvpID", "93501")).get(0);
        assertEquals(erster.getId(), zeile.getId());

        NutzungsdatenRegisterDetailsBean details = context.getBean(NutzungsdatenRegisterDetailsBean.class);
        // load takes the row as the list hands it over and returns the outcome; the two records
        // come back in insertion order, 501 then 502.
        assertEquals("nutzungsdatenRegisterDetails", details.load(zeile));
        assertEquals(2, details.getNutzungsdaten().size());
        assertEquals(Long.valueOf(502), details.getNutzungsdaten().get(1).getTerminalNummer());
    }
}
