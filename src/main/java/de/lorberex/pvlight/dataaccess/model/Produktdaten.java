package de.lorberex.pvlight.dataaccess.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * Produktdaten (Tabelle pv_produktdaten): ein Produkt mit seiner Kennung aus Organisations-ID und
 * Produktnummer, Medienart, Prüfung und Aufbau des produktspezifischen Teils.
 */
@Entity
@Table(name = "pv_produktdaten", uniqueConstraints = @UniqueConstraint(columnNames = { "organisationid",
        "produktnummer", "medienart" }))
public class Produktdaten implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Embedded
    private ProduktID produktId = new ProduktID();

    @Column(name = "bezeichnung")
    private String bezeichnung;

    @Column(name = "medienart")
    private Long medienart;

    @Column(name = "pruefung")
    private Long pruefung;

    @Column(name = "aufbauproduktspezifischerteil")
    private Long aufbauProduktspezifischerTeil;

    public Produktdaten() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Nie null: Hibernate liefert für eine Zeile ohne Organisations-ID und Produktnummer keine
     * Komponente, dann wird eine leere angelegt.
     */
    public ProduktID getProduktId() {
        if (produktId == null) {
            produktId = new ProduktID();
        }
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
     * Gleichheit über die Datenbank-Id; ungespeicherte Instanzen sind nur sich selbst gleich.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Produktdaten)) {
            return false;
        }
        Produktdaten other = (Produktdaten) o;
        return id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    /**
     * Gleicher Text wie die Beschriftung der Produkt-Auswahllisten ("Produktnummer: Bezeichnung"),
     * damit deren Konverter den übermittelten Wert wiederfinden.
     */
    @Override
    public String toString() {
        return getProduktId().getProduktNummer() + ": " + bezeichnung;
    }
}
