/*
 * JPA entity in ms_meldung for one occurred message: its time, the configuration that raised it,
 * the error text, a textual reference and the instructions to be acknowledged. It owns the
 * instructions with cascade ALL and reads them in id order. The confirmed flag is stored in the
 * column quittiert. Nothing in this class computes it from the instructions, so callers must keep
 * it in step.
 */
package de.lorberex.jaws.model.meldewesen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Eine aufgetretene Meldung: Zeitpunkt, Meldungskonfiguration, Fehlertext, Referenz (z. B. die Id
 * des Monitoring-Eintrags als Text), Quittierungsstatus und die Handlungsanweisungen, die zu
 * quittieren sind.
 */
@Entity
@Table(name = "ms_meldung")
public class Meldung implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored as a full timestamp with date and time; the column has no constraint, so it may be
     * null.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date zeitstempel;

    /**
     * Owning side of the link to the configuration, written to ms_mk_id of this table.
     */
    @ManyToOne
    @JoinColumn(name = "ms_mk_id")
    private MeldungKonfig meldungKonf;

    @Column(length = 4000)
    private String fehlertext;

    /**
     * Plain text with no foreign key, so it can hold any kind of id and is not checked against the
     * row it names.
     */
    private String referenz;

    /**
     * true, wenn alle Handlungsanweisungen quittiert sind.
     */
    @Column(name = "quittiert")
    private boolean confirmed;

    /**
     * Inverse side: each Handlungsanweisung must have its meldung set to this object, or it is
     * saved without ms_me_id. Cascade ALL persists and removes the instructions together with the
     * message.
     */
    @OneToMany(mappedBy = "meldung", cascade = CascadeType.ALL)
    @OrderBy("id")
    private List<Handlungsanweisung> handlungsanweisungen = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getZeitstempel() {
        return zeitstempel;
    }

    public void setZeitstempel(Date zeitstempel) {
        this.zeitstempel = zeitstempel;
    }

    public MeldungKonfig getMeldungKonf() {
        return meldungKonf;
    }

    public void setMeldungKonf(MeldungKonfig meldungKonf) {
        this.meldungKonf = meldungKonf;
    }

    public String getFehlertext() {
        return fehlertext;
    }

    public void setFehlertext(String fehlertext) {
        this.fehlertext = fehlertext;
    }

    public String getReferenz() {
        return referenz;
    }

    public void setReferenz(String referenz) {
        this.referenz = referenz;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public List<Handlungsanweisung> getHandlungsanweisungen() {
        return handlungsanweisungen;
    }

    public void setHandlungsanweisungen(List<Handlungsanweisung> handlungsanweisungen) {
        this.handlungsanweisungen = handlungsanweisungen;
    }
}
