/*
 * Maps one acknowledgement row that ties a message (ms_me_id), the instruction it answers
 * (ms_ha_id) and the acknowledging account together with a timestamp, a remark and an acknowledged
 * flag. Several acknowledgements can point to the same message, while the instruction link is
 * mapped one-to-one.
 */
package de.lorberex.jaws.model.meldewesen;

import de.lorberex.jaws.model.benutzerverwaltung.Account;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Quittung einer Handlungsanweisung zu einer Meldung: wer wann quittiert hat, mit Bemerkung.
 */
@Entity
@Table(name = "ms_quittung")
public class Quittung implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne
    @JoinColumn(name = "ms_me_id")
    private Meldung meldung;

    @OneToOne
    @JoinColumn(name = "ms_ha_id")
    private Handlungsanweisung handlungsanweisung;

    /**
     * The account is fetched with a separate select rather than a join, and it can be null:
     * deleting an account sets this reference to null on its acknowledgements before the account
     * is removed.
     */
    @ManyToOne
    @Fetch(FetchMode.SELECT)
    @JoinColumn(name = "account_id")
    private Account account;

    /**
     * Stores date and time of the acknowledgement; the entity never fills it in itself, so callers
     * must set it.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date zeitstempel;

    /**
     * The remark may hold up to 4000 characters.
     */
    @Column(length = 4000)
    private String bemerkung;

    /**
     * A primitive flag, false for a new instance, that separates open rows from acknowledged ones.
     */
    private boolean quittiert;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Meldung getMeldung() {
        return meldung;
    }

    public void setMeldung(Meldung meldung) {
        this.meldung = meldung;
    }

    public Handlungsanweisung getHandlungsanweisung() {
        return handlungsanweisung;
    }

    public void setHandlungsanweisung(Handlungsanweisung handlungsanweisung) {
        this.handlungsanweisung = handlungsanweisung;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Date getZeitstempel() {
        return zeitstempel;
    }

    public void setZeitstempel(Date zeitstempel) {
        this.zeitstempel = zeitstempel;
    }

    public String getBemerkung() {
        return bemerkung;
    }

    public void setBemerkung(String bemerkung) {
        this.bemerkung = bemerkung;
    }

    public boolean isQuittiert() {
        return quittiert;
    }

    public void setQuittiert(boolean quittiert) {
        this.quittiert = quittiert;
    }
}
