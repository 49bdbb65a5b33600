/*
 * Maps a row of sp_sperrliste_nm_gesamt, a table of its own that holds the entries of the current
 * full user-media list. Its fields match SperrlisteNMDetail (organisation, medium number, reason
 * code, time of blocking), but there is no link to a received list header. Its rows therefore live
 * on their own and are not touched by the cascade of SperrlisteNM.
 */
package de.lorberex.pvlight.dataaccess.model.sperrwesen;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Eintrag der aktuellen Gesamtsperrliste der Nutzermedien.
 */
@Entity
@Table(name = "sp_sperrliste_nm_gesamt")
public class SperrlisteNMGesamt implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY key, filled by the database on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * No unique constraint covers organisation and medium number, so the mapping alone does not
     * stop one medium appearing twice.
     */
    @Column(name = "organisations_id")
    private Integer organisationsID;

    @Column(name = "nm_nummer")
    private Long nmNummer;

    /** Sperrgrund (Wert von {@link Sperrgrund}). */
    @Column(name = "sperrgrund")
    private Integer sperrgrund;

    /**
     * Keeps date and time of day. A null value is stored as NULL.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "sperrzeitpunkt")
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
