/*
 * Backs a session-scoped view of action lists. A lazy table model pages through Aktionsliste rows
 * from the repository, and the view calls the public helpers for each row to show fields of the
 * deserialised list content. The helpers that take a row object first resolve it to a
 * TXIDENTAMType through getTxidentamType. They then read a value or look up a record in a
 * repository. On any exception they log the message and return a fixed fallback text, -1 or a
 * placeholder calendar. The row for the detail view is held in selectedRow: setSelectedRow sets
 * it, and unsetSelectedRow, editAction or a "delete" editor value clear it.
 */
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
import vdv.ka.alise._2.TXAMLType;
import vdv.ka.alise._2.TXELISBERType;
import vdv.ka.alise._2.TXIDENTAMType;
import vdv.ka.alise._2.TXRLISBERType;
import vdv.ka.alise._2.TerminalGruppeIDType;
import vdv.ka.common._2.KommunikationsParterRolle;

@Component
@Scope("session")
public class AktionslistenBean
{
    private static final String VIEW_NAME = "aktionslisten";

    private static final Logger LOGGER = LoggerFactory.getLogger(AktionslistenBean.class);

    /**
     * Created once per session in init and given to the table, which pages through rows with the
     * specification set there.
     */
    private LazyDataModel<Aktionsliste> lazyModel;

    private Object obj = null;

    @Autowired
    private AktionslisteRepository alRepo;

    private Aktionsliste al;

    @Autowired
    private ITerminalgruppeRepository tgRepo;

    /**
     * Overwritten by every getTGBezeichnung call, so it holds the group of whichever row was
     * rendered last; the other record fields below behave the same way for their helpers.
     */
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

    /**
     * Starts as an empty string; only setEditorField changes it, and the value "delete" there also
     * clears the selection.
     */
    private String editorField = "";

    /**
     * Fuert ein init Hook durch.
     */
    @PostConstruct
    protected void init()
    {
        // A new session therefore starts with no detail row.
        selectedRow = null;
        // alRepo is passed through a raw cast to JpaSpecificationExecutor, the type the model
        // queries with; the AktionslisteSpezifikation built from "id", true and GESAMTLISTE
        // decides which rows the table gets.
        lazyModel = new IcefacesSpringDataLazyModel<Aktionsliste>((JpaSpecificationExecutor) alRepo,
                                                                  new AktionslisteSpezifikation("id", true, AktionslistenType.GESAMTLISTE));

    }


    @Transactional
    public void load(ActionEvent event)
    {

    }

    public Aktionsliste getAl()
    {
        return al;
    }

    public void setAl(Aktionsliste al)
    {
        this.al = al;
    }

    @Transactional
    public String load()
    {
        // Only returns the navigation outcome; the table data comes from lazyModel, not from this
        // call.
        return VIEW_NAME;
    }

    public LazyDataModel<Aktionsliste> getLazyModel()
    {
        return lazyModel;
    }

    public void setLazyModel(LazyDataModel<Aktionsliste> lazyModel)
    {
        this.lazyModel = lazyModel;
    }

    @SuppressWarnings("unused")
    public void refreshDtos(ActionEvent event)
    {
        getLazyModel();
    }

    /**
     * 
     * @param empfengerKvpId
     * @return bezeichnung
     */
    public String getKVPBezeichnung(Long empfengerKvpId)
    {
        // Without a stored organisation the fallback text is shown, as in the row helpers.
        KAOrganisation org = orgRepo.findOne(empfengerKvpId);

        return org != null ? org.getBezeichnung() : "Keine KVP Bezeichnung vorhanden";
    }

    /**
     * Ermittelt fuer eine Aktionsliste das Gueltigkeitsdatum aus der Tabelle AKTIONSAUFTRAG.
     * 
     * @param o
     * @return amaktiongueltigkeisbis
     */
    public Calendar getAmaktiongueltigkeitsbis(Object o)
    {
        try
        {
            TXIDENTAMType txalisber = getTxidentamType(o);
            // The authorisation ID from the row's TXIDENTAMType is the key for the action-order
            // lookup, and the result is also kept in aa.
            this.aa = aaRepo.findOneByBerechtigter_berechtigungID(txalisber.getBerBerechtigungID());

            return aa.getAmaktiongueltigkeitsbis();
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage());

        }

