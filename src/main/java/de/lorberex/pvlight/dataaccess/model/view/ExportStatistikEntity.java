/*
 * Maps each row of pv_statistik, read through a Hibernate subselect, onto a read-only entity whose
 * six properties use the same column aliases, so each property reads its table column one to one.
 * @Immutable stops Hibernate from writing changes back, and @Synchronize names pv_statistik so
 * pending changes to that table are flushed before the subselect is queried. The setters only
 * change the object in memory.
 */
package de.lorberex.pvlight.dataaccess.model.view;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Subselect;
import org.hibernate.annotations.Synchronize;

/**
 * Exportzeile der Statistik (CSV-Export), als Sicht auf pv_statistik; wird auch aus den Live-Zahlen
 * des Tages befüllt.
 */
@Entity
@Immutable
@Subselect("select s.id as id, s.anzahl as anzahl, s.auswertungstag as auswertungstag, s.orgid as orgid,"
        + " s.rolleid as rolleid, s.transaktionstyp as transaktionstyp from pv_statistik s")
@Synchronize("pv_statistik")
public class ExportStatistikEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The identifier comes straight from pv_statistik.id, so Hibernate tells rows apart only as
     * far as that column is unique.
     */
    @Id
    @Column(name = "id")
    private Long id;

    /**
     * Primitive int: a new instance holds 0 until set, and a NULL in the column could not be
     * loaded into it.
     */
    @Column(name = "anzahl", nullable = false)
    private int anzahl;

    /**
     * TemporalType.DATE keeps only the calendar day; any time of day is not mapped.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "auswertungstag")
    private Date auswertungstag;

    /**
     * Primitive like anzahl, so an unset value reads as 0 rather than null.
     */
    @Column(name = "orgid", nullable = false)
    private int orgid;

    @Column(name = "rolleid", nullable = false)
    private int rolleid;

    @Column(name = "transaktionstyp")
    private String transaktionstyp;

    public ExportStatistikEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getAnzahl() {
        return anzahl;
    }

    public void setAnzahl(int anzahl) {
        this.anzahl = anzahl;
    }

    public Date getAuswertungstag() {
        return auswertungstag;
    }

    public void setAuswertungstag(Date auswertungstag) {
        this.auswertungstag = auswertungstag;
    }

    public int getOrgid() {
        return orgid;
    }

    public void setOrgid(int orgid) {
        this.orgid = orgid;
    }

    public int getRolleid() {
        return rolleid;
    }

    public void setRolleid(int rolleid) {
        this.rolleid = rolleid;
    }

    public String getTransaktionstyp() {
        return transaktionstyp;
    }

    public void setTransaktionstyp(String transaktionstyp) {
        this.transaktionstyp = transaktionstyp;
    }
}
