/*
 * Embeddable value that adds four nullable columns, each with a "hilf" suffix, to the table of any
 * entity that embeds it. It has no key or table of its own. equals and hashCode both use all four
 * values, so two instances with the same number, ID and period count as the same key in sets and
 * maps.
 */
package de.lorberex.pvlight.dataaccess.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Hilfskennung einer registrierten Berechtigung: Berechtigungsnummer, KVP-ID und Gültigkeitszeitraum,
 * wie sie beim Anlegen eines Platzhalter-Eintrags gesetzt werden.
 */
@Embeddable
public class BerHilfsID implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "berechtigungsnrhilf")
    private Integer berechtigungsNr;

    @Column(name = "kvpidhilf")
    private Integer kvpId;

    /**
     * TIMESTAMP keeps the time of day as well as the date; with DATE the time part would be lost
     * when stored.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltigkeitsbeginnhilf")
    private Calendar gueltigkeitsbeginn;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltigkeitsendehilf")
    private Calendar gueltigkeitsende;

    public BerHilfsID() {
    }

    public Integer getBerechtigungsNr() {
        return berechtigungsNr;
    }

    public void setBerechtigungsNr(Integer berechtigungsNr) {
        this.berechtigungsNr = berechtigungsNr;
    }

    public Integer getKvpId() {
        return kvpId;
    }

    public void setKvpId(Integer kvpId) {
        this.kvpId = kvpId;
    }

    public Calendar getGueltigkeitsbeginn() {
        return gueltigkeitsbeginn;
    }

    public void setGueltigkeitsbeginn(Calendar gueltigkeitsbeginn) {
        this.gueltigkeitsbeginn = gueltigkeitsbeginn;
    }

    public Calendar getGueltigkeitsende() {
        return gueltigkeitsende;
    }

    public void setGueltigkeitsende(Calendar gueltigkeitsende) {
        this.gueltigkeitsende = gueltigkeitsende;
    }

    /**
     * Calendar.equals also compares time zone and other calendar settings, so the same instant
     * held in two differently set up calendars makes the objects unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BerHilfsID)) {
            return false;
        }
        BerHilfsID other = (BerHilfsID) o;
        // Objects.equals treats two nulls as equal, so two freshly constructed instances with all
        // fields null are equal to each other.
        return Objects.equals(berechtigungsNr, other.berechtigungsNr) && Objects.equals(kvpId, other.kvpId)
                && Objects.equals(gueltigkeitsbeginn, other.gueltigkeitsbeginn)
                && Objects.equals(gueltigkeitsende, other.gueltigkeitsende);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects share a hash. Changing a field
        // after adding the object to a HashSet or HashMap leaves it unfindable there.
        return Objects.hash(berechtigungsNr, kvpId, gueltigkeitsbeginn, gueltigkeitsende);
    }
}
