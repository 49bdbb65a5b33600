/*
 * Serializable holder for one entry of a SAM's blocking history, pairing a product version and a
 * sequence number with a point in time. Only plain getters and setters, with no checks between the
 * values.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Eintrag der Sperrhistorie eines SAM (Dozer-Abbild von BerProdLogSamSeqNummerHilfTable):
 * Version des Berechtigungsprodukts und SAM-Sequenznummer.
 */
public class BerProdLogSamSeqNummerDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Boxed Long, so an unset version reads as null rather than 0.
     */
    private Long versionBerprod;
    private Long berProdLogSamSeqNummer;
    /**
     * Mutable Calendar kept as the given reference; changes through the getter affect this entry.
     */
    private Calendar zeitpunkt;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVersionBerprod() {
        return versionBerprod;
    }

    public void setVersionBerprod(Long versionBerprod) {
        this.versionBerprod = versionBerprod;
    }

    public Long getBerProdLogSamSeqNummer() {
        return berProdLogSamSeqNummer;
    }

    public void setBerProdLogSamSeqNummer(Long berProdLogSamSeqNummer) {
        this.berProdLogSamSeqNummer = berProdLogSamSeqNummer;
    }

    public Calendar getZeitpunkt() {
        return zeitpunkt;
    }

    public void setZeitpunkt(Calendar zeitpunkt) {
        this.zeitpunkt = zeitpunkt;
    }
}
