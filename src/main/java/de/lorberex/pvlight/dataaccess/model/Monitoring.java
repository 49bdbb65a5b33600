/*
 * JPA entity for pv_monitoring that records one transaction: its direction, processing status,
 * name and type, an embedded transaction identifier, three timestamps, error and status codes, and
 * the payloads as XML text and zipped JSON bytes. An entry can reference another Monitoring row,
 * linking it to the transaction it answers. That reference is lazy, so loading an entry does not
 * load the referenced one. MonitoringView reads the same table for list display, so column changes
 * here need matching fields there.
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
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Monitoring-Eintrag: eine ein- oder ausgehende Transaktion mit Status, Anfrage und Antwort.
 */
@Entity
@Table(name = "pv_monitoring")
public class Monitoring implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Richtung der Transaktion; {@link #beliebig} steht in Filtern für "alle".
     */
    public enum Richtung {
        /**
         * Stored by name, so renaming a constant leaves existing rows unreadable. beliebig is an
         * ordinary constant as far as the mapping is concerned.
         */
        beliebig, EIN, AUS
    }

    /**
     * IDENTITY key: null on a new entry until it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /** Eintrag der Transaktion, auf die dieser Eintrag antwortet (TXA/TXB). */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "txabtransaktionsid_monitoring_id")
    private Monitoring txABTransaktionsID;

    /**
     * Up to 16 characters of constant name; the longest current name, beliebig, needs 8.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "richtung", length = 16)
    private Richtung richtung;

    /**
     * MonitoringStatus is stored by name as well. Bearbeitung, the longest name, uses 11 of the 16
     * characters.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "monitoringstatus", length = 16)
    private MonitoringStatus monitoringStatus;

    @Column(name = "transactionname")
    private String transactionName;

    @Column(name = "transtransaktionstyp")
    private Long transTransaktionstyp;

    /**
     * The columns of TransaktionsKennung are stored in pv_monitoring itself, not in a separate
     * table.
     */
    @Embedded
    private TransaktionsKennung transTransaktionID;

    /**
     * TIMESTAMP keeps the time of day, which is needed to order transactions that fall on the same
     * date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "transtransaktionszeitpunkt")
    private Date transTransaktionszeitpunkt;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "empfangszeit")
    private Date empfangszeit;

    /**
     * No lifecycle callback here updates this value, so whoever changes an entry must set it.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "aenderungszeit")
    private Date aenderungszeit;

    /**
     * Boolean wrapper: besides true and false the column can be NULL, and filters on it must allow
     * for that third state.
     */
    @Column(name = "abgeschlossen")
    private Boolean abgeschlossen;

    /**
     * Wrapper types for all three codes, so an absent code is null rather than 0.
     */
    @Column(name = "fehlercode")
    private Integer fehlercode;

    @Column(name = "txabablehnungsgrund")
    private Integer txABAblehnungsgrund;

    @Column(name = "statuscode")
    private Integer statuscode;

    @Column(name = "statustext", length = 4000)
    private String statustext;

    /**
     * Basic attributes are loaded eagerly by default in JPA, so every loaded Monitoring carries
     * its full request and response text.
     */
    @Lob
    @Column(name = "xml")
    private String xml;

    @Lob
    @Column(name = "responsexml")
    private String responseXml;

    /**
     * The class stores these bytes exactly as given; zipping and unzipping the JSON happen outside
     * it.
     */
    @Lob
    @Column(name = "request_json_zip")
    private byte[] requestJsonZip;

    @Lob
    @Column(name = "response_json_zip")
    private byte[] responseJsonZip;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns a lazy proxy. With Hibernate, reading its fields after the session has closed throws
     * LazyInitializationException.
     */
    public Monitoring getTxABTransaktionsID() {
        return txABTransaktionsID;
    }

    /**
     * No cascade is declared on this reference, so the referenced entry must already be persisted;
     * saving this entry does not save it.
     */
    public void setTxABTransaktionsID(Monitoring txABTransaktionsID) {
        this.txABTransaktionsID = txABTransaktionsID;
    }

    public Richtung getRichtung() {
        return richtung;
    }

    public void setRichtung(Richtung richtung) {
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
     * Returns the stored array itself, so changes the caller makes to it also change the entity's
     * state.
     */
    public byte[] getRequestJsonZip() {
        return requestJsonZip;
    }

    public void setRequestJsonZip(byte[] requestJsonZip) {
        this.requestJsonZip = requestJsonZip;
    }

    public byte[] getResponseJsonZip() {
        return responseJsonZip;
    }

    public void setResponseJsonZip(byte[] responseJsonZip) {
        this.responseJsonZip = responseJsonZip;
    }
}
