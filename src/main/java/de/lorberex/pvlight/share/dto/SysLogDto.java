/*
 * Mutable, serializable bean for one system log row: id, time, level, source, user and message,
 * each passed through its getter and setter unchanged.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Eintrag des Systemprotokolls für die Protokoll-Tabelle (Dozer-Abbild von SysLog).
 */
public class SysLogDto implements Serializable {

    /**
     * Fixed at 1L, so instances serialized before a field is added still deserialize, with the new
     * field read as null.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Date is mutable and is kept by reference; setZeitpunkt does not copy it.
     */
    private Date zeitpunkt;
    private String loglevel;
    private String quelle;
    private String benutzer;
    private String nachricht;

    /**
     * Public no-argument constructor that leaves every field null.
     */
    public SysLogDto() {
    }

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
