/*
 * JPA entity for sys_log with a database-generated key and plain fields. It defines no equals or
 * hashCode, so two instances are equal only if they are the same object. The level is free text
 * rather than an enum, so this class accepts any string there.
 */
package de.lorberex.pvlight.dataaccess.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Eintrag des Systemprotokolls (Zeitpunkt, Stufe, Quelle, Benutzer, Nachricht).
 */
@Entity
@Table(name = "sys_log")
public class SysLog implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * TIMESTAMP keeps the time of day, which entries need to be ordered within one date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "zeitpunkt")
    private Date zeitpunkt;

    /**
     * With a schema generated from this mapping, a level longer than 16 characters does not fit
     * the column.
     */
    @Column(name = "loglevel", length = 16)
    private String loglevel;

    @Column(name = "quelle")
    private String quelle;

    @Column(name = "benutzer")
    private String benutzer;

    /**
     * With a schema generated from this mapping, messages longer than 4000 characters do not fit
     * the column, and this class does not shorten them.
     */
    @Column(name = "nachricht", length = 4000)
    private String nachricht;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getZeitpunkt() {
        return zeitpunkt;
    }

    public void setZeitpunkt(Date zeitpunkt) {
        this.zeitpunkt = zeitpunkt;
    }

    public String getLoglevel() {
        return loglevel;
    }

    public void setLoglevel(String loglevel) {
        this.loglevel = loglevel;
    }

    public String getQuelle() {
        return quelle;
    }

    public void setQuelle(String quelle) {
        this.quelle = quelle;
    }

    public String getBenutzer() {
        return benutzer;
    }

    public void setBenutzer(String benutzer) {
        this.benutzer = benutzer;
    }

    public String getNachricht() {
        return nachricht;
    }

    public void setNachricht(String nachricht) {
        this.nachricht = nachricht;
    }
}
