/*
 * JPA entity for one overview row of reg_berechtigungsregister, holding KVP ID, entitlement
 * number, product number, status and validity period as flat columns. Unlike
 * BerechtigungRegistriert, it has no embedded key, a Long product number, and no relationships, so
 * loading a row triggers no further queries. No unique constraint is declared on kvpid and
 * berechtigungnummer, so duplicates are not rejected by this mapping.
 */
package de.lorberex.pvlight.dataaccess.model.register;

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
 * Übersichtszeile des Berechtigungsregisters (Datatable der Berechtigungs-Services): Kennung,
 * Produkt, Gültigkeit und letzter Berechtigungsstatus einer Berechtigung.
 */
@Entity
@Table(name = "reg_berechtigungsregister")
public class Berechtigungsregister implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns the id on insert (identity column), so it stays null until the row has
     * been persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * These use the same column names as BerechtigungsKennung, so a key can be built one to one:
     * new BerechtigungsKennung(getKvpID(), getBerechtigungNummer()).
     */
    @Column(name = "kvpid")
    private Long kvpID;

    @Column(name = "berechtigungnummer")
    private Long berechtigungNummer;

    /**
     * A Long here against an Integer in BerechtigungRegistriert. Narrowing with intValue()
     * silently changes values above Integer.MAX_VALUE.
     */
    @Column(name = "produktnummer")
    private Long produktNummer;

    /**
     * An Integer wrapper without defined values in this class. An unset status is null, so it must
     * be checked before unboxing.
     */
    @Column(name = "berstatus")
    private Integer berStatus;

    /**
     * Both bounds are Calendar values mapped as TIMESTAMP, so the time of day is kept. The getters
     * return the stored objects, not copies.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltigkeitsbeginn")
    private Calendar gueltigkeitsBeginn;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltigkeitsende")
    private Calendar gueltigkeitsEnde;

    /**
     * The public no-argument constructor is used by JPA; every field starts as null until it is
     * set.
     */
    public Berechtigungsregister() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getKvpID() {
        return kvpID;
    }

    public void setKvpID(Long kvpID) {
        this.kvpID = kvpID;
    }

    public Long getBerechtigungNummer() {
        return berechtigungNummer;
    }

    public void setBerechtigungNummer(Long berechtigungNummer) {
        this.berechtigungNummer = berechtigungNummer;
    }

    public Long getProduktNummer() {
        return produktNummer;
    }

    public void setProduktNummer(Long produktNummer) {
        this.produktNummer = produktNummer;
    }

    public Integer getBerStatus() {
        return berStatus;
    }

    public void setBerStatus(Integer berStatus) {
        this.berStatus = berStatus;
    }

    public Calendar getGueltigkeitsBeginn() {
        return gueltigkeitsBeginn;
    }

    public void setGueltigkeitsBeginn(Calendar gueltigkeitsBeginn) {
        this.gueltigkeitsBeginn = gueltigkeitsBeginn;
    }

    public Calendar getGueltigkeitsEnde() {
        return gueltigkeitsEnde;
    }

    public void setGueltigkeitsEnde(Calendar gueltigkeitsEnde) {
        this.gueltigkeitsEnde = gueltigkeitsEnde;
    }
}
