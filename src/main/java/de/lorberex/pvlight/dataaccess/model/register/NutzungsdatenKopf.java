/*
 * Persists the head of a set of Nutzungsdaten: the embedded BerechtigungIDType, the product
 * number, the Eingang timestamp and a link to a Monitoring row. The nutzungsdaten list is the lazy
 * inverse of Nutzungsdaten.kopf, sorted by id, and only removal is cascaded to it. Here, unlike in
 * the detail records, the monitoring association itself owns monitoring_id, so setMonitoring alone
 * changes the stored link.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import de.lorberex.pvlight.dataaccess.model.Monitoring;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import vdv.ka.ion._2.BerechtigungIDType;

/**
 * Kopf eines Nutzungsdatensatzes: die Berechtigung (KVP-ID, Berechtigungsnummer), das Produkt,
 * der Eingang und der Monitoring-Eintrag der Transaktion, mit den einzelnen Nutzungsdaten.
 */
@Entity
@Table(name = "reg_nutzungsdaten_kopf")
public class NutzungsdatenKopf implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert; null until the row is flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /** Kennung der Berechtigung (Spalten kvpid und berechtigungnummer). */
    @Embedded
    private BerechtigungIDType berechtigungID;

    @Column(name = "produktnummer")
    private Long produktNummer;

    /**
     * Timestamp precision, date plus time of day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "eingangszeitpunkt")
    private Calendar eingangszeitpunkt;

    /**
     * Owning mapping loaded lazily; there is no separate id field for this column as there is in
     * Nutzungsdaten.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "monitoring_id")
    private Monitoring monitoring;

    /** Die Nutzungsdaten des Kopfes; sie werden mit ihm gelöscht. */
    @OneToMany(mappedBy = "kopf", fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
    @OrderBy("id")
    private List<Nutzungsdaten> nutzungsdaten = new ArrayList<Nutzungsdaten>();

    /**
     * Required by JPA; the key stays null and the list empty until set.
     */
    public NutzungsdatenKopf() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BerechtigungIDType getBerechtigungID() {
        return berechtigungID;
    }

    public void setBerechtigungID(BerechtigungIDType berechtigungID) {
        this.berechtigungID = berechtigungID;
    }

    public Long getProduktNummer() {
        return produktNummer;
    }

    public void setProduktNummer(Long produktNummer) {
        this.produktNummer = produktNummer;
    }

    public Calendar getEingangszeitpunkt() {
        return eingangszeitpunkt;
    }

    public void setEingangszeitpunkt(Calendar eingangszeitpunkt) {
        this.eingangszeitpunkt = eingangszeitpunkt;
    }

    public Monitoring getMonitoring() {
        return monitoring;
    }

    public void setMonitoring(Monitoring monitoring) {
        this.monitoring = monitoring;
    }

    /**
     * Live list: adding to it does not set kopf on the element, and persisting the head does not
     * persist the elements.
     */
    public List<Nutzungsdaten> getNutzungsdaten() {
        return nutzungsdaten;
    }

    public void setNutzungsdaten(List<Nutzungsdaten> nutzungsdaten) {
        this.nutzungsdaten = nutzungsdaten;
    }
}
