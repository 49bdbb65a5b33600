/*
 * Persists a Mkpv entry identified by the composite MkpvId, with organisation, rolle, sperrstatus
 * and akzeptanzende. Its product numbers live in reg_mkpv_produkt, joined on both id columns and
 * loaded eagerly with the entity. The SymKeyAnforderungUndAuftrag list is the lazy inverse side of
 * SymKeyAnforderungUndAuftrag.mkpv. Convenience getters flatten the id parts and the first product
 * number.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Symmetrischer Schlüssel (MKPV) mit Schlüsselnummer/-version als Id, Inhaber-Organisation, Rolle,
 * Sperrstatus und den zugeordneten Produktnummern (0 = alle Produkte).
 */
@Entity
@Table(name = "reg_mkpv")
public class Mkpv implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Must be set before persisting, since no generator fills it; MkpvId equality decides which
     * row is meant.
     */
    @EmbeddedId
    private MkpvId id;

    @Column(name = "organisations_id")
    private Long organisationsID;

    @Column(name = "rolle")
    private Integer rolle;

    /** 1 = Sperre beauftragt, 0 = keine Sperre. */
    @Column(name = "sperrstatus")
    private Integer sperrstatus;

    /**
     * Stored as a full timestamp, not just a date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "akzeptanzende")
    private Calendar akzeptanzende;

    /**
     * Has no order column, so after loading, the list order is whatever order the rows come back
     * in.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "reg_mkpv_produkt", joinColumns = {
            @JoinColumn(name = "mkpv_schluesselnummer", referencedColumnName = "schluesselnummer"),
            @JoinColumn(name = "mkpv_schluesselversion", referencedColumnName = "schluesselversion")})
    @Column(name = "produktnummer")
    private List<Long> produktnummern = new ArrayList<>();

    /**
     * Not cascaded: requests are persisted and removed on their own, and the mkpv field on each
     * request is what writes the join columns.
     */
    @OneToMany(mappedBy = "mkpv", fetch = FetchType.LAZY)
    @OrderBy("id")
    private List<SymKeyAnforderungUndAuftrag> symKeyAnforderungUndAuftragList = new ArrayList<>();

    public MkpvId getId() {
        return id;
    }

    public void setId(MkpvId id) {
        this.id = id;
    }

    /**
     * Schlüsselnummer aus der Id (nur lesend, für Tabellen und die Abbildung auf MkpvDto).
     */
    public Long getSchluesselnummer() {
        // Null-safe: a missing id yields null instead of an exception, and the same holds for
        // getSchluesselversion.
        return id == null ? null : id.getSchluesselnummer();
    }

    /**
     * Schlüsselversion aus der Id (nur lesend, für Tabellen und die Abbildung auf MkpvDto).
     */
    public Long getSchluesselversion() {
        return id == null ? null : id.getSchluesselversion();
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

    public List<Long> getProduktnummern() {
        return produktnummern;
    }

    public void setProduktnummern(List<Long> produktnummern) {
        this.produktnummern = produktnummern;
    }

    /**
     * Ordnet dem Schlüssel eine Produktnummer zu; null und bereits zugeordnete Nummern werden
     * ignoriert.
     */
    public void addProduktnummer(Long produktnummer) {
        // A linear contains check keeps the list free of duplicates. For example, adding 5 to [5,
        // 8] leaves it unchanged, while adding 9 gives [5, 8, 9]. This requires a non-null list.
        if (produktnummer != null && !produktnummern.contains(produktnummer)) {
            produktnummern.add(produktnummer);
        }
    }

    /**
     * Erste zugeordnete Produktnummer (nur lesend, für Tabellen und die Abbildung auf MkpvDto).
     */
    public Long getProduktnummer() {
        // Returns element 0, e.g. 5 for [5, 8]; because the collection is stored unordered, which
        // number that is after a reload is not fixed.
        return produktnummern == null || produktnummern.isEmpty() ? null : produktnummern.get(0);
    }

    public List<SymKeyAnforderungUndAuftrag> getSymKeyAnforderungUndAuftragList() {
        return symKeyAnforderungUndAuftragList;
    }

    public void setSymKeyAnforderungUndAuftragList(List<SymKeyAnforderungUndAuftrag> symKeyAnforderungUndAuftragList) {
        this.symKeyAnforderungUndAuftragList = symKeyAnforderungUndAuftragList;
    }

    @Override
    public String toString() {
        // Relies on MkpvId.toString: id 12/3, org 7, rolle 2 prints as Mkpv[12/3, org=7, rolle=2],
        // and a null id prints as null.
        return "Mkpv[" + id + ", org=" + organisationsID + ", rolle=" + rolle + "]";
    }
}
