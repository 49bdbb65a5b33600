/*
 * JPA entity in table sp_kose_konfiguration that pairs an organisation and role with a product and
 * a validity period. The product is an embedded ProduktID whose two fields are renamed to their
 * own columns. Every value is set and read through plain accessors, and no method checks
 * consistency between the fields. The class comment states that Dozer maps it to and from
 * KoseKonfigurationDto, so renaming a property here affects that mapping.
 */
package de.lorberex.pvlight.dataaccess.model.sperrwesen;

import de.lorberex.pvlight.dataaccess.model.ProduktID;

import java.io.Serializable;
import java.util.Calendar;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * KOSE-Konfiguration: welches Produkt (Produkt-Id) eine Organisation in einer Rolle ab wann und bis wann
 * akzeptiert. Wird mit Dozer von und nach KoseKonfigurationDto abgebildet.
 */
@Entity
@Table(name = "sp_kose_konfiguration")
public class KoseKonfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No column name is given, so the default column id holds the database-generated key.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The configuring organisation and role are stored as Integer codes without any lookup.
     */
    @Column(name = "organisation_id")
    private Integer organisationID;

    @Column(name = "rolle")
    private Integer rolle;

    /** Produkt (Produkt-Organisation und Produktnummer; Produktnummer null = alle Produkte). */
    @Embedded
    @AttributeOverrides({
            // The overrides store ProduktID's organisationID and produktNummer in
            // produkt_organisation_id and produkt_nummer, which keeps the product's organisation
            // apart from this row's organisation_id column.
            @AttributeOverride(name = "organisationID", column = @Column(name = "produkt_organisation_id")),
            @AttributeOverride(name = "produktNummer", column = @Column(name = "produkt_nummer"))})
    private ProduktID produktId;

    /**
     * Validity start and end are TIMESTAMP Calendars, and nothing here requires either to be set
     * or requires the start to come before the end.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltigkeitsbeginn")
    private Calendar gueltigkeitsBegin;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltigkeitsende")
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

    public ProduktID getProduktId() {
        return produktId;
    }

    public void setProduktId(ProduktID produktId) {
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

    @Override
    public String toString() {
        // The id and the validity dates are left out, and the product is printed through
        // ProduktID's own toString, so a null product shows as "produkt=null".
        return "KoseKonfiguration[org=" + organisationID + ", rolle=" + rolle + ", produkt=" + produktId + "]";
    }
}
