/*
 * Holds one entry of the overall block list for user media: database ID, organisation ID, medium
 * number, lock reason code and lock time. It is a serializable bean with getters and setters only.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Eintrag der Gesamtsperrliste der Nutzermedien (Dozer-Abbild von SperrlisteNMGesamt).
 */
public class SperrlistenNutzermedienGesamtDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer organisationsID;
    /**
     * The medium number is a Long and the organisation ID an Integer. Both are boxed and may be
     * null until set.
     */
    private Long nmNummer;
    private Integer sperrgrund;
    /**
     * The getter returns the stored Date itself, not a copy.
     */
    private Date sperrzeitpunkt;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getOrganisationsID() {
        return organisationsID;
    }

    public void setOrganisationsID(Integer organisationsID) {
        this.organisationsID = organisationsID;
    }

    public Long getNmNummer() {
        return nmNummer;
    }

    public void setNmNummer(Long nmNummer) {
        this.nmNummer = nmNummer;
    }

    public Integer getSperrgrund() {
        return sperrgrund;
    }

    public void setSperrgrund(Integer sperrgrund) {
        this.sperrgrund = sperrgrund;
    }

    public Date getSperrzeitpunkt() {
        return sperrzeitpunkt;
    }

    public void setSperrzeitpunkt(Date sperrzeitpunkt) {
        this.sperrzeitpunkt = sperrzeitpunkt;
    }
}