        // Reached after any failure in the try block, such as a row of another type or an
        // exception from the lookup: a GregorianCalendar built from year, month and day all 0, so
        // the view gets a Calendar rather than null.
        return new GregorianCalendar(0, 0, 0);
    }

    /**
     * Ermittelt die zur Aktionsliste gehoerende berechtigungsID.
     * 
     * @param o
     * @return berId
     */
    public long getBerechtigungId(Object o)
    {
        try
        {
            TXIDENTAMType txalisber = getTxidentamType(o);

            // A null authorisation ID or an unknown row type ends in the catch, which gives -1.
            return txalisber.getBerBerechtigungID().getBerechtigungNummer();
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage());

        }

        return -1L;
    }

    /**
     * Ermittelt die Bezeichnung einer Terminalgruppe.
     * 
     * @param o obj
     * @return bezeichnung
     */
    public String getTGBezeichnung(Object o)
    {
        try
        {
            TXIDENTAMType txalisber = getTxidentamType(o);
            TerminalGruppeIDType amTerminalGruppeID = txalisber.getAmTerminalGruppeID();

            // Both group fields are narrowed to int through Long, so a value beyond the int range
            // keeps only its low 32 bits; for example 4294967297 becomes 1.
            int pvId = Long.valueOf(amTerminalGruppeID.getPvID()).intValue();
            int terminalgruppennummer = Long.valueOf(amTerminalGruppeID.getTerminalGruppenNummer()).intValue();

            // TerminalgruppeID takes the group number first and the PV ID second, the opposite of
            // the order they were read in.
            TerminalgruppeID terminalgruppeID = new TerminalgruppeID(Integer.valueOf(terminalgruppennummer),
                                                                     Integer.valueOf(pvId));

            // If the lookup yields no group or fails, the catch returns the fallback text below.
            tg = tgRepo.findOneByTerminalGruppeId(terminalgruppeID);
            return tg.getBezeichnung();
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage());
        }

        return "Keine TG Bezeichnung vorhanden";

    }

    /**
     * Ermittelt zur Aktionsliste den Terminalnamen.
     * 
     * @param o
     * @return bezeichnung
     */
    public String getTerminalBezeichnung(Object o)
    {
        try
        {
            TXIDENTAMType txalisber = getTxidentamType(o);

            // The terminal is found by the row's terminal ID and kept in the terminal field for
            // the name read next.
            this.terminal = tRepo.findOnByTerminalId(txalisber.getAmTerminalID());

            return terminal.getTerminalBezeichnung();
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage());
        }

        return "Keine Terminal Bezeichnung vorhanden";

    }

    /**
     * Ermittelt die KvpId vom Element <code>AMAenderungsreferenzID</code>.
     * 
     * @param o
     * @return KvpId
     */
    public long getAmAenderungesreferenz_kvpId(Object o)
    {
        try
        {
            TXIDENTAMType txalisber = getTxidentamType(o);
            // Together with the next method this gives both parts of the change-reference ID, each
            // -1 on failure.
            return txalisber.getAmAenderungsreferenzID().getKvpID();
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage());
        }

        return -1L;

    }

    /**
     * Ermittelt BerechtigungsNummer vom Element <code>AMAenderungsreferenzID</code>.
     * 
     * @param o
     * @return berechtigungsNummer
     */
    public long getAmAenderungesreferenz_berechtigungnummer(Object o)
    {
        try
        {
            TXIDENTAMType txalisber = getTxidentamType(o);
            return txalisber.getAmAenderungsreferenzID().getBerechtigungNummer();
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage());
        }

        return -1L;

    }

    /**
     * 
     * @param o
     * @return ProduktBezeichnung
     */
    public String getProduktBezeichnung(Object o)
    {

        try
        {
            TXIDENTAMType txalisber = getTxidentamType(o);

            this.produkt = prodRepo.findOneByProduktId(txalisber.getProdProduktID());

            return produkt.getBezeichnung();
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage());
        }

        return "Keine Produkt Bezeichnung vorhanden";

    }

    /**
     * Ermittelt die BkvpBezeichnung mit Hilfe von KvpID.
     * 
     * @param o
     * @return bezeichnung
     */
    public String getBKVPBezeichnung(Object o)
    {
        try
        {
            TXIDENTAMType txalisber = getTxidentamType(o);

            // The KVP ID and the value of KommunikationsParterRolle.VALUE_2 are both narrowed to
            // int, because the organisation lookup takes them as int.
            int bkvpID = Long.valueOf(txalisber.getBerBerechtigungID().getKvpID()).intValue();
            int rolle = Long.valueOf(KommunikationsParterRolle.VALUE_2.value()).intValue();

            // The organisation must match both ID and role, so one with the same ID but another
            // role is not used.
            bkvpOrganisation = orgRepo.findOneByOrganisationsIDAndRolle(bkvpID, rolle);

            return bkvpOrganisation.getBezeichnung();
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage());
        }

        return "Keine BKVP Bezeichnung vorhanden";

    }

    /**
     * 
     * @param gzipJsonData
     * @return txidentam
     * 
     * @throws NoSuchElementException
     * @throws IOException
     */
    private TXIDENTAMType getFirstTxIdentam(byte[] gzipJsonData) throws NoSuchElementException, IOException
    {
        // Only the first list element is used. An empty list throws NoSuchElementException, and an
        // IOException from deserialising propagates.
        List<Object> liste = getTxalisberType(gzipJsonData);

        if (!liste.isEmpty())
        {
            return getTxidentamType(liste.get(0));
        }
        else
        {
            throw new NoSuchElementException();
        }

    }

    /**
     * Liefert das <code>TXIDENTAMType</code> eines <code>TXALISBERType</code>, <code>TXRLISBERType</code> oder
     * <code>TXELISBERType</code>.
     * 
     * @param o
     * @return txidentam
     * 
     * @throws NoSuchElementException <code>TXALISBERType, TXRLISBERType oder TXELISBERType wurde nicht gefunden.</code>
     */
    private TXIDENTAMType getTxidentamType(Object o) throws NoSuchElementException
    {
        // Each of the three list element types carries its own TXIDENTAMType. Any other object,
        // including null, throws NoSuchElementException, which the public helpers catch and turn
        // into their fallback.
        if (o instanceof TXALISBERType)
        {
            TXALISBERType txalisber = (TXALISBERType) o;
            return txalisber.getTxIdentam();
        }
        else if (o instanceof TXRLISBERType)
        {
            TXRLISBERType txrlisber = (TXRLISBERType) o;
            return txrlisber.getTxIdentam();
        }
        else if (o instanceof TXELISBERType)
        {
            TXELISBERType txelisber = (TXELISBERType) o;
            return txelisber.getTxIdentam();
        }
        else
        {
            throw new NoSuchElementException();
        }

    }

    /**
     * Deserialisiert den gzipten JsonString <code>gzipJsonData</code>.
     * 
     * @param gzipJsonData
     * @return Liste von XALISBER Typen.
     * 
     * @throws IOException
     */
    private List<Object> getTxalisberType(byte[] gzipJsonData) throws IOException
    {
        // The bytes are handed to JSONUtil.fromZipToObject. The elements of the resulting list are
        // what getTxidentamType and the row helpers take.
        TXAMLType txObj = JSONUtil.fromZipToObject(gzipJsonData);
        return txObj.getTxalisberOrTxrlisberOrTxelisber();
    }

    /**
     * Liefert eine Liste von XLisBerTYpen.
     * 
     * @param gzipJsonData
     * @return Liste von XLIsberTypen
     * 
     * @throws IOException
     */
    public List<Object> getTxXLisBerTypes(byte[] gzipJsonData) throws IOException
    {
        // Public entry for the view: each returned element can be passed to the row helpers above,
        // and IOException is not caught here.
        return getTxalisberType(gzipJsonData);
    }

    /**
     * Setzt die ausgewaehlte Row fuer die Detailansicht.
     * 
     * @param e ActionEvent
     */
    public void setSelectedRow(ActionEvent e)
    {
        // The row comes from the "selectedRow" attribute of the component that fired the event,
        // not from a table selection.
        Object o = e.getComponent().getAttributes().get("selectedRow");
        if (o instanceof Aktionsliste)
        {
            selectedRow = (Aktionsliste) o;
        }
        else
        {
            // Any other value, including a missing attribute, leaves the previous selection
            // unchanged and throws.
            throw new IllegalArgumentException();
        }

    }

    public Aktionsliste getSelectedRow()
    {
        return selectedRow;
    }

    /**
     * Hebt die Auswahl der selektierten Zeile auf.
     * 
     * @param e ActionEvent
     */
    public void unsetSelectedRow(ActionEvent e)
    {
        selectedRow = null;
    }

    public Aktionsliste editAction()
    {
        // Returning null as the action outcome keeps JSF on the current view.
        selectedRow = null;
        return null;
    }

    public String getEditorField()
    {
        return editorField;
    }

    public void setEditorField(String editorField)
    {
        this.editorField = editorField;

        // Compared case-insensitively, so "Delete" also clears the selection; a null argument is
        // stored and then fails here with NullPointerException.
        if (editorField.equalsIgnoreCase("delete"))
            selectedRow = null;
    }

    public boolean isGesamteListe(AktionslistenType listeTyp)
    {
        // Calling equals on the constant makes a null list type yield false.
        return AktionslistenType.GESAMTLISTE.equals(listeTyp);
    }
}
