/*
 * JPA entity in table sp_sperrinfo_organisation for one received blocking entry about an
 * organisation in a role. The row holds the organisation id, the role code, the blocking reason as
 * a raw code, the time of blocking and the time the list was received. All fields are plain
 * accessors, and the database assigns the id on insert.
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
 * Empfangene Sperrinformation zu einer Organisation in einer Rolle.
 */
@Entity
@Table(name = "sp_sperrinfo_organisation")
public class SperrinformationenOrganisationen implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No column name is given, so the default column id holds the database-generated key.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "organisations_id")
    private Integer organisationsID;

    @Column(name = "rolle")
    private Integer rolle;

    /** Sperrgrund (Wert von {@link Sperrgrund}). */
    @Column(name = "sperrgrund")
    private Integer sperrgrund;

    /**
     * The blocking time and the receive time are separate TIMESTAMP columns, so both keep their
     * time of day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "sperrzeitpunkt")
    private Date sperrzeitpunkt;

    /** Zeitpunkt, zu dem die Liste empfangen wurde. */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "empfangszeitpunkt")
    private Date empfangszeitpunkt;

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

    public Integer getRolle() {
        return rolle;
    }

    public void setRolle(Integer rolle) {
        this.rolle = rolle;
    }

    /**
     * Returns the raw code; Sperrgrund.fromWert turns it into a constant and returns null for null
     * or for an unknown code such as 8.
     */
    public Integer getSperrgrund() {
        return sperrgrund;
    }

    /**
     * Stores any Integer without checking it against Sperrgrund.
     */
    public void setSperrgrund(Integer sperrgrund) {
        this.sperrgrund = sperrgrund;
    }

    public Date getSperrzeitpunkt() {
        return sperrzeitpunkt;
    }

    public void setSperrzeitpunkt(Date sperrzeitpunkt) {
        this.sperrzeitpunkt = sperrzeitpunkt;
    }

    public Date getEmpfangszeitpunkt() {
        return empfangszeitpunkt;
    }

    public void setEmpfangszeitpunkt(Date empfangszeitpunkt) {
        this.empfangszeitpunkt = empfangszeitpunkt;
    }
}
