/*
 * Holds one lock record for an organisation identified by organisation ID and role, with a lock
 * reason code, lock time and time of receipt. It is a serializable bean with plain getters and
 * setters.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Sperrinformation zu einer Organisation (Dozer-Abbild von SperrinformationenOrganisationen).
 */
public class SperrinformationenOrganisationDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer organisationsID;
    /**
     * Organisation ID and role are separate boxed Integers. The class has no equals, so two
     * records with the same pair are still different objects.
     */
    private Integer rolle;
    private Integer sperrgrund;
    /**
     * The getters return the stored Date instances themselves, so changes to a returned Date show
     * up in this record.
     */
    private Date sperrzeitpunkt;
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

    public Date getEmpfangszeitpunkt() {
        return empfangszeitpunkt;
    }

    public void setEmpfangszeitpunkt(Date empfangszeitpunkt) {
        this.empfangszeitpunkt = empfangszeitpunkt;
    }
}
