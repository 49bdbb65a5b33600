package de.zenlevia.pvlight.client.managedbeans.alise;

import de.lorberex.alise.client.managedbean.customizing.AktionslisteSpezifikation;
import de.lorberex.alise.db.model.Aktionsauftrag;
import de.lorberex.alise.db.model.aktionsliste.Aktionsliste;
import de.lorberex.alise.db.model.aktionsliste.AktionslistenType;
import de.lorberex.alise.db.model.terminalgruppe.TerminalProduktzuordnung;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeID;
import de.lorberex.alise.db.repo.ITerminalProduktzuordnungRepository;
import de.lorberex.alise.db.repo.ITerminalgruppeRepository;
import de.lorberex.alise.db.repo.aktionsauftragsbestand.IAktionsauftragRepository;
import de.lorberex.alise.db.repo.aktionsliste.AktionslisteRepository;
import de.lorberex.pvlight.dataaccess.dao.repository.BerechtigungsRegisterRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.OrganisationRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.ProduktdatenRepo;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;
import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;
import de.lorberex.pvlight.share.util.JSONUtil;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.NoSuchElementException;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;
import javax.transaction.Transactional;

import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Component;

import vdv.ka.alise._2.TXALISBERType;
import vdv.ka.alise._2.TXAMDLType;
import vdv.ka.alise._2.TXELISBERType;
import vdv.ka.alise._2.TXIDENTAMType;
import vdv.ka.alise._2.TXRLISBERType;
import vdv.ka.alise._2.TerminalGruppeIDType;
import vdv.ka.common._2.KommunikationsParterRolle;

/**
 * ManagedBean für die Ansicht der Aktionsdifferenzlisten.
 */
@Component
@Scope("session")
public class AktionsdifferenzlistenBean {

    private static final String VIEW_NAME = "aktionsdifferenzlisten";
    private static final Logger LOGGER = LoggerFactory.getLogger(AktionslistenBean.class);

    private LazyDataModel<Aktionsliste> lazyModel;
    private Object obj = null;

    @Autowired
    private AktionslisteRepository alRepo;
    private Aktionsliste al;
    @Autowired
    private ITerminalgruppeRepository tgRepo;
    private Terminalgruppe tg;
    @Autowired
    private ITerminalProduktzuordnungRepository tRepo;
    private TerminalProduktzuordnung terminal;
    @Autowired
    private ProduktdatenRepo prodRepo;
    private Produktdaten produkt;
    @Autowired
    private OrganisationRepo orgRepo;
    private KAOrganisation bkvpOrganisation;
    @Autowired
    private IAktionsauftragRepository aaRepo;
    private Aktionsauftrag aa;
    @Autowired
    private BerechtigungsRegisterRepo berRepo;
    private BerechtigungRegistriert ber;
    private AktionslistenType listenType;
    private Aktionsliste selectedRow;
    private String editorField = "";

    @PostConstruct
    protected void init() {
        // The selection starts empty for each new session.
        selectedRow = null;
        // alRepo must implement JpaSpecificationExecutor for this cast to succeed when the bean is
        // created.
        this.lazyModel = new IcefacesSpringDataLazyModel<Aktionsliste>((JpaSpecificationExecutor) this.alRepo, new AktionslisteSpezifikation("id", true, AktionslistenType.DIFFERENZLISTE));
    }

    /**
     * Leere Aktion, lädt nichts vor.
     * @param event mögliches Event, parameter komplet optional
     */
    @Transactional
    public void load(ActionEvent event) {
    }

    public Aktionsliste getAl() {
        return al;
    }

    public void setAl(Aktionsliste al) {
        this.al = al;
    }

    @Transactional
    public String load() {
        // Returns the navigation outcome for the differences list view.
        return VIEW_NAME;
    }

    /**
     * <b>Get Methode</b>
     * @return Ruft den lazyModel Wert für ein Aktionsliste Bean Objekt ab.
     */
    public LazyDataModel<Aktionsliste> getLazyModel() {
        return lazyModel;
    }

    /**
     * <b>Set Methode</b>
     * Setze den lazyModel Wert für ein Aktionsliste Bean Objekt.
     * @param lazyModel
     */
    public void setLazyModel(LazyDataModel<Aktionsliste> lazyModel) {
        this.lazyModel = lazyModel;
    }

    /**
     * aktualisiert alle DTOs
     */
    public void refreshDtos(ActionEvent event) {
        this.getLazyModel();
    }

