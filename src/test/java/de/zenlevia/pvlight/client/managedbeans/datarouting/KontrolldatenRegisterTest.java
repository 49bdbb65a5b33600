/*
 * Tests the Kontrolldaten register beans against stored headers and records. The list bean is
 * checked for lazy paging and its per-header sent flags, and the details bean for loading, the XML
 * view and forwarding. The resend dialog is run for one or several headers, and deletion is
 * checked. Each test builds its data with kopf, which links every record to the
 * Transaktionsregister row that daten() saves before each test. Organisations and product are
 * saved once, and headers of ORG_GESPERRT carry an organisation with the Sperrschalter set, so
 * their records end up in the locked map.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.ProduktID;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;
import de.lorberex.pvlight.dataaccess.model.register.Kontrolldaten;
import de.lorberex.pvlight.dataaccess.model.register.KontrolldatenKopf;
import de.lorberex.pvlight.dataaccess.model.register.SenderRolle;
import de.lorberex.pvlight.dataaccess.model.register.TransaktionsKennung;
import de.lorberex.pvlight.dataaccess.model.register.Transaktionsregister;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Kontrolldatenregister: Liste, Details, erneutes Senden über den Dialog, TXEBER, Weiterleiten und Löschen.
 */
public class KontrolldatenRegisterTest extends RegisterTestBasis {

    /**
     * Organisation IDs used as KVP IDs of the headers; ORG_GESPERRT is saved with the
     * Sperrschalter set.
     */
    private static final long ORG_OFFEN = 91001;
    private static final long ORG_GESPERRT = 91002;
    /** Produktnummer, nicht die Id des Produkts. */
    private static final long PRODUKT = 91050;

    /**
     * Static because JUnit builds a new instance for every test method; an instance field would
     * save the organisations and the product again before each test.
     */
    private static boolean stammdaten;

    private Transaktionsregister transaktion;

    @Before
    public void daten() {
        if (!stammdaten) {
            speichern(organisation(ORG_OFFEN, false), organisation(ORG_GESPERRT, true), produkt());
            stammdaten = true;
        }
        // Every test gets its own transaction, sent by ORG_OFFEN in role 2, and kopf links all its
        // records to it.
        transaktion = new Transaktionsregister();
        transaktion.setTransaktionIDType(new TransaktionsKennung(ORG_OFFEN, new SenderRolle(2L), 1L));
        speichern(transaktion);
    }

    private static KAOrganisation organisation(long orgId, boolean gesperrt) {
        KAOrganisation org = new KAOrganisation();
        // The long constant is narrowed to the int the entity takes; 91001 and 91002 fit without
        // loss.
        org.setOrganisationsID((int) orgId);
        org.setRolle(2);
        org.setSperrschalter(gesperrt);
        return org;
    }

    private static Produktdaten produkt() {
        Produktdaten produkt = new Produktdaten();
        // The product key is organisation 1000 with number PRODUKT; headers refer to the product
        // only through setProduktNummer(PRODUKT).
        produkt.setProduktId(new ProduktID(1000L, PRODUKT));
        produkt.setMedienart(1L);
        return produkt;
    }

    /** Kopf mit je einem Kontrolldatensatz pro Versandstand; der erste verweist auf ein Monitoring. */
    private KontrolldatenKopf kopf(long kvpId, boolean... versendet) {
        KontrolldatenKopf kopf = new KontrolldatenKopf();
        kopf.setKvpID(kvpId);
        kopf.setBerNummer(7L);
        kopf.setProduktNummer(PRODUKT);
        // The header is saved before its records so that each record can point to a stored header.
        speichern(kopf);
        Monitoring monitoring = speichern(new Monitoring());
        for (boolean v : versendet) {
            Kontrolldaten kd = new Kontrolldaten();
            kd.setKopf(kopf);
            kd.setTransaktion(transaktion);
            kd.setVersendungErfolgt(v);
            kd.setTxEberXml("<TXEBER><BerechtigungNummer>7</BerechtigungNummer></TXEBER>");
            // Each record is added only after it is saved, so the list is empty only for the first
            // flag and only record 0 gets the Monitoring id. With kopf(id, false, false), record 0
            // can be forwarded and record 1 cannot.
            kd.setMonitoringId(kopf.getKontrolldaten().isEmpty() ? monitoring.getId() : null);
            kopf.getKontrolldaten().add(speichern(kd));
        }
        return kopf;
    }

    @Test
    public void koepfeFiltern_sortieren_blaetternUndDetailsOeffnen() {
        KontrolldatenKopf aelter = kopf(ORG_OFFEN, true);
        KontrolldatenKopf neuer = kopf(ORG_OFFEN, true, false);
        KontrolldatenRegisterBean bean = context.getBean(KontrolldatenRegisterBean.class);
        // Sorted by id descending with page size 1, offset 0 holds neuer (created second) and
        // offset 1 holds aelter; the filter value is ORG_OFFEN as a string.
        List<KontrolldatenKopf> seite1 = bean.getLazyModel().load(0, 1, sortierung("id", false), filter("kvpID", "91001"));
        assertEquals(neuer.getId(), seite1.get(0).getId());
        assertEquals(aelter.getId(), bean.getLazyModel().load(1, 1, sortierung("id", false), filter("kvpID", "91001")).get(0).getId());
        // getVersendete maps a header id to its sent state: aelter has only a sent record and
        // gives true, while neuer has one sent and one unsent record and gives false.
        assertTrue(bean.getVersendete().get(aelter.getId()));
        assertFalse(bean.getVersendete().get(neuer.getId()));

        KontrolldatenRegisterDetailsBean details = context.getBean(KontrolldatenRegisterDetailsBean.class);
        // load returns the navigation outcome and keeps the header with both of its records.
        assertEquals("kontrolldatenRegisterDetails", details.load(neuer.getId()));
        assertEquals(2, details.getKopf().getKontrolldaten().size());
    }

