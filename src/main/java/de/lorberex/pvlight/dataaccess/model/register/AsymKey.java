/*
 * JPA entity for rows of reg_asym_key: a signature key string with a role, a lock status, an
 * acceptance end date, and the requests and orders recorded against it. The list is the inverse
 * side of AsymKeyAnforderungUndAuftrag.asymKey (mappedBy). Only that field decides the stored
 * link, so adding an entry to this list alone writes nothing. The list is loaded lazily and sorted
 * by ascending id.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Asymmetrischer Schlüssel (Signaturschlüssel) einer Organisation mit Rolle und Sperrstatus.
 */
@Entity
@Table(name = "reg_asym_key")
public class AsymKey implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns the id on insert (identity column), so it stays null until the row has
     * been persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored as text of at most 1024 characters (the schema length). The setter checks neither the
     * length nor the format.
     */
    @Column(name = "signaturschluessel", length = 1024)
    private String signaturschluessel;

    @Column(name = "rolle")
    private Integer rolle;

    /** 1 = Sperre beauftragt, 0 = keine Sperre. */
    @Column(name = "sperrstatus")
    private Integer sperrstatus;

    /**
     * A Calendar mapped as TIMESTAMP, so the time of day is kept. The value is null until it is
     * set.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "akzeptanzende")
    private Calendar akzeptanzende;

    /**
     * No cascade is declared, so each entry must be persisted and removed on its own. Because the
     * list is lazy, the first access needs an open persistence context.
     */
    @OneToMany(mappedBy = "asymKey", fetch = FetchType.LAZY)
    @OrderBy("id")
    private List<AsymKeyAnforderungUndAuftrag> asymKeyAnforderungUndAuftragList = new ArrayList<>();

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

    /**
     * Returns the entity's own list object, not a copy, so changes made by a caller act directly
     * on the mapped collection.
     */
    public List<AsymKeyAnforderungUndAuftrag> getAsymKeyAnforderungUndAuftragList() {
        return asymKeyAnforderungUndAuftragList;
    }

    public void setAsymKeyAnforderungUndAuftragList(List<AsymKeyAnforderungUndAuftrag> asymKeyAnforderungUndAuftragList) {
        this.asymKeyAnforderungUndAuftragList = asymKeyAnforderungUndAuftragList;
    }

    @Override
    public String toString() {
        // Prints only id and rolle. It touches neither the lazy list nor the key text, so logging
        // an instance triggers no loading.
        return "AsymKey[" + id + ", rolle=" + rolle + "]";
    }
}
