/*
 * JPA entity for rows of pv_efm_preisliste: a product number, a price and the period in which that
 * price applies. It extends JawsBaseEntity. The fields map one to one to columns through plain
 * getters and setters. No validation is done, so nothing here ensures that gueltigVon lies before
 * gueltigBis or that either bound is set.
 */
package de.lorberex.pvlight.dataaccess.model.efm;

import de.lorberex.jaws.model.JawsBaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * EFM-Preisliste: Preis eines Produkts in einem Gültigkeitszeitraum (wird nur angezeigt, der
 * Upload wird nicht unterstützt).
 */
@Entity
@Table(name = "pv_efm_preisliste")
public class EfmPreisliste extends JawsBaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns the id on insert (identity column), so it stays null until the row has
     * been persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "produkt_nummer")
    private Integer produktNummer;

    /** Preis in Cent. */
    @Column(name = "preis")
    private Long preis;

    /**
     * Both bounds are TIMESTAMP columns, so they keep the time of day and are compared as
     * instants, not whole days. Neither column is marked nullable=false, so an open bound can be
     * stored as null.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltig_von")
    private Date gueltigVon;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltig_bis")
    private Date gueltigBis;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getProduktNummer() {
        return produktNummer;
    }

    public void setProduktNummer(Integer produktNummer) {
        this.produktNummer = produktNummer;
    }

    /**
     * Returns the stored value unchanged and does no rounding, so a value of 250 means 2.50.
     */
    public Long getPreis() {
        return preis;
    }

    public void setPreis(Long preis) {
        this.preis = preis;
    }

    public Date getGueltigVon() {
        return gueltigVon;
    }

    public void setGueltigVon(Date gueltigVon) {
        this.gueltigVon = gueltigVon;
    }

    public Date getGueltigBis() {
        return gueltigBis;
    }

    public void setGueltigBis(Date gueltigBis) {
        this.gueltigBis = gueltigBis;
    }
}
