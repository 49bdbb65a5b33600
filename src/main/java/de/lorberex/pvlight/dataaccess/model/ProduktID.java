/*
 * Embeddable pair of two nullable Longs. It adds its columns to the table of the embedding entity.
 * equals and hashCode use both values, and toString joins them with a slash.
 */
package de.lorberex.pvlight.dataaccess.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Fachliche Kennung eines Produkts: Organisations-ID des Produktverantwortlichen und Produktnummer
 * (Spalten organisationid und produktnummer der Tabelle pv_produktdaten).
 */
@Embeddable
public class ProduktID implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "organisationid")
    private Long organisationID;

    @Column(name = "produktnummer")
    private Long produktNummer;

    public ProduktID() {
    }

    /**
     * Takes both values as given without checks; nulls are accepted.
     */
    public ProduktID(Long organisationID, Long produktNummer) {
        this.organisationID = organisationID;
        this.produktNummer = produktNummer;
    }

    public Long getOrganisationID() {
        return organisationID;
    }

    public void setOrganisationID(Long organisationID) {
        this.organisationID = organisationID;
    }

    public Long getProduktNummer() {
        return produktNummer;
    }

    public void setProduktNummer(Long produktNummer) {
        this.produktNummer = produktNummer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProduktID)) {
            return false;
        }
        ProduktID other = (ProduktID) o;
        // Objects.equals treats two nulls as equal, so two empty keys compare equal.
        return Objects.equals(organisationID, other.organisationID) && Objects.equals(produktNummer, other.produktNummer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(organisationID, produktNummer);
    }

    @Override
    public String toString() {
        // Organisation 5 with product 120 gives "5/120"; a null part prints as "null".
        return organisationID + "/" + produktNummer;
    }
}
