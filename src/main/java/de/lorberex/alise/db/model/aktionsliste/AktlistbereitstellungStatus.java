/*
 * Logs each provision of an action list as a row that links the provided Aktionsliste to the time
 * it was provided. AktionsauftragBestand reads the row with the latest time, using the higher id
 * to break a tie, to find which list was provided last. The class exposes both values through
 * IAktlistbereitstellungStatusData.
 */
package de.lorberex.alise.db.model.aktionsliste;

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
 * Protokoll der Aktionslisten-Bereitstellungen (Tabelle alise_aktlistbereitstellung_status): je
 * Bereitstellung die bereitgestellte Liste und der Zeitpunkt.
 */
@Entity
@Table(name = "alise_aktlistbereitstellung_status")
public class AktlistbereitstellungStatus implements IAktlistbereitstellungStatusData, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With IDENTITY the id stays null until the insert. Among rows with the same provision time,
     * the higher id marks the one inserted later.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Eager, so every status row loaded, including the one AktionsauftragBestand returns, arrives
     * together with its list row and can be read after the session ends.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "aktionsliste_id")
    private Aktionsliste listenummer;

    /**
     * The first sort key when looking for the latest provision. It is a TIMESTAMP, so two
     * provisions on the same day are ordered by their time of day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "bereitstellungszeitpunkt")
    private Calendar bereitstellungszeitpunkt;

    public AktlistbereitstellungStatus() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Aktionsliste getListenummer() {
        return listenummer;
    }

    public void setListenummer(Aktionsliste listenummer) {
        this.listenummer = listenummer;
    }

    @Override
    public Calendar getBereitstellungszeitpunkt() {
        return bereitstellungszeitpunkt;
    }

    public void setBereitstellungszeitpunkt(Calendar bereitstellungszeitpunkt) {
        this.bereitstellungszeitpunkt = bereitstellungszeitpunkt;
    }
}