    /**
     * Funktion liefert die Bezeichnung der Organisation zur übergebenen KVP-Id.
     * @param empfengerKvpId
     * @return String bezeichnung
     */
    public String getKVPBezeichnung(Long empfengerKvpId) {
        // Without a stored organisation the fallback text is shown, as in the row helpers.
        KAOrganisation org = orgRepo.findOne(empfengerKvpId);
        return org != null ? org.getBezeichnung() : "Keine KVP Bezeichnung vorhanden";
    }

    /**
     * Funktion liefert über das TXIDENTAMType Objekt welches aus dem json bzw zip Data extrahiert wird das Gültigkeitsende der Aktion.
     * @param o
     * @return Calendar gültig bis
     */
    public Calendar getAmaktiongueltigkeitsbis(Object o) {
        try {
            TXIDENTAMType txalisber = getTxidentamType(o);
            // The looked-up order is also kept in field aa, so it holds the order of the last row
            // evaluated.
            this.aa = aaRepo.findOneByBerechtigter_berechtigungID(txalisber.getBerBerechtigungID());
            return aa.getAmaktiongueltigkeitsbis();
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            // Fallback instead of null, so the view always gets a Calendar. The arguments are year
            // 0, month 0 (January), day 0, and the lenient calendar normalises day 0 to the last
            // day of the previous month, giving a date far in the past. Every failure, including a
            // missing order, ends here.
            return new GregorianCalendar(0,0,0);
        }
    }

    /**
     * Funktion liefert über das TXIDENTAMType Objekt welches aus dem json bzw zip Data extrahiert wird die BerechtigungsId als long.
     * @param o
     * @return long id
     */
    public long getBerechtigungId(Object o) {
        try {
            TXIDENTAMType txalisber = getTxidentamType(o);
            return txalisber.getBerBerechtigungID().getBerechtigungNummer();
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            // -1 marks a failed lookup. The same value is returned for every error, so it cannot
            // tell a missing id from an unsupported entry type.
            return -1;
        }
    }

    /**
     * Funktion liefert über das TXIDENTAMType Objekt welches aus dem json bzw zip Data extrahiert wird die Bezeichnung der Terminalgruppe.
     * @param o
     * @return String bezeichnung
     */
    public String getTGBezeichnung(Object o) {
        try {
            TXIDENTAMType txalisber = getTxidentamType(o);
            TerminalGruppeIDType amTerminalGruppeID = txalisber.getAmTerminalGruppeID();
            // intValue keeps only the low 32 bits, so ids beyond the int range wrap instead of
            // failing.
            int pvId = Long.valueOf(amTerminalGruppeID.getPvID()).intValue();
            int terminalgruppennummer = Long.valueOf(amTerminalGruppeID.getTerminalGruppenNummer()).intValue();
            TerminalgruppeID terminalgruppeID = new TerminalgruppeID(terminalgruppennummer, pvId);
            // The composite key takes the group number first, then the PV id.
            tg = tgRepo.findOneByTerminalGruppeId(terminalgruppeID);
            return tg.getBezeichnung();
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            return "Keine TG Bezeichnung vorhanden";
        }
    }

    /**
     * Funktion liefert über das TXIDENTAMType Objekt welches aus dem json bzw zip Data extrahiert wird die Bezeichnung des Terminals.
     * @param o
     * @return String bezeichnung
     */
    public String getTerminalBezeichnung(Object o) {
        try {
            TXIDENTAMType txalisber = getTxidentamType(o);
            terminal = tRepo.findOnByTerminalId(txalisber.getAmTerminalID());
            return terminal.getTerminalBezeichnung();
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            return "Keine Terminal Bezeichnung vorhanden";
        }
    }

    /**
     * Funktion liefert über das TXIDENTAMType Objekt welches aus dem json bzw zip Data extrahiert wird die KVP-Id der Änderungsreferenz.
     * @param o
     * @return long KVP-Id der Änderungsreferenz
     */
    public long getAmAenderungesreferenz_kvpId(Object o) {
        try {
            TXIDENTAMType txalisber = getTxidentamType(o);
            return txalisber.getAmAenderungsreferenzID().getKvpID();
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            return -1;
        }
    }

    /**
     * Funktion liefert über das TXIDENTAMType Objekt welches aus dem json bzw zip Data extrahiert wird die Berechtigungsnummer der Änderungsreferenz.
     * @param o
     * @return long Berechtigungsnummer der Änderungsreferenz
     */
    public long getAmAenderungesreferenz_berechtigungnummer(Object o) {
        try {
            TXIDENTAMType txalisber = getTxidentamType(o);
            return txalisber.getAmAenderungsreferenzID().getBerechtigungNummer();
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            return -1;
        }
    }

