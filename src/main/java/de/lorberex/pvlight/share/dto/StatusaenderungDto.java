/*
 * Holds one status change of a registered permission: database ID, status code, log sequence
 * number, time of change and the ID of the related monitoring entry. It is a serializable bean
 * with getters and setters only.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Statusänderung einer registrierten Berechtigung (Dozer-Abbild von Statusaenderung), für die Liste
 * der Statusänderungen in BerechtigungRegistriertDto.
 */
public class StatusaenderungDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer berStatus;
    /**
     * A boxed Integer that stays null until set. This class neither orders entries by it nor
     * checks it.
     */
    private Integer berLogSeqNummer;
    private Date aenderungszeitpunkt;
    /**
     * Stores only the monitoring entry's ID as a Long, not the entry itself, so a reader must look
     * the entry up separately.
     */
    private Long monitoringId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBerStatus() {
        return berStatus;
    }

    public void setBerStatus(Integer berStatus) {
        this.berStatus = berStatus;
    }

    public Integer getBerLogSeqNummer() {
        return berLogSeqNummer;
    }

    public void setBerLogSeqNummer(Integer berLogSeqNummer) {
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
}
