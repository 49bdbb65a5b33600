/*
 * Persists the head under which Kontrolldaten records are grouped, keyed by kvpID, berNummer and
 * produktNummer. The kontrolldaten list is the inverse side of Kontrolldaten.kopf, loaded lazily
 * and sorted by id, and removal is the only operation cascaded to it.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * Kopf eines Kontrolldatensatzes: die Berechtigung (KVP-ID, Berechtigungsnummer) und das Produkt,
 * zu denen Kontrolldaten (TXEBER) versendet werden.
 */
@Entity
@Table(name = "reg_kontrolldaten_kopf")
public class KontrolldatenKopf implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database on insert; null on a new instance until the insert is flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "kvpid")
    private Long kvpID;

    @Column(name = "bernummer")
    private Long berNummer;

    @Column(name = "produktnummer")
    private Long produktNummer;

    /** Die Kontrolldaten des Kopfes; sie werden mit ihm gelöscht. */
    @OneToMany(mappedBy = "kopf", fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
    @OrderBy("id")
    private List<Kontrolldaten> kontrolldaten = new ArrayList<Kontrolldaten>();

    /**
     * No-argument constructor required by JPA; all columns start null and the list starts empty.
     */
    public KontrolldatenKopf() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getKvpID() {
        return kvpID;
    }

    public void setKvpID(Long kvpID) {
        this.kvpID = kvpID;
    }

    public Long getBerNummer() {
        return berNummer;
    }

    public void setBerNummer(Long berNummer) {
        this.berNummer = berNummer;
    }

    public Long getProduktNummer() {
        return produktNummer;
    }

    public void setProduktNummer(Long produktNummer) {
        this.produktNummer = produktNummer;
    }

    /**
     * Returns the live list. Adding an element here does not set its kopf, so kopf_id is only
     * written through Kontrolldaten.setKopf, and persisting the head does not persist the
     * elements.
     */
    public List<Kontrolldaten> getKontrolldaten() {
        return kontrolldaten;
    }

    /**
     * Replacing the list is not mirrored on the Kontrolldaten side; the stored relation follows
     * each record's kopf field.
     */
    public void setKontrolldaten(List<Kontrolldaten> kontrolldaten) {
        this.kontrolldaten = kontrolldaten;
    }
}
