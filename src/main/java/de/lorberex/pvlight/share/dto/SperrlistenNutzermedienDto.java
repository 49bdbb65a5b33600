/*
 * Holds the header of a block list for user media: database ID, creation time, time of receipt and
 * whether it is a difference list. It is a serializable bean with getters and setters only.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Kopf einer Sperrliste der Nutzermedien (Dozer-Abbild von SperrlisteNM).
 */
public class SperrlistenNutzermedienDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Date erstellungszeitpunkt;
    private Date empfangszeitpunkt;
    /**
     * A primitive boolean, so it reads false until a caller sets it and can never be null, unlike
     * the boxed id.
     */
    private boolean differenzliste;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getErstellungszeitpunkt() {
        return erstellungszeitpunkt;
    }

    public void setErstellungszeitpunkt(Date erstellungszeitpunkt) {
        this.erstellungszeitpunkt = erstellungszeitpunkt;
    }

    public Date getEmpfangszeitpunkt() {
        return empfangszeitpunkt;
    }

    public void setEmpfangszeitpunkt(Date empfangszeitpunkt) {
        this.empfangszeitpunkt = empfangszeitpunkt;
    }

    public boolean isDifferenzliste() {
        return differenzliste;
    }

    public void setDifferenzliste(boolean differenzliste) {
        this.differenzliste = differenzliste;
    }
}
