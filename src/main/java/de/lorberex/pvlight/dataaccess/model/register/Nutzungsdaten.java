/*
 * Persists one Nutzung with time, terminal number and location id under a NutzungsdatenKopf. The
 * column monitoring_monitoring_id is mapped twice: a Long field that is written and a lazy
 * Monitoring association that only reads it. Unlike in Kontrolldaten, setMonitoring here does not
 * copy the id, so changing the reference consistently needs both setters.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import de.lorberex.pvlight.dataaccess.model.Monitoring;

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
 * Eine Nutzung (Zeitpunkt, Terminal, Ort) unter einem Nutzungsdatenkopf, mit dem Monitoring-Eintrag
 * der meldenden Transaktion.
 */
@Entity
@Table(name = "reg_nutzungsdaten")
public class Nutzungsdaten implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert; null until the row is flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Owning side of NutzungsdatenKopf.nutzungsdaten, loaded lazily; setting it writes kopf_id.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "kopf_id")
    private NutzungsdatenKopf kopf;

    /**
     * Stored with time of day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "nutzungszeitpunkt")
    private Calendar nutzungszeitpunkt;

    @Column(name = "terminalnummer")
    private Long terminalNummer;

    @Column(name = "ortsid")
    private Long ortsId;

    /** Id des Monitoring-Eintrags; die Spalte wird über dieses Feld geschrieben. */
    @Column(name = "monitoring_monitoring_id")
    private Long monitoring_monitoring_id;

    /**
     * Read-only mapping; its value comes from the database on load.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "monitoring_monitoring_id", insertable = false, updatable = false)
    private Monitoring monitoring;

    public Nutzungsdaten() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public NutzungsdatenKopf getKopf() {
        return kopf;
    }

    public void setKopf(NutzungsdatenKopf kopf) {
        this.kopf = kopf;
    }

    public Calendar getNutzungszeitpunkt() {
        return nutzungszeitpunkt;
    }

    public void setNutzungszeitpunkt(Calendar nutzungszeitpunkt) {
        this.nutzungszeitpunkt = nutzungszeitpunkt;
    }

    public Long getTerminalNummer() {
        return terminalNummer;
    }

    public void setTerminalNummer(Long terminalNummer) {
        this.terminalNummer = terminalNummer;
    }

    public Long getOrtsId() {
        return ortsId;
    }

    public void setOrtsId(Long ortsId) {
        this.ortsId = ortsId;
    }

    public Long getMonitoring_monitoring_id() {
        return monitoring_monitoring_id;
    }

    public void setMonitoring_monitoring_id(Long monitoring_monitoring_id) {
        this.monitoring_monitoring_id = monitoring_monitoring_id;
    }

    public Monitoring getMonitoring() {
        return monitoring;
    }

    public void setMonitoring(Monitoring monitoring) {
        // Changes only the in-memory reference. On save the column still takes
        // monitoring_monitoring_id, so without setMonitoring_monitoring_id the stored link stays
        // as it was.
        this.monitoring = monitoring;
    }
}
