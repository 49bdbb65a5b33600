/*
 * Persists one status change of a registered Berechtigung with berStatus, berLogSeqNummer, change
 * time and a Monitoring link. The Berechtigung is referenced by a plain id column rather than a
 * mapped relation. monitoring_id is mapped twice: monitoringId writes it, while the lazy
 * monitoring association only reads it.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import de.lorberex.pvlight.dataaccess.model.Monitoring;

import java.io.Serializable;
import java.util.Date;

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
 * Statusänderung einer registrierten Berechtigung (Berechtigungsstatus und Log-Sequenznummer),
 * mit dem Monitoring-Eintrag der auslösenden Transaktion.
 */
@Entity
@Table(name = "reg_statusaenderung")
public class Statusaenderung implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert; null until the row is flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /** Id der registrierten Berechtigung, zu der die Änderung gehört. */
    @Column(name = "berechtigung_registriert_id")
    private Long berechtigungRegistriertId;

    /**
     * berStatus and berLogSeqNummer are primitives on not-null columns, so an instance built
     * without setters stores 0 for both.
     */
    @Column(name = "berstatus", nullable = false)
    private int berStatus;

    @Column(name = "berlogseqnummer", nullable = false)
    private int berLogSeqNummer;

    /**
     * Stored as a timestamp including time of day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "aenderungszeitpunkt")
    private Date aenderungszeitpunkt;

    /** Id des Monitoring-Eintrags; die Spalte wird über dieses Feld geschrieben. */
    @Column(name = "monitoring_id")
    private Long monitoringId;

    /**
     * Read-only; filled from monitoring_id on load.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "monitoring_id", insertable = false, updatable = false)
    private Monitoring monitoring;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Plain value; nothing in this mapping loads the Berechtigung from it.
     */
    public Long getBerechtigungRegistriertId() {
        return berechtigungRegistriertId;
    }

    public void setBerechtigungRegistriertId(Long berechtigungRegistriertId) {
        this.berechtigungRegistriertId = berechtigungRegistriertId;
    }

    public int getBerStatus() {
        return berStatus;
    }

    public void setBerStatus(int berStatus) {
        this.berStatus = berStatus;
    }

    public int getBerLogSeqNummer() {
        return berLogSeqNummer;
    }

    public void setBerLogSeqNummer(int berLogSeqNummer) {
        this.berLogSeqNummer = berLogSeqNummer;
    }

    public Date getAenderungszeitpunkt() {
        return aenderungszeitpunkt;
    }

    public void setAenderungszeitpunkt(Date aenderungszeitpunkt) {
        this.aenderungszeitpunkt = aenderungszeitpunkt;
    }

    public Long getMonitoringId() {
        return monitoringId;
    }

    public void setMonitoringId(Long monitoringId) {
        this.monitoringId = monitoringId;
    }

    public Monitoring getMonitoring() {
        return monitoring;
    }

    /**
     * Sets only the in-memory reference; the stored monitoring_id follows monitoringId, so
     * changing the link needs both setters.
     */
    public void setMonitoring(Monitoring monitoring) {
        this.monitoring = monitoring;
    }
}
