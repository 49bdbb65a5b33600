/*
 * Maps a row of pv_statistik, holding a daily count of transactions. Each row counts the
 * transactions of one type for one organisation and role on one evaluation day. The no-argument
 * constructor serves JPA, and the six-argument constructor builds a complete row in one step.
 */
package de.lorberex.pvlight.dataaccess.model.statistik;

import java.io.Serializable;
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
 * Tagesstatistik: Anzahl der Transaktionen eines Typs je Organisation und Rolle an einem
 * Auswertungstag.
 */
@Entity
@Table(name = "pv_statistik")
public class Statistik implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY key. Pass null when building a new row so the database assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * TemporalType.DATE stores only the date part of the Calendar. Times of day are dropped, so
     * two Calendars on the same day, say 08:00 and 17:30, end up as the same column value.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "auswertungstag")
    private Calendar auswertungstag;

    /**
     * Primitive int and nullable=false: an organisation never set is stored as 0, not NULL, so the
     * NOT NULL rule never fires for it.
     */
    @Column(name = "orgid", nullable = false)
    private int orgId;

    @Column(name = "rolleid", nullable = false)
    private int rolleId;

    /**
     * The transaction type is free text. It is the only key field besides the date that may be
     * NULL.
     */
    @Column(name = "transaktionstyp")
    private String transaktionsTyp;

    /**
     * Also primitive, so a new Statistik() starts with a count of 0.
     */
    @Column(name = "anzahl", nullable = false)
    private int anzahl;

    /**
     * JPA needs this constructor to create instances from query results.
     */
    public Statistik() {
    }

    /**
     * Sets every field in one call. A null id lets IDENTITY generation assign the key when the row
     * is persisted.
     */
    public Statistik(Long id, Calendar auswertungstag, int orgId, int rolleId, String transaktionsTyp, int anzahl) {
        this.id = id;
        this.auswertungstag = auswertungstag;
        this.orgId = orgId;
        this.rolleId = rolleId;
        this.transaktionsTyp = transaktionsTyp;
        this.anzahl = anzahl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Calendar getAuswertungstag() {
        return auswertungstag;
    }

    public void setAuswertungstag(Calendar auswertungstag) {
        this.auswertungstag = auswertungstag;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getRolleId() {
        return rolleId;
    }

    public void setRolleId(int rolleId) {
        this.rolleId = rolleId;
    }

    public String getTransaktionsTyp() {
        return transaktionsTyp;
    }

    public void setTransaktionsTyp(String transaktionsTyp) {
        this.transaktionsTyp = transaktionsTyp;
    }

    public int getAnzahl() {
        return anzahl;
    }

    public void setAnzahl(int anzahl) {
        this.anzahl = anzahl;
    }
}
