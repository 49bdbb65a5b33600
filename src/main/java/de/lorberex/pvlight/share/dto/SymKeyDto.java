/*
 * Mutable, serializable bean for a symmetric key's composite id, organisation, role, lock status
 * and acceptance end. Each getter returns exactly what its setter stored, with no validation or
 * conversion.
 */
package de.lorberex.pvlight.share.dto;

import de.lorberex.pvlight.dataaccess.model.register.MkpvId;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Symmetrischer Schlüssel für Tabellen (Dozer-Abbild von Mkpv).
 */
public class SymKeyDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * setId keeps the given MkpvId reference, so later changes to that object show through this
     * DTO.
     */
    private MkpvId id;
    private Long organisationsID;
    private Integer rolle;
    private Integer sperrstatus;
    /**
     * Calendar is mutable and is stored by reference, not copied, so changing it after
     * setAkzeptanzende also changes this DTO.
     */
    private Calendar akzeptanzende;

    public MkpvId getId() {
        return id;
    }

    public void setId(MkpvId id) {
        this.id = id;
    }

    public Long getOrganisationsID() {
        return organisationsID;
    }

    public void setOrganisationsID(Long organisationsID) {
        this.organisationsID = organisationsID;
    }

    public Integer getRolle() {
        return rolle;
    }

    public void setRolle(Integer rolle) {
        this.rolle = rolle;
    }

    public Integer getSperrstatus() {
        return sperrstatus;
    }

    public void setSperrstatus(Integer sperrstatus) {
        this.sperrstatus = sperrstatus;
    }

    public Calendar getAkzeptanzende() {
        return akzeptanzende;
    }

    public void setAkzeptanzende(Calendar akzeptanzende) {
        this.akzeptanzende = akzeptanzende;
    }
}