    /**
     * Funktion liefert über das TXIDENTAMType Objekt welches aus dem json bzw zip Data extrahiert wird die Bezeichnung des Produktes.
     * @param o
     * @return String bezeichnung des Produktes
     */
    public String getProduktBezeichnung(Object o) {
        try {
            TXIDENTAMType txalisber = getTxidentamType(o);
            produkt = prodRepo.findOneByProduktId(txalisber.getProdProduktID());
            return produkt.getBezeichnung();
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            return "Keine Produkt Bezeichnung vorhanden";
        }
    }

    /**
     * Funktion liefert über das TXIDENTAMType Objekt welches aus dem json bzw zip Data extrahiert wird den BKVP als String
     * @param o
     * @return String bezeichnung
     */
    public String getBKVPBezeichnung(Object o) {
        try {
            TXIDENTAMType txalisber = getTxidentamType(o);
            // The same narrowing to int applies here. Organisations are looked up by id together
            // with the numeric value of role VALUE_2, so an id registered under another role
            // yields the fallback text.
            int bkvpID = Long.valueOf(txalisber.getBerBerechtigungID().getKvpID()).intValue();
            int rolle = Long.valueOf(KommunikationsParterRolle.VALUE_2.value()).intValue();
            bkvpOrganisation = orgRepo.findOneByOrganisationsIDAndRolle(bkvpID, rolle);
            return bkvpOrganisation.getBezeichnung();
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            return "Keine BKVP Bezeichnung vorhanden";
        }
    }

    /**
     * Only the first entry of the decompressed list is used. An empty list throws
     * NoSuchElementException, and so does a first entry of an unknown type.
     */
    private TXIDENTAMType getFirstTxIdentam(byte[] gzipJsonData) throws NoSuchElementException, IOException {
        List<Object> liste = getTxalisberType(gzipJsonData);
        if (!liste.isEmpty())
            return getTxidentamType(liste.get(0));
        throw new NoSuchElementException();
    }

    /**
     * Accepts only the three list entry types. Any other object, including null, throws
     * NoSuchElementException, which the getters above turn into their fallback values.
     */
    private TXIDENTAMType getTxidentamType(Object o) throws NoSuchElementException {
        if (o instanceof TXALISBERType) {
            return ((TXALISBERType) o).getTxIdentam();
        } else if (o instanceof TXRLISBERType) {
            return ((TXRLISBERType) o).getTxIdentam();
        } else if (o instanceof TXELISBERType) {
            return ((TXELISBERType) o).getTxIdentam();
        } else {
            throw new NoSuchElementException();
        }
    }

    private List<Object> getTxalisberType(byte[] gzipJsonData) throws IOException {
        // Errors while reading the compressed payload surface as IOException to the caller.
        TXAMDLType txObj = JSONUtil.fromZipToObject(gzipJsonData);
        return txObj.getTxalisberOrTxrlisberOrTxelisber();
    }

    public List<Object> getTxXLisBerTypes(byte[] gzipJsonData) throws IOException {
        return getTxalisberType(gzipJsonData);
    }

    public void setSelectedRow(ActionEvent e) {
        // The component must carry a selectedRow attribute of type Aktionsliste. Null or any other
        // value throws IllegalArgumentException and leaves the selection unchanged.
        final Object o = e.getComponent().getAttributes().get("selectedRow");
        if (o instanceof Aktionsliste) {
            this.selectedRow = (Aktionsliste) o;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public Aktionsliste getSelectedRow() {
        return this.selectedRow;
    }

    public void unsetSelectedRow(ActionEvent e) {
        this.selectedRow = null;
    }

    /**
     * Null or any other type yields false.
     */
    public boolean isDifferenzListe(final AktionslistenType listeTyp) {
        return AktionslistenType.DIFFERENZLISTE.equals(listeTyp);
    }

    public Aktionsliste editAction() {
        // Clears the selection. The null outcome keeps JSF on the current view.
        selectedRow = null;
        return null;
    }

    /**
     * <b>Get Methode</b>
     * @return Ruft den editorField Wert für ein Aktionsdifferenzlisten Bean Objekt ab.
     */
    public String getEditorField() {
        return editorField;
    }

    /**
     * <b>Set Methode</b>
     * Setzt den editorField Wert für ein Aktionsdifferenzlisten Bean Objekt.
     * @param editorField
     */
    public void setEditorField(String editorField) {
        this.editorField = editorField;
        // Any casing of delete clears the selection. A null value is stored first and then throws
        // NullPointerException.
        if (editorField.equalsIgnoreCase("delete")) {
            this.selectedRow = null;
        }
    }
}
