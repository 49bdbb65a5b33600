/*
 * Holds a usage-data header: its database ID, a permission ID, a product number and the time of
 * receipt. It is a serializable bean with getters and setters only.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Calendar;

import vdv.ka.ion._2.BerechtigungIDType;

/**
 * Nutzungsdatenkopf (Dozer-Abbild von NutzungsdatenKopf).
 */
public class NutzungsdatenKopfDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Typed with BerechtigungIDType from the vdv.ka.ion._2 package. Java serialization of a filled
     * instance therefore also needs that type to be serializable.
     */
    private BerechtigungIDType berechtigungID;
    private Long produktNummer;
    private Calendar eingangszeitpunkt;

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
}