    @Test
    public void einen_mehrere_oderAlleKoepfeUeberDenDialogSenden() {
        KontrolldatenKopf offen = kopf(ORG_OFFEN, false, true);
        KontrolldatenKopf gesperrt = kopf(ORG_GESPERRT, false);
        Long erstmalig = offen.getKontrolldaten().get(0).getId();
        KontrolldatenRegisterBean bean = context.getBean(KontrolldatenRegisterBean.class);

        // offen holds [unsent, sent]: the unsent record goes into the initial map and the sent one
        // into the sent map, and nothing is locked because ORG_OFFEN has no Sperrschalter.
        bean.checkTX(offen);
        assertTrue(bean.getShowSendDialog());
        assertEquals(Arrays.asList(erstmalig), Arrays.asList(bean.getInitialMap().keySet().toArray()));
        assertEquals(offen.getKontrolldaten().get(1).getId(), bean.getSentMap().keySet().iterator().next());
        assertTrue(bean.getLockedMap().isEmpty());

        // Header ids separated by spaces with a trailing space, as the page submits them.
        bean.setTx(offen.getId() + " " + gesperrt.getId() + " ");
        bean.checkMultipleTX("true");
        // The only record of gesperrt is locked because its organisation has the Sperrschalter
        // set, and the unsent record of offen is marked in the TXEBER map.
        assertEquals(gesperrt.getKontrolldaten().get(0).getId(), bean.getLockedMap().keySet().iterator().next());
        assertTrue(bean.getTxEberMap().get(erstmalig));

        // With "false" the id string must still hold both header ids, because resendTX works from
        // it next.
        bean.checkMultipleTX("false");
        assertTrue(bean.getTx().contains(offen.getId() + " ") && bean.getTx().contains(gesperrt.getId() + " "));
        bean.setResend(false);
        // After resendTX both dialogs are closed and the resend flag is back to true. The open
        // organisation's record is now stored as sent, and the locked one stays unsent.
        bean.resendTX();
        assertFalse(bean.getShowSendDialog() || bean.getShowErrorDialog());
        assertTrue(bean.getResend());
        assertTrue(laden(Kontrolldaten.class, erstmalig).isVersendungErfolgt());
        assertFalse(laden(Kontrolldaten.class, gesperrt.getKontrolldaten().get(0).getId()).isVersendungErfolgt());
    }

    @Test
    public void txeberAlsXml() {
        KontrolldatenRegisterDetailsBean details = context.getBean(KontrolldatenRegisterDetailsBean.class);
        details.load(kopf(ORG_OFFEN, true).getId());
        // getXml returns the stored TxEberXml, so the BerechtigungNummer 7 set in kopf appears.
        assertTrue(details.getXml(details.getKopf().getKontrolldaten().get(0)).contains("<BerechtigungNummer>7</BerechtigungNummer>"));
    }

    @Test
    public void kontrolldatenWeiterleiten() {
        KontrolldatenKopf kopf = kopf(ORG_OFFEN, false, false);
        KontrolldatenRegisterDetailsBean details = context.getBean(KontrolldatenRegisterDetailsBean.class);
        details.load(kopf.getId());
        details.setKontrolldaten(details.getKopf().getKontrolldaten().get(1));
        // Record 1 has no Monitoring id (see kopf), so forwarding it gives the error. Record 0 has
        // one, so forwarding it succeeds and stores the record as sent.
        details.weiterleiten();
        assertEquals("Eintrag in Monitoring nicht vorhanden", details.getErrorMessage());
        details.setKontrolldaten(details.getKopf().getKontrolldaten().get(0));
        details.weiterleiten();
        assertTrue(details.isShowSuccessMessage());
        assertTrue(laden(Kontrolldaten.class, kopf.getKontrolldaten().get(0).getId()).isVersendungErfolgt());
    }

    @Test
    public void nurVersendeteKoepfeLoeschen() {
        KontrolldatenKopf versendet = kopf(ORG_OFFEN, true, true);
        KontrolldatenKopf teilweise = kopf(ORG_OFFEN, true, false);
        KontrolldatenRegisterBean bean = context.getBean(KontrolldatenRegisterBean.class);
        // A header whose records are all sent is deleted together with its records, and the list
        // outcome is returned. A header with an unsent record raises the error dialog and stays in
        // the database.
        assertEquals("kontrolldatenRegister", bean.delete(versendet));
        bean.delete(teilweise);
        assertTrue(bean.getShowErrorDialog());
        assertEquals("Kontrolldatensatz kann nicht gelöscht werden", bean.getTxError());
        assertNull(laden(KontrolldatenKopf.class, versendet.getId()));
        assertNull(laden(Kontrolldaten.class, versendet.getKontrolldaten().get(1).getId()));
        assertNotNull(laden(KontrolldatenKopf.class, teilweise.getId()));
    }
}
