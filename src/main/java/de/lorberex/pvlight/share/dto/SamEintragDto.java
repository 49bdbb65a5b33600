/*
 * Holds one entry of a SAM register: database ID, SAM ID, organisation ID, location, validity
 * start, expiry date, who registered it, a lock status and an own flag. It is a serializable bean
 * with getters and setters only.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Eintrag des SAM-Registers (Dozer-Abbild von SAMEintrag); own kennzeichnet SAMs der eigenen
 * PV-Organisation.
 */
public class SamEintragDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * A primitive long, unlike the boxed id and orgID. It reads 0 until set and cannot hold null.
     */
    private long samID;
    private Long orgID;
    private String ort;
    private Calendar gueltigkeitsBeginn;
    private Calendar verfalldatum;
    private String registriertDurch;
    /**
     * sperrstatus is also a primitive int and reads 0 until set.
     */
    private int sperrstatus;
    /**
     * A primitive boolean that defaults to false, so an entry counts as not own until a caller
     * sets it to true.
     */
    private boolean own;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSamID() {
        return samID;
    }

    public void setSamID(long samID) {
        this.samID = samID;
    }

    public Long getOrgID() {
        return orgID;
    }

    public void setOrgID(Long orgID) {
        this.orgID = orgID;
    }

    public String getOrt() {
        return ort;
    }

    public void setOrt(String ort) {
        this.ort = ort;
    }

    public Calendar getGueltigkeitsBeginn() {
        return gueltigkeitsBeginn;
    }

    public void setGueltigkeitsBeginn(Calendar gueltigkeitsBeginn) {
        this.gueltigkeitsBeginn = gueltigkeitsBeginn;
    }

    public Calendar getVerfalldatum() {
        return verfalldatum;
    }

    public void setVerfalldatum(Calendar verfalldatum) {
        this.verfalldatum = verfalldatum;
    }

    public String getRegistriertDurch() {
        return registriertDurch;
    }

    public void setRegistriertDurch(String registriertDurch) {
        this.registriertDurch = registriertDurch;
    }

    public int getSperrstatus() {
        return sperrstatus;
    }

    public void setSperrstatus(int sperrstatus) {
        this.sperrstatus = sperrstatus;
    }

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }
}
