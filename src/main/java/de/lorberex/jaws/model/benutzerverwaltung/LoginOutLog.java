/*
 * JPA entity for one row of the login and logout log in sys_loginoutlog: user name, point in time,
 * kind of event, client IP address and session id. It holds no logic. Whatever code writes an
 * entry fills it through the plain setters, and the database assigns the id on insert. The caller
 * must set zeitpunkt, because that column is NOT NULL.
 */
package de.lorberex.jaws.model.benutzerverwaltung;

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
 * Eintrag des An- und Abmeldeprotokolls: wer sich wann von wo an- oder abgemeldet hat.
 */
@Entity
@Table(name = "sys_loginoutlog")
public class LoginOutLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Left null for new entries; the database's identity column fills it when the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Plain text with no relation to an account, so the entry stays readable after the named
     * account is gone.
     */
    private String username;

    /**
     * Stored as a full timestamp with date and time; the column rejects null, so persisting an
     * entry without a time fails.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = false)
    private Date zeitpunkt;

    /**
     * Art des Ereignisses, z. B. "Anmeldung", "Abmeldung" oder "Anmeldung fehlgeschlagen".
     */
    private String ereignis;

    private String ipAdresse;

    private String sessionId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Date getZeitpunkt() {
        return zeitpunkt;
    }

    public void setZeitpunkt(Date zeitpunkt) {
        this.zeitpunkt = zeitpunkt;
    }

    public String getEreignis() {
        return ereignis;
    }

    public void setEreignis(String ereignis) {
        this.ereignis = ereignis;
    }

    public String getIpAdresse() {
        return ipAdresse;
    }

    public void setIpAdresse(String ipAdresse) {
        this.ipAdresse = ipAdresse;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
