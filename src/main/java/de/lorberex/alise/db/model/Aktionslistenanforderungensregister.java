/*
 * Records each action-list request as one row of alise_aktionslistenanforderungen_register. A row
 * holds the id of the requesting organisation, the request time, and the Aktionsliste sent in
 * reply. Several rows can point to the same list, and the list reference is a separate field from
 * the request data. A row can therefore be saved before any list is linked to it.
 */
package de.lorberex.alise.db.model;

import de.lorberex.alise.db.model.aktionsliste.Aktionsliste;

import java.io.Serializable;
import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Register der Aktionslisten-Anforderungen (Tabelle alise_aktionslistenanforderungen_register): wer
 * (Organisations-ID des anfordernden KVP) wann eine Aktionsliste angefordert hat und welche Liste
 * ihm gesendet wurde (aktionslisteid).
 */
@Entity
@Table(name = "alise_aktionslistenanforderungen_register")
public class Aktionslistenanforderungensregister implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With IDENTITY the id stays null until the insert, so an unsaved register row has no id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Eager many-to-one, so reading a register row also loads the referenced Aktionsliste row
     * whenever one is set.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "aktionsliste_id")
    private Aktionsliste aktionslisteid;

    /**
     * TIMESTAMP precision keeps the time of day of the request as well as its date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "anforderungszeitpunkt")
    private Calendar anforderungszeitpunkt;

    /**
     * Kept as a plain number instead of a mapped relation, so loading a register row does not load
     * any organisation entity.
     */
    @Column(name = "anforderer_kvp_id")
    private Long anfordererKvpId;

    public Aktionslistenanforderungensregister() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Die gesendete Aktionsliste; null, solange keine gesendet wurde.
     */
    public Aktionsliste getAktionslisteid() {
        return aktionslisteid;
    }

    public void setAktionslisteid(Aktionsliste aktionslisteid) {
        this.aktionslisteid = aktionslisteid;
    }

    public Calendar getAnforderungszeitpunkt() {
        return anforderungszeitpunkt;
    }

    public void setAnforderungszeitpunkt(Calendar anforderungszeitpunkt) {
        this.anforderungszeitpunkt = anforderungszeitpunkt;
    }

    public Long getAnfordererKvpId() {
        return anfordererKvpId;
    }

    public void setAnfordererKvpId(Long anfordererKvpId) {
        this.anfordererKvpId = anfordererKvpId;
    }
}
