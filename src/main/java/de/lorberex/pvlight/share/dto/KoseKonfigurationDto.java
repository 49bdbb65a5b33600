/*
 * Carries one configuration row keyed by organisation ID and role, together with a product ID
 * object and a validity period. It is a serializable bean with getters and setters only. No field
 * is checked or defaulted, so each one may be null until it is set.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * KOSE-Konfiguration einer Organisation und Rolle (Dozer-Abbild von KoseKonfiguration).
 */
public class KoseKonfigurationDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer organisationID;
    private Integer rolle;
    /**
     * Holds the EFMProduktIDDTO instance itself, and the setter stores whatever it is passed, null
     * included.
     */
    private EFMProduktIDDTO produktId;
    /**
     * Begin and end of validity are separate Calendar references, and nothing here checks that the
     * begin comes before the end. The getters return the stored Calendar, so changing it changes
     * this object.
     */
    private Calendar gueltigkeitsBegin;
    private Calendar gueltigkeitsEnde;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getOrganisationID() {
        return organisationID;
    }

    public void setOrganisationID(Integer organisationID) {
        this.organisationID = organisationID;
    }

    public Integer getRolle() {
        return rolle;
    }

    public void setRolle(Integer rolle) {
        this.rolle = rolle;
    }

    public EFMProduktIDDTO getProduktId() {
        return produktId;
    }

    public void setProduktId(EFMProduktIDDTO produktId) {
        this.produktId = produktId;
    }

    public Calendar getGueltigkeitsBegin() {
        return gueltigkeitsBegin;
    }

    public void setGueltigkeitsBegin(Calendar gueltigkeitsBegin) {
        this.gueltigkeitsBegin = gueltigkeitsBegin;
    }

    public Calendar getGueltigkeitsEnde() {
        return gueltigkeitsEnde;
    }

    public void setGueltigkeitsEnde(Calendar gueltigkeitsEnde) {
        this.gueltigkeitsEnde = gueltigkeitsEnde;
    }
}
