/*
 * Serializable holder for an asymmetric key: five properties with plain getters and setters and no
 * checks, so any of them may be null and every setter accepts any value.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Asymmetrischer Schlüssel für Tabellen (Dozer-Abbild von AsymKey).
 */
public class AsymKeyDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Held as text; nothing here parses or validates the key.
     */
    private String signaturschluessel;
    private Integer rolle;
    private Integer sperrstatus;
    /**
     * The Calendar is stored and returned as the same reference, so changing the object obtained
     * from getAkzeptanzende() changes this DTO's value too.
     */
    private Calendar akzeptanzende;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSignaturschluessel() {
        return signaturschluessel;
    }

    public void setSignaturschluessel(String signaturschluessel) {
        this.signaturschluessel = signaturschluessel;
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
