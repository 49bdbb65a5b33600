/*
 * Serializable pair of organisation ID and product number, with plain getters and setters only.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;

/**
 * Produkt-Id einer KOSE-Konfiguration: Produkt-Organisation und Produktnummer (null = alle Produkte).
 */
public class EFMProduktIDDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer organisationID;
    /**
     * Boxed Long, so null can be stored here, which a primitive long could not hold.
     */
    private Long produktNummer;

    public Integer getOrganisationID() {
        return organisationID;
    }

    public void setOrganisationID(Integer organisationID) {
        this.organisationID = organisationID;
    }

    public Long getProduktNummer() {
        return produktNummer;
    }

    public void setProduktNummer(Long produktNummer) {
        this.produktNummer = produktNummer;
    }
}
