/*
 * Persists one row of the SAM register: samID, organisation, ort, validity start, expiry date,
 * registering party and sperrstatus. It has only plain columns and no relations. samID and
 * sperrstatus are primitives on not-null columns, so a new instance stores 0 for each unless set.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import java.io.Serializable;
import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Eintrag des SAM-Registers: ein SAM mit Organisation, Einsatzort, Gültigkeit und Sperrstatus
 * (0 = nicht gesperrt).
 */
@Entity
@Table(name = "reg_sam_register")
public class SAMEintrag implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert and null until then, whereas samID is the register value supplied
     * through setSamID.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "samid", nullable = false)
    private long samID;

    /**
     * Nullable, unlike samID.
     */
    @Column(name = "orgid")
    private Long orgID;

    /**
     * No length is given, so the JPA default column length of 255 applies.
     */
    @Column(name = "ort")
    private String ort;

    /**
     * Both validity dates are stored with time of day and may be null.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltigkeitsbeginn")
    private Calendar gueltigkeitsBeginn;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "verfalldatum")
    private Calendar verfalldatum;

    @Column(name = "registriertdurch")
    private String registriertDurch;

    /**
     * Being a primitive int, it can never be read back as null; 0 is also the value of a freshly
     * built entry.
     */
    @Column(name = "sperrstatus", nullable = false)
    private int sperrstatus;

    public SAMEintrag() {
    }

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
}
