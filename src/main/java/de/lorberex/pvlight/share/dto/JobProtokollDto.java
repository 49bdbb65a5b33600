/*
 * Serializable holder for the header of a job log: name, start and end time, status text and a
 * remark. Only plain getters and setters, so the values are not checked against each other.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * DTO eines Job-Protokollkopfs ({@link de.lorberex.jaws.model.logging.JobProtokollRegister}).
 */
public class JobProtokollDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String jobName;
    /**
     * Date is mutable and kept as the given reference; no check places endeZeit after startZeit.
     */
    private Date startZeit;
    private Date endeZeit;
    /**
     * Status is free text, not a fixed set of values.
     */
    private String status;
    private String bemerkung;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public Date getStartZeit() {
        return startZeit;
    }

    public void setStartZeit(Date startZeit) {
        this.startZeit = startZeit;
    }

    public Date getEndeZeit() {
        return endeZeit;
    }

    public void setEndeZeit(Date endeZeit) {
        this.endeZeit = endeZeit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBemerkung() {
        return bemerkung;
    }

    public void setBemerkung(String bemerkung) {
        this.bemerkung = bemerkung;
    }
}
