/*
 * Embeddable pair of KVP ID and entitlement number, stored in the columns kvpid and
 * berechtigungnummer of the entity that embeds it. equals and hashCode compare both fields
 * null-safely, so the pair can serve as a map or set key. toString joins the two parts with a
 * slash, so 12 and 345 give "12/345" and a missing part prints as "null".
 */
package de.lorberex.pvlight.dataaccess.model.register;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Kennung einer Berechtigung in einer registrierten Transaktion: KVP-ID und Berechtigungsnummer.
 */
@Embeddable
public class BerechtigungsKennung implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "kvpid")
    private Long kvpID;

    @Column(name = "berechtigungnummer")
    private Long berechtigungNummer;

    public BerechtigungsKennung() {
    }

    /**
     * No null check is done, so a partly filled key is possible. It still compares without error.
     */
    public BerechtigungsKennung(Long kvpID, Long berechtigungNummer) {
        this.kvpID = kvpID;
        this.berechtigungNummer = berechtigungNummer;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BerechtigungsKennung)) {
            return false;
        }
        BerechtigungsKennung other = (BerechtigungsKennung) o;
        // The fields are mutable. Changing either one after the object is in a hash-based
        // collection moves its hash, and the object is then no longer found.
        return Objects.equals(kvpID, other.kvpID) && Objects.equals(berechtigungNummer, other.berechtigungNummer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kvpID, berechtigungNummer);
    }

    @Override
    public String toString() {
        return kvpID + "/" + berechtigungNummer;
    }
}
