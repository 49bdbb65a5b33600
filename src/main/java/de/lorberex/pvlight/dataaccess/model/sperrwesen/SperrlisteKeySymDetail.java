/*
 * Maps one row of sp_sperrliste_key_sym_eintrag as a JPA entity. Each row is one key entry, named
 * by holder, key number and key version, and carries a reason code and an acceptance end time. It
 * links to its parent list through the sperrliste_id foreign key, which is written from this side.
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
 * Eintrag einer Sperrliste der symmetrischen Schlüssel.
 */
@Entity
@Table(name = "sp_sperrliste_key_sym_eintrag")
public class SperrlisteKeySymDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database fills the key on insert (IDENTITY), so id stays null on a new entry until the
     * insert has been flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Owning side of the link, so this field alone writes sperrliste_id. LAZY loading means the
     * parent is fetched only when it is first read, which needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sperrliste_id")
    private SperrlisteKeySym sperrliste;

    /**
     * Holder, key number and key version together name the key. No unique constraint is declared,
     * so the mapping does not reject the same key appearing twice in one list.
     */
    @Column(name = "schluessel_inhaber_id")
    private Long schluesselInhaberID;

    @Column(name = "schluessel_nummer")
    private Long schluesselNummer;

    @Column(name = "schluessel_version")
    private Long schluesselVersion;

    /** Sperrgrund (Wert von {@link Sperrgrund}). */
    @Column(name = "sperrgrund")
    private Integer sperrgrund;

    /**
     * TIMESTAMP keeps date and time of day. The column is not declared non-nullable, so a null
     * value is stored as NULL.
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

    public SperrlisteKeySym getSperrliste() {
        return sperrliste;
    }

    public void setSperrliste(SperrlisteKeySym sperrliste) {
        this.sperrliste = sperrliste;
    }

    public Long getSchluesselInhaberID() {
        return schluesselInhaberID;
    }

    public void setSchluesselInhaberID(Long schluesselInhaberID) {
        this.schluesselInhaberID = schluesselInhaberID;
    }

    public Long getSchluesselNummer() {
        return schluesselNummer;
    }

    public void setSchluesselNummer(Long schluesselNummer) {
        this.schluesselNummer = schluesselNummer;
    }

    public Long getSchluesselVersion() {
        return schluesselVersion;
    }

    public void setSchluesselVersion(Long schluesselVersion) {
        this.schluesselVersion = schluesselVersion;
    }

    public Integer getSperrgrund() {
        return sperrgrund;
    }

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
