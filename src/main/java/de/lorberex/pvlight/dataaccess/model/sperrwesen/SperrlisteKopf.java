/*
 * Holds the header fields that every received list shares: a generated id, the time the issuer
 * created the list and the time it was received. As a @MappedSuperclass it has no table of its
 * own. Each subclass entity maps these three columns into its own table, so sp_sperrliste_nm,
 * sp_sperrliste_org and sp_sperrliste_sam each carry id, erstellungszeitpunkt and
 * empfangszeitpunkt.
 */
package de.lorberex.pvlight.dataaccess.model.sperrwesen;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Kopf einer empfangenen Sperrliste: Id, Erstellungs- und Empfangszeitpunkt.
 */
@MappedSuperclass
public abstract class SperrlisteKopf implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every subclass inherits IDENTITY generation, so each list table needs a key column that the
     * database fills on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /** Erstellungszeitpunkt der Liste beim Herausgeber. */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "erstellungszeitpunkt")
    private Date erstellungszeitpunkt;

    /** Zeitpunkt, zu dem die Liste empfangen wurde. */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "empfangszeitpunkt")
    private Date empfangszeitpunkt;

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
}
