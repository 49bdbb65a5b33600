/*
 * JPA entity in table sp_sperrliste_key_asym_eintrag for one entry of an asymmetric-key blocking
 * list. It holds the organisation and role, the signature key as a string, the blocking reason as
 * a raw code and the acceptance end. Its sperrliste field is the owning side of the link to
 * SperrlisteKeyAsym, and it fills the sperrliste_id column.
 * SperrlisteKeyAsym.addSperrlisteKeyAsymDetail sets that field and adds the entry to the parent's
 * list in one step.
 */
package de.lorberex.pvlight.dataaccess.model.sperrwesen;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Eintrag einer Sperrliste der asymmetrischen Schlüssel.
 */
@Entity
@Table(name = "sp_sperrliste_key_asym_eintrag")
public class SperrlisteKeyAsymDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No column name is given, so the default column id holds the key assigned by the database on
     * insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The entry is the owning side of the link, and the parent list is fetched lazily, only when
     * getSperrliste is first used on a managed entry.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sperrliste_id")
    private SperrlisteKeyAsym sperrliste;

    @Column(name = "organisations_id")
    private Integer organisationsID;

    @Column(name = "rolle")
    private Integer rolle;

    /**
     * The key is stored as a string, and this class neither parses nor validates it.
     */
    @Column(name = "signaturschluessel")
    private String signaturschluessel;

    /** Sperrgrund (Wert von {@link Sperrgrund}). */
    @Column(name = "sperrgrund")
    private Integer sperrgrund;

    /**
     * Mapped as TIMESTAMP so that the time of day of the acceptance end is kept.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "akzeptanzende")
    private Date akzeptanzende;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public SperrlisteKeyAsym getSperrliste() {
        return sperrliste;
    }

    /**
     * Only sets this side of the link; the parent's list does not gain the entry, so use
     * addSperrlisteKeyAsymDetail to keep both sides consistent.
     */
    public void setSperrliste(SperrlisteKeyAsym sperrliste) {
        this.sperrliste = sperrliste;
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

    public String getSignaturschluessel() {
        return signaturschluessel;
    }

    public void setSignaturschluessel(String signaturschluessel) {
        this.signaturschluessel = signaturschluessel;
    }

    public Integer getSperrgrund() {
        return sperrgrund;
    }

    /**
     * Stores the raw code, which Sperrgrund.fromWert maps back to a constant and which yields null
     * for unknown values.
     */
    public void setSperrgrund(Integer sperrgrund) {
        this.sperrgrund = sperrgrund;
    }

    public Date getAkzeptanzende() {
        return akzeptanzende;
    }

    public void setAkzeptanzende(Date akzeptanzende) {
        this.akzeptanzende = akzeptanzende;
    }
}
