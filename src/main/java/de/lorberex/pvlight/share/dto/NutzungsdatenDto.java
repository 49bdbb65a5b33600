/*
 * Holds one use recorded under a usage-data header: the time of use, terminal number, location ID
 * and the ID of a monitoring entry. It is a plain serializable bean with getters and setters only.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Eine Nutzung eines Nutzungsdatenkopfes (Dozer-Abbild von Nutzungsdaten).
 */
public class NutzungsdatenDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Calendar nutzungszeitpunkt;
    private Long terminalNummer;
    private Long ortsId;
    /**
     * Stores only the monitoring entry's ID as a Long, not the entry itself. The getter and setter
     * repeat the underscore name, so bean introspection sees the property as
     * monitoring_monitoring_id.
     */
    private Long monitoring_monitoring_id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
}
