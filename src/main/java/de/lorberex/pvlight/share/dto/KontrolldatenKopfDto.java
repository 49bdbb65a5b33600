/*
 * Holds four nullable Long values of a control-data header as a serializable bean. Each field is
 * set and read only through its getter and setter, so a mapper or view can fill and read it in any
 * order.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;

/**
 * Kontrolldatenkopf (Dozer-Abbild von KontrolldatenKopf).
 */
public class KontrolldatenKopfDto implements Serializable {

    /**
     * Serialized instances stay compatible as long as this fixed value and the field layout both
     * match.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long kvpID;
    private Long berNummer;
    private Long produktNummer;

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
}
