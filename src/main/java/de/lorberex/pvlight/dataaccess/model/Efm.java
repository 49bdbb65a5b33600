/*
 * Persistent row of pv_efm_daten with a database-generated key, a type text, a display text, two
 * integer codes, a long remark and the time the row was loaded. It has only getters and setters
 * and defines no equals or hashCode of its own. Any identity behaviour therefore comes from the
 * base class it extends. Nothing in this class fills ladezeitpunkt, so the caller that stores a
 * row must set it.
 */
package de.lorberex.pvlight.dataaccess.model;

import de.lorberex.jaws.model.JawsBaseEntity;

import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * EFM-Daten (Tickettypen): eine Zeile der hochgeladenen EFM-Datendatei.
 */
@Entity
@Table(name = "pv_efm_daten")
public class Efm extends JawsBaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * With IDENTITY the database assigns the key on insert, so id is null on a new instance until
     * it has been persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "ticket_typ")
    private String ticketTyp;

    @Column(name = "darstellungstext")
    private String darstellungstext;

    @Column(name = "servicekennung")
    private Integer servicekennung;

    @Column(name = "produkt_nummer")
    private Integer produktNummer;

    /**
     * The length of 1000 applies to a schema generated from this mapping; a remark must fit the
     * real column or the database rejects the insert.
     */
    @Column(name = "bemerkung", length = 1000)
    private String bemerkung;

    /**
     * TIMESTAMP keeps the time of day, so rows loaded on the same date can still be told apart by
     * their load time.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ladezeitpunkt")
    private Calendar ladezeitpunkt;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTicketTyp() {
        return ticketTyp;
    }

    public void setTicketTyp(String ticketTyp) {
        this.ticketTyp = ticketTyp;
    }

    public String getDarstellungstext() {
        return darstellungstext;
    }

    public void setDarstellungstext(String darstellungstext) {
        this.darstellungstext = darstellungstext;
    }

    public Integer getServicekennung() {
        return servicekennung;
    }

    public void setServicekennung(Integer servicekennung) {
        this.servicekennung = servicekennung;
    }

    public Integer getProduktNummer() {
        return produktNummer;
    }

    public void setProduktNummer(Integer produktNummer) {
        this.produktNummer = produktNummer;
    }

    public String getBemerkung() {
        return bemerkung;
    }

    public void setBemerkung(String bemerkung) {
        this.bemerkung = bemerkung;
    }

    public Calendar getLadezeitpunkt() {
        return ladezeitpunkt;
    }

    public void setLadezeitpunkt(Calendar ladezeitpunkt) {
        this.ladezeitpunkt = ladezeitpunkt;
    }
}
