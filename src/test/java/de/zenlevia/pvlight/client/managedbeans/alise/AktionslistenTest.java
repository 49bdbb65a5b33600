/*
 * Exercises the action-list beans the way the pages call them. It covers full and difference lists
 * with filtering, sorting and paging through their lazy models, and the lookups behind the entries
 * of one opened list. It also checks the fallback texts when a lookup finds nothing, and the path
 * from a request-register row to the difference list sent for it. Test data is saved through the
 * repositories before each bean is fetched from the Spring context, and list contents are stored
 * as zipped JSON via JSONUtil. setUp and tearDown install and remove the faked Faces context
 * around each test.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.lorberex.alise.db.model.Aktionsauftrag;
import de.lorberex.alise.db.model.Aktionslistenanforderungensregister;
import de.lorberex.alise.db.model.aktionsliste.Aktionsliste;
import de.lorberex.alise.db.model.aktionsliste.AktionslistenType;
import de.lorberex.alise.db.model.terminalgruppe.TerminalProduktzuordnung;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeID;
import de.lorberex.alise.db.repo.ITerminalProduktzuordnungRepository;
import de.lorberex.alise.db.repo.ITerminalgruppeRepository;
import de.lorberex.alise.db.repo.aktionsauftragsbestand.IAktionsauftragRepository;
import de.lorberex.alise.db.repo.aktionsliste.AktionslisteRepository;
import de.lorberex.alise.db.repo.aktionsliste.IAktionslistenanforderungsregisterRepository;
import de.lorberex.pvlight.dataaccess.dao.repository.BerechtigungsRegisterRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.OrganisationRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.ProduktdatenRepo;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.lorberex.pvlight.dataaccess.model.ProduktID;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;
import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;
import de.lorberex.pvlight.share.util.JSONUtil;
import de.zenlevia.pvlight.client.FacesKontext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import javax.el.ValueExpression;
import javax.faces.component.html.HtmlCommandLink;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.model.table.SortCriteria;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

import vdv.ka.alise._2.TXALISBERType;
import vdv.ka.alise._2.TXAMDLType;
import vdv.ka.alise._2.TXAMLType;
import vdv.ka.alise._2.TXIDENTAMType;
import vdv.ka.alise._2.TXRLISBERType;
import vdv.ka.alise._2.TerminalGruppeIDType;
import vdv.ka.ion._2.BerechtigungIDType;

/**
 * Gesamt- und Differenzlisten und die Anforderungen der Aktionslisten, wie die Seiten die Beans aufrufen.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class AktionslistenTest {

    /**
     * Beans are fetched from here inside each test rather than injected.
     */
    @Autowired
    private ApplicationContext context;

    @Autowired
    private AktionslisteRepository listenRepo;

    @Autowired
    private IAktionslistenanforderungsregisterRepository anforderungRepo;

    @Autowired
    private ITerminalgruppeRepository tgRepo;

    @Autowired
    private ITerminalProduktzuordnungRepository terminalRepo;

    @Autowired
    private ProduktdatenRepo produktRepo;

    @Autowired
    private OrganisationRepo orgRepo;

    @Autowired
    private BerechtigungsRegisterRepo berRepo;

    @Autowired
    private IAktionsauftragRepository auftragRepo;

    @Before
    public void setUp() {
        FacesKontext.setzen();
    }

    @After
    public void tearDown() {
        FacesKontext.entfernen();
    }

    /**
     * Saves a list of the given type and number, stamped with the current time, with its content
     * converted to zipped JSON. empfaenger may be null for no receiver. Returns the saved entity,
     * whose id and equality later assertions rely on.
     */
    private Aktionsliste liste(AktionslistenType typ, long nummer, Object inhalt, Long empfaenger) throws Exception {
        Aktionsliste liste = new Aktionsliste();
        liste.setListeTyp(typ);
        liste.setAmlistenummer(nummer);
        liste.setErstellungszeitpunkt(Calendar.getInstance());
        liste.setEmpfaengerKvpId(empfaenger);
        liste.setInhalt(JSONUtil.fromObjectToZip(inhalt));
        return listenRepo.save(liste);
    }

    /**
     * Builds the event a command link fires: a real HtmlCommandLink carrying the one attribute the
     * bean reads, e.g. "selectedRow" holding a list.
     */
    private static ActionEvent klick(String attribut, Object wert) {
        HtmlCommandLink link = new HtmlCommandLink();
        link.getAttributes().put(attribut, wert);
        return new ActionEvent(link);
    }

    /**
     * Only getExpressionString is stubbed, since that is all the lazy model is expected to use;
     * "amlistenummer" becomes "#{row.amlistenummer}".
     */
    private static SortCriteria[] sortiert(String feld, boolean aufsteigend) {
        ValueExpression ausdruck = mock(ValueExpression.class);
        when(ausdruck.getExpressionString()).thenReturn("#{row." + feld + "}");
        return new SortCriteria[] {new SortCriteria(ausdruck, aufsteigend)};
    }

    /**
     * Reduces loaded rows to their list numbers so order and content can be compared directly.
     */
    private static List<Long> nummern(List<Aktionsliste> listen) {
        List<Long> nummern = new ArrayList<>();
        listen.forEach(l -> nummern.add(l.getAmlistenummer()));
        return nummern;
    }

    @Test
    public void gesamtUndDifferenzlistenFiltern_sortieren_blaettern() throws Exception {
        // Creates three full lists, 16011 to 16013, and one difference list, 16014. Numbers in the
        // 160xx range keep this test's rows apart from other data.
        for (long nummer = 16011; nummer <= 16013; nummer++) {
            liste(AktionslistenType.GESAMTLISTE, nummer, new TXAMLType(), null);
        }
        liste(AktionslistenType.DIFFERENZLISTE, 16014, new TXAMDLType(), null);
        AktionslistenBean gesamt = context.getBean(AktionslistenBean.class);
        assertEquals("aktionslisten", gesamt.load());
        // The filter "1601" matches all four numbers, but the full-list model must return only
        // full lists. Loading the first page (offset 0, size 2), sorted ascending, gives 16011 and
        // 16012.
        List<Aktionsliste> seite1 = gesamt.getLazyModel().load(0, 2, sortiert("amlistenummer", true),
                Collections.singletonMap("amlistenummer", "1601"));
        // After load, the row count is the filtered total of 3, not the page size of 2.
        assertEquals(3, gesamt.getLazyModel().getRowCount());
        assertEquals(java.util.Arrays.asList(16011L, 16012L), nummern(seite1));
        // The second page starts at row 2 and holds only the remaining list, 16013.
        List<Aktionsliste> seite2 = gesamt.getLazyModel().load(2, 2, sortiert("amlistenummer", true),
                Collections.singletonMap("amlistenummer", "1601"));
        assertEquals(Collections.singletonList(16013L), nummern(seite2));
        AktionsdifferenzlistenBean differenz = context.getBean(AktionsdifferenzlistenBean.class);
        assertEquals("aktionsdifferenzlisten", differenz.load());
        // The same filter on the difference model returns only 16014; an empty SortCriteria array
        // requests no sorting.
        assertEquals(Collections.singletonList(16014L), nummern(differenz.getLazyModel().load(0, 10,
                new SortCriteria[0], Collections.singletonMap("amlistenummer", "1601"))));
    }

    @Test
    public void listeOeffnenZeigtIhreEintraege() throws Exception {
        // Saves every record the entry lookups need. These are terminal group 1602 of PV 1000,
        // terminal 160201, product 1000/1602, and organisation 1602 with role 2. They also include
        // authorization 160299 of KVP 1602, with an order that carries a validity end.
        Terminalgruppe tg = new Terminalgruppe();
        tg.setTerminalGruppeId(new TerminalgruppeID(1602, 1000));
        tg.setBezeichnung("Nordbahnhof");
        tgRepo.save(tg);
        TerminalProduktzuordnung terminal = new TerminalProduktzuordnung();
        terminal.setTerminalId(160201L);
        terminal.setTerminalBezeichnung("Automat Gleis 1");
        terminalRepo.save(terminal);
        Produktdaten produkt = new Produktdaten();
        produkt.setProduktId(new ProduktID(1000L, 1602L));
        produkt.setBezeichnung("Monatskarte");
        produktRepo.save(produkt);
        KAOrganisation bkvp = new KAOrganisation();
        bkvp.setOrganisationsID(1602);
        bkvp.setRolle(2);
        bkvp.setBezeichnung("Stadtwerke");
        orgRepo.save(bkvp);
        BerechtigungIDType berId = new BerechtigungIDType();
        berId.setBerechtigungNummer(160299L);
        berId.setKvpID(1602L);
        BerechtigungRegistriert ber = new BerechtigungRegistriert();
        ber.setBerechtigungID(berId);
        berRepo.save(ber);
        Aktionsauftrag auftrag = new Aktionsauftrag();
        auftrag.setBerechtigter(ber);
        auftrag.setAmaktiongueltigkeitsbis(new GregorianCalendar(2027, Calendar.MARCH, 31));
        auftragRepo.save(auftrag);

        // The first entry's identity points at each record saved above, so every lookup should
        // find a name or value.
        TXIDENTAMType ident = new TXIDENTAMType();
        ident.setBerBerechtigungID(berId);
        TerminalGruppeIDType tgId = new TerminalGruppeIDType();
        tgId.setPvID(1000);
        tgId.setTerminalGruppenNummer(1602);
        ident.setAmTerminalGruppeID(tgId);
        ident.setAmTerminalID(160201L);
        ident.setProdProduktID(new ProduktID(1000L, 1602L));
        ident.setAmAenderungsreferenzID(berId);
        TXALISBERType eintrag = new TXALISBERType();
        eintrag.setTxIdentam(ident);
        // The second entry has an empty identity, so its lookups must fall back to placeholder
        // text or -1.
        TXRLISBERType unbekannt = new TXRLISBERType();
        unbekannt.setTxIdentam(new TXIDENTAMType());
        TXAMLType inhalt = new TXAMLType();
        inhalt.getTxalisberOrTxrlisberOrTxelisber().add(eintrag);
        inhalt.getTxalisberOrTxrlisberOrTxelisber().add(unbekannt);
        // The receiver is the saved organisation's generated id, which getKVPBezeichnung later
        // resolves back to its name.
        Aktionsliste liste = liste(AktionslistenType.GESAMTLISTE, 16021, inhalt, bkvp.getId());

        AktionslistenBean bean = context.getBean(AktionslistenBean.class);
        // The selection is set through a click event, just as the page does it.
        bean.setSelectedRow(klick("selectedRow", liste));
        // Unpacks the selected list's content and returns its entries in order, here two of
        // different types.
        List<Object> eintraege = bean.getTxXLisBerTypes(bean.getSelectedRow().getInhalt());
        assertEquals(2, eintraege.size());
        Object e = eintraege.get(0);
        assertEquals("Nordbahnhof", bean.getTGBezeichnung(e));
        assertEquals("Automat Gleis 1", bean.getTerminalBezeichnung(e));
        assertEquals("Monatskarte", bean.getProduktBezeichnung(e));
        // The BKVP lookup and the receiver lookup on the next line both end at the organisation
        // saved above.
        assertEquals("Stadtwerke", bean.getBKVPBezeichnung(e));
        assertEquals("Stadtwerke", bean.getKVPBezeichnung(bean.getSelectedRow().getEmpfaengerKvpId()));
        // The validity end comes from the order saved for this authorization. The values are
        // compared via getTime because Calendar equality also compares settings such as the time
        // zone.
        assertEquals(new GregorianCalendar(2027, Calendar.MARCH, 31).getTime(), bean.getAmaktiongueltigkeitsbis(e).getTime());
        assertEquals(160299L, bean.getBerechtigungId(e));
        // The change-reference values come from the identity's AenderungsreferenzID, which reuses
        // the same id object: KVP 1602, number 160299.
        assertEquals(1602L, bean.getAmAenderungesreferenz_kvpId(e));
        assertEquals(160299L, bean.getAmAenderungesreferenz_berechtigungnummer(e));
        Object ohneBezug = eintraege.get(1);
        assertEquals("Keine TG Bezeichnung vorhanden", bean.getTGBezeichnung(ohneBezug));
        assertEquals("Keine Terminal Bezeichnung vorhanden", bean.getTerminalBezeichnung(ohneBezug));
        // -1 stands for an authorization number that cannot be read from the entry.
        assertEquals(-1L, bean.getBerechtigungId(ohneBezug));
        // Passing null as the event is accepted, and afterwards the selection is cleared.
        bean.unsetSelectedRow(null);
        assertNull(bean.getSelectedRow());
    }

    @Test
    public void kvpOhneOrganisationZeigtDenErsatztext() {
        // No organisation has id 999999, so both list beans must return the same placeholder text.
        assertEquals("Keine KVP Bezeichnung vorhanden", context.getBean(AktionslistenBean.class).getKVPBezeichnung(999999L));
        assertEquals("Keine KVP Bezeichnung vorhanden",
                context.getBean(AktionsdifferenzlistenBean.class).getKVPBezeichnung(999999L));
    }

    @Test
    public void vonDerAnforderungZurGesendetenListe() throws Exception {
        // Creates one difference list, 16031, and two requests from KVP 16031. One request is
        // answered with that list and a timestamp; the other is open, with neither.
        Aktionsliste liste = liste(AktionslistenType.DIFFERENZLISTE, 16031, new TXAMDLType(), null);
        Aktionslistenanforderungensregister beantwortet = new Aktionslistenanforderungensregister();
        beantwortet.setAnfordererKvpId(16031L);
        beantwortet.setAnforderungszeitpunkt(Calendar.getInstance());
        beantwortet.setAktionslisteid(liste);
        anforderungRepo.save(beantwortet);
        Aktionslistenanforderungensregister offen = new Aktionslistenanforderungensregister();
        offen.setAnfordererKvpId(16031L);
        anforderungRepo.save(offen);

        AktionslistenanforderungenRegisterBean bean = context.getBean(AktionslistenanforderungenRegisterBean.class);
        assertEquals("aktionslistenanforderungenRegister", bean.load());
        // Filtering on the requester text "16031" returns both requests, and the test expects the
        // answered one at index 1.
        List<Aktionslistenanforderungensregister> zeilen = bean.getLazyModel().load(0, 10, new SortCriteria[0],
                Collections.singletonMap("anfordererKvpId", "16031"));
        assertEquals(2, zeilen.size());
        Aktionslistenanforderungensregister zeile = zeilen.get(1);
        assertEquals(beantwortet.getId(), zeile.getId());

        AktionsdifferenzlistenBean differenz = context.getBean(AktionsdifferenzlistenBean.class);
        // Sets the difference bean's selection to the answered list, as the page would before
        // navigating.
        differenz.setSelectedRow(klick("selectedRow", zeile.getAktionslisteid()));
        // Loading with a register row returns the difference-list view id, and the difference bean
        // must then hold exactly the list that answered the request.
        assertEquals("aktionsdifferenzlisten", bean.load(zeile));
        assertEquals(liste, differenz.getSelectedRow());
    }
}
