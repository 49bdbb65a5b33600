/*
 * Read-only entity that Hibernate builds from a subselect on pv_monitoring instead of a table. It
 * mirrors each Monitoring row but exposes the response link as a plain Long, so a list can show
 * that link without loading the referenced entry. @Immutable makes Hibernate ignore changes to
 * loaded instances, so the setters only change the in-memory object. @Synchronize ties queries on
 * this entity to pv_monitoring, so pending Monitoring changes are flushed before such a query
 * runs. A column added to Monitoring shows up in m.* but also needs a field here.
 */
package de.lorberex.pvlight.dataaccess.model;

import de.lorberex.pvlight.dataaccess.model.register.TransaktionsKennung;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Subselect;
import org.hibernate.annotations.Synchronize;

/**
 * Ansicht der Monitoring-Einträge für die Monitoring-Tabelle (eine Zeile je Monitoring-Eintrag,
 * gleiche Id wie {@link Monitoring}), als Sicht auf pv_monitoring. Dient zugleich als DTO der Datatable.
 */
@Entity
@Immutable
@Subselect("select m.*, m.txabtransaktionsid_monitoring_id as txabtransaktionsidmonitoringid from pv_monitoring m")
@Synchronize("pv_monitoring")
public class MonitoringView implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Id des zugehörigen Monitoring-Eintrags. */
    @Id
    @Column(name = "id")
    private Long id;

    /**
     * Reads the same names that Monitoring writes. A name in the column that matches no constant
     * makes loading the row fail.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "richtung", length = 16)
    private Monitoring.Richtung richtung;

    @Enumerated(EnumType.STRING)
    @Column(name = "monitoringstatus", length = 16)
    private MonitoringStatus monitoringStatus;

    @Column(name = "transactionname")
    private String transactionName;

    @Column(name = "transtransaktionstyp")
    private Long transTransaktionstyp;

    /**
     * m.* returns the same columns that Monitoring's embedded identifier writes, so both classes
     * read identical values.
     */
    @Embedded
    private TransaktionsKennung transTransaktionID;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "transtransaktionszeitpunkt")
    private Date transTransaktionszeitpunkt;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "empfangszeit")
    private Date empfangszeit;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "aenderungszeit")
    private Date aenderungszeit;

    /**
     * Nullable, just as in Monitoring; a NULL column arrives here as null.
     */
    @Column(name = "abgeschlossen")
    private Boolean abgeschlossen;

    @Column(name = "fehlercode")
    private Integer fehlercode;

    @Column(name = "txabablehnungsgrund")
    private Integer txABAblehnungsgrund;

    @Column(name = "statuscode")
    private Integer statuscode;

    @Column(name = "statustext", length = 4000)
    private String statustext;

    /**
     * Filled from the alias in the subselect, which removes the underscores from the join column's
     * name. For a response linked to entry 17 this holds 17; it is null when the entry answers
     * nothing.
     */
    @Column(name = "txabtransaktionsidmonitoringid")
    private Long txABTransaktionsIDMonitoringId;

    /**
     * These four large columns are part of m.* and of this mapping, so every loaded view row also
     * carries the full payloads.
     */
    @Lob
    @Column(name = "xml")
    private String xml;

    @Lob
    @Column(name = "responsexml")
    private String responseXml;

    /**
     * Because these field names contain underscores, the bean property names are request_json_zip
     * and response_json_zip, and expressions must use exactly those names.
     */
    @Lob
    @Column(name = "request_json_zip")
    private byte[] request_json_zip;

    @Lob
    @Column(name = "response_json_zip")
    private byte[] response_json_zip;

    /**
     * JPA needs this no-argument constructor to create instances from result rows.
     */
    public MonitoringView() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Monitoring.Richtung getRichtung() {
        return richtung;
    }

    public void setRichtung(Monitoring.Richtung richtung) {
        this.richtung = richtung;
    }

    public MonitoringStatus getMonitoringStatus() {
        return monitoringStatus;
    }

    public void setMonitoringStatus(MonitoringStatus monitoringStatus) {
        this.monitoringStatus = monitoringStatus;
    }

    public String getTransactionName() {
        return transactionName;
    }

    public void setTransactionName(String transactionName) {
        this.transactionName = transactionName;
    }

    public Long getTransTransaktionstyp() {
        return transTransaktionstyp;
    }

    public void setTransTransaktionstyp(Long transTransaktionstyp) {
        this.transTransaktionstyp = transTransaktionstyp;
    }

    public TransaktionsKennung getTransTransaktionID() {
        return transTransaktionID;
    }

    public void setTransTransaktionID(TransaktionsKennung transTransaktionID) {
        this.transTransaktionID = transTransaktionID;
    }

    public Date getTransTransaktionszeitpunkt() {
        return transTransaktionszeitpunkt;
    }

    public void setTransTransaktionszeitpunkt(Date transTransaktionszeitpunkt) {
        this.transTransaktionszeitpunkt = transTransaktionszeitpunkt;
    }

    public Date getEmpfangszeit() {
        return empfangszeit;
    }

    public void setEmpfangszeit(Date empfangszeit) {
        this.empfangszeit = empfangszeit;
    }

    public Date getAenderungszeit() {
        return aenderungszeit;
    }

    public void setAenderungszeit(Date aenderungszeit) {
        this.aenderungszeit = aenderungszeit;
    }

    public Boolean getAbgeschlossen() {
        return abgeschlossen;
    }

    public void setAbgeschlossen(Boolean abgeschlossen) {
        this.abgeschlossen = abgeschlossen;
    }

    public Integer getFehlercode() {
        return fehlercode;
    }

    public void setFehlercode(Integer fehlercode) {
        this.fehlercode = fehlercode;
    }

    public Integer getTxABAblehnungsgrund() {
        return txABAblehnungsgrund;
    }

    public void setTxABAblehnungsgrund(Integer txABAblehnungsgrund) {
        this.txABAblehnungsgrund = txABAblehnungsgrund;
    }

    public Integer getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(Integer statuscode) {
        this.statuscode = statuscode;
    }

    public String getStatustext() {
        return statustext;
    }

    public void setStatustext(String statustext) {
        this.statustext = statustext;
    }

    public Long getTxABTransaktionsIDMonitoringId() {
        return txABTransaktionsIDMonitoringId;
    }

    public void setTxABTransaktionsIDMonitoringId(Long txABTransaktionsIDMonitoringId) {
        this.txABTransaktionsIDMonitoringId = txABTransaktionsIDMonitoringId;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public String getResponseXml() {
        return responseXml;
    }

    public void setResponseXml(String responseXml) {
        this.responseXml = responseXml;
    }

    /**
     * Returns the stored array itself rather than a copy.
     */
    public byte[] getRequest_json_zip() {
        return request_json_zip;
    }

    public void setRequest_json_zip(byte[] request_json_zip) {
        this.request_json_zip = request_json_zip;
    }

    public byte[] getResponse_json_zip() {
        return response_json_zip;
    }

    public void setResponse_json_zip(byte[] response_json_zip) {
        this.response_json_zip = response_json_zip;
    }
}
