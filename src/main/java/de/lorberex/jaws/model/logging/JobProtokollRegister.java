/*
 * JPA entity for the header row of one job run in sys_jobprotokollregister: job name, start and
 * end time, status and a remark. The detailed log lines are not referenced from here. They are
 * found through the logback tables, whose job.ref property carries this header's id. Because the
 * database assigns the id on insert, the header must be persisted before any log line can point to
 * it.
 */
package de.lorberex.jaws.model.logging;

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
 * Kopf eines Job-Protokolls: ein Lauf eines Jobs mit Start, Ende und Status. Die Logeinträge des
 * Laufs (logback-Tabelle logging_event) tragen die Id dieses Kopfs in der Property "job.ref".
 */
@Entity
@Table(name = "sys_jobprotokollregister")
public class JobProtokollRegister implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String jobName;

    @Temporal(TemporalType.TIMESTAMP)
    private Date startZeit;

    /**
     * No column constraint; it stays null until a caller sets it.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date endeZeit;

    /**
     * Free text rather than an enum, so this mapping accepts any value and enforces no fixed set
     * of statuses.
     */
    private String status;

    @Column(length = 4000)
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
