/*
 * JPA entity for rows of reg_berechtigung_registriert, exposed through IBerechtigungRegistriert.
 * The entitlement is identified by the embedded BerechtigungIDType, with BerHilfsID embedded
 * alongside it. The other fields are Integer codes and Calendar timestamps. Status changes hang
 * off a one-to-many that is loaded lazily and removed together with the entitlement.
 * getStatusaenderungs and getBerechtigungenVerlauf hand out that same list.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import de.lorberex.pvlight.dataaccess.model.BerHilfsID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import vdv.ka.ion._2.BerechtigungIDType;

/**
 * Registrierte Berechtigung (Berechtigungsregister): Kennung aus KVP-ID und Berechtigungsnummer,
 * Produkt, Bezahl- und Abrechnungsart, Gültigkeit, Rücknahme und die Statusänderungen.
 */
@Entity
@Table(name = "reg_berechtigung_registriert")
public class BerechtigungRegistriert implements IBerechtigungRegistriert, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns the id on insert (identity column), so it stays null until the row has
     * been persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /** Kennung der Berechtigung (Spalten kvpid und berechtigungnummer). */
    @Embedded
    private BerechtigungIDType berechtigungID;

    /**
     * A second embedded value in the same table. Its column names must not collide with those of
     * berechtigungID, or JPA rejects the mapping.
     */
    @Embedded
    private BerHilfsID berHilfsID;

    /**
     * An Integer here, while Berechtigungsregister stores the product number as a Long. Copying
     * from there to here needs a narrowing conversion.
     */
    @Column(name = "produktnummer")
    private Integer produktNummer;

    @Column(name = "berbezahlart")
    private Integer berBezahlArt;

    @Column(name = "prodabrechnungsverfahren")
    private Integer prodAbrechnungsverfahren;

    @Column(name = "sperrstatustypecode")
    private Integer sperrStatusTypeCode;

    /**
     * All three dates are Calendar values mapped as TIMESTAMP, so the time of day is kept. Each is
     * null until it is set.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltigkeitsbeginn")
    private Calendar gueltigkeitsBeginn;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltigkeitsende")
    private Calendar gueltigkeitsEnde;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ruecknahme")
    private Calendar ruecknahme;

    /**
     * Die Spalte gehört der Statusänderung (berechtigungRegistriertId); die Liste liest sie nur.
     * Mit der Berechtigung werden auch ihre Statusänderungen gelöscht.
     */
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
    @JoinColumn(name = "berechtigung_registriert_id", insertable = false, updatable = false)
    private List<Statusaenderung> statusaenderungs = new ArrayList<Statusaenderung>();

    /**
     * The public no-argument constructor is used by JPA. The status list starts empty, not null,
     * so getters never return null for it unless a caller sets null.
     */
    public BerechtigungRegistriert() {
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public BerechtigungIDType getBerechtigungID() {
        return berechtigungID;
    }

    public void setBerechtigungID(BerechtigungIDType berechtigungID) {
        this.berechtigungID = berechtigungID;
    }

    public BerHilfsID getBerHilfsID() {
        return berHilfsID;
    }

    public void setBerHilfsID(BerHilfsID berHilfsID) {
        this.berHilfsID = berHilfsID;
    }

    @Override
    public Integer getProduktNummer() {
        return produktNummer;
    }

    public void setProduktNummer(Integer produktNummer) {
        this.produktNummer = produktNummer;
    }

    public Integer getBerBezahlArt() {
        return berBezahlArt;
    }

    public void setBerBezahlArt(Integer berBezahlArt) {
        this.berBezahlArt = berBezahlArt;
    }

    public Integer getProdAbrechnungsverfahren() {
        return prodAbrechnungsverfahren;
    }

    public void setProdAbrechnungsverfahren(Integer prodAbrechnungsverfahren) {
        this.prodAbrechnungsverfahren = prodAbrechnungsverfahren;
    }

    public Integer getSperrStatusTypeCode() {
        return sperrStatusTypeCode;
    }

    public void setSperrStatusTypeCode(Integer sperrStatusTypeCode) {
        this.sperrStatusTypeCode = sperrStatusTypeCode;
    }

    /**
     * Returns the stored Calendar itself, not a copy, so changing the returned object changes the
     * entity.
     */
    @Override
    public Calendar getGueltigkeitsBeginn() {
        return gueltigkeitsBeginn;
    }

    public void setGueltigkeitsBeginn(Calendar gueltigkeitsBeginn) {
        this.gueltigkeitsBeginn = gueltigkeitsBeginn;
    }

    @Override
    public Calendar getGueltigkeitsEnde() {
        return gueltigkeitsEnde;
    }

    public void setGueltigkeitsEnde(Calendar gueltigkeitsEnde) {
        this.gueltigkeitsEnde = gueltigkeitsEnde;
    }

    @Override
    public Calendar getRuecknahme() {
        return ruecknahme;
    }

    public void setRuecknahme(Calendar ruecknahme) {
        this.ruecknahme = ruecknahme;
    }

    /**
     * Returns the live lazy list, whose first access needs an open persistence context. An element
     * added only here is not linked in the database, because this side never writes the join
     * column.
     */
    @Override
    public List<Statusaenderung> getStatusaenderungs() {
        return statusaenderungs;
    }

    /**
     * The cascaded remove applies to whatever list the field holds when the entitlement is
     * deleted. Replacing the list changes which status changes are removed with it.
     */
    public void setStatusaenderungs(List<Statusaenderung> statusaenderungs) {
        this.statusaenderungs = statusaenderungs;
    }

    /**
     * Verlauf der Berechtigung: ihre Statusänderungen (dieselbe, lazy geladene Liste).
     */
    @Override
    public List<Statusaenderung> getBerechtigungenVerlauf() {
        // Returns the same object as getStatusaenderungs, so a change made through either getter
        // is visible through the other.
        return statusaenderungs;
    }
}
