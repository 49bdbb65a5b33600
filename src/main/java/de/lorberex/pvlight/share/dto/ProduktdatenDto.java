/*
 * Holds one product: its database ID, a product ID object, a name and three numeric attributes.
 * Besides getters and setters, its toString builds the label shown for this product.
 */
package de.lorberex.pvlight.share.dto;

import de.lorberex.pvlight.dataaccess.model.ProduktID;

import java.io.Serializable;

/**
 * Produkt der Produktdaten (Dozer-Abbild von Produktdaten).
 */
public class ProduktdatenDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Starts as a new ProduktID rather than null, so callers can read or fill its parts right
     * away. The setter can still replace it with null.
     */
    private ProduktID produktId = new ProduktID();
    private String bezeichnung;
    private Long medienart;
    private Long pruefung;
    private Long aufbauProduktspezifischerTeil;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ProduktID getProduktId() {
        return produktId;
    }

    public void setProduktId(ProduktID produktId) {
        this.produktId = produktId;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public Long getMedienart() {
        return medienart;
    }

    public void setMedienart(Long medienart) {
        this.medienart = medienart;
    }

    public Long getPruefung() {
        return pruefung;
    }

    public void setPruefung(Long pruefung) {
        this.pruefung = pruefung;
    }

    public Long getAufbauProduktspezifischerTeil() {
        return aufbauProduktspezifischerTeil;
    }

    public void setAufbauProduktspezifischerTeil(Long aufbauProduktspezifischerTeil) {
        this.aufbauProduktspezifischerTeil = aufbauProduktspezifischerTeil;
    }

    /**
     * Beschriftung in Produkt-Auswahllisten: "Produktnummer - Bezeichnung"; das erste Wort ist die
     * Produktnummer (die KOSE-Konfiguration erkennt daran die Produkte der Liste).
     */
    @Override
    public String toString() {
        // The null check stops toString from throwing when produktId was set to null; the number
        // then prints as null. For example, product number 4711 and name Monatskarte give 4711 -
        // Monatskarte.
        return (produktId != null ? produktId.getProduktNummer() : null) + " - " + bezeichnung;
    }
}
