/*
 * Read-only entity for the monitoring export, built by Hibernate's @Subselect from a single query
 * on pv_monitoring with no joins, so each monitoring entry gives one row. About half of the mapped
 * columns are selected as literal null, so their fields are always null when loaded, and the
 * export lists them but leaves them empty. The other columns are copied from pv_monitoring, with
 * txabtransaktionsid_monitoring_id renamed in the query. @Immutable means the setters never change
 * the database. @Synchronize makes Hibernate flush pending changes to pv_monitoring before it
 * queries this entity.
 */
package de.lorberex.pvlight.dataaccess.model.view;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Subselect;
import org.hibernate.annotations.Synchronize;

/**
 * Exportzeile eines Monitoring-Eintrags mit Transaktions- und Berechtigungsdaten (CSV-Export des Monitorings),
 * als Sicht auf pv_monitoring. Was das Monitoring nicht führt (Berechtigung, Terminal, Produkt ...), bleibt leer.
 */
@Entity
@Immutable
@Subselect("select m.id as id, m.abgeschlossen as abgeschlossen, m.aenderungszeit as aenderungszeit,"
        + " null as berechtigungsnrhilf, null as gueltigkeitsbeginnhilf, null as gueltigkeitsendehilf, null as kvpidhilf,"
        + " null as berlogseqnummer, null as berprodlogsamseqnummer, null as berstatus, null as bersynchronnummer,"
        + " null as berechtigungnummer, null as kvpid, m.empfangszeit as empfangszeit, m.fehlercode as fehlercode,"
        + " null as terminalnummer, null as terminalownerid, null as terminaltyp, null as logtransaktionszeitpunkt,"
        + " null as medienart, m.monitoringstatus as monitoringstatus, null as prodorganisationid,"
        + " null as prodproduktnummer, null as produktnummer, null as pruefungslevel, null as pruefungsstatus,"
        + " m.richtung as richtung, null as samnr, null as synchron, m.transsenderid as transsenderid,"
        + " m.transsenderrolle as transsenderrolle, m.transsequenznummer as transsequenznummer,"
        + " m.transtransaktionstyp as transtransaktionstyp, m.transtransaktionszeitpunkt as transtransaktionszeitpunkt,"
        + " m.transactionname as transactionname, null as transaktion, m.txabablehnungsgrund as txabablehnungsgrund,"
        + " null as versionnummer, m.statuscode as statuscode, m.statustext as statustext,"
        + " m.txabtransaktionsid_monitoring_id as txabtransaktionsidmonitoringid, m.xml as xml,"
        + " m.responsexml as responsexml from pv_monitoring m")
@Synchronize("pv_monitoring")
public class ExportMonitoringEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // Taken directly from pv_monitoring.id. Since the query has no joins, it is unique whenever
    // that column is.
    @Id
    @Column(name = "id")
    private Long id;

    // Copied from pv_monitoring. A NULL there comes through as null, not false.
    @Column(name = "abgeschlossen")
    private Boolean abgeschlossen;

    // Change time of the monitoring entry, with time of day.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "aenderungszeit")
    private Date aenderungszeit;

    // Always null after loading, because the query selects null for this column.
    @Column(name = "berechtigungsnrhilf")
    private Long berechtigungsnrhilf;

    // The query supplies null here, so this date is never filled from the database.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltigkeitsbeginnhilf")
    private Date gueltigkeitsbeginnhilf;

    // Also a literal null in the query, so it stays empty in every exported row.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltigkeitsendehilf")
    private Date gueltigkeitsendehilf;

    // Always null: the query has no source column for it.
    @Column(name = "kvpidhilf")
    private Long kvpidhilf;

    // Selected as null, so the getter returns null for every loaded row.
    @Column(name = "berlogseqnummer")
    private Integer berlogseqnummer;

    // Not filled by the query, which selects a literal null.
    @Column(name = "berprodlogsamseqnummer")
    private Long berprodlogsamseqnummer;

    // Always null when loaded. The query provides no value.
    @Column(name = "berstatus")
    private Integer berstatus;

    // Selected as a literal null in the query.
    @Column(name = "bersynchronnummer")
    private Integer bersynchronnummer;

    // Empty in every row: the query selects null for it.
    @Column(name = "berechtigungnummer")
    private Long berechtigungnummer;

    // Always null, because the query has no source column for it.
    @Column(name = "kvpid")
    private Long kvpid;

    // Receipt time, copied from pv_monitoring.empfangszeit.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "empfangszeit")
    private Date empfangszeit;

    // Copied from pv_monitoring, and null where the source column is.
    @Column(name = "fehlercode")
    private Integer fehlercode;

    // The query selects null, so no terminal data ever reaches this field.
    @Column(name = "terminalnummer")
    private Long terminalnummer;

    // Always null after loading.
    @Column(name = "terminalownerid")
    private Long terminalownerid;

    // Selected as null by the query.
    @Column(name = "terminaltyp")
    private Integer terminaltyp;

    // The query has no source for this timestamp, so it is always null.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "logtransaktionszeitpunkt")
    private Date logtransaktionszeitpunkt;

    // Always null: the query selects a literal null.
    @Column(name = "medienart")
    private Integer medienart;

    // Status of the monitoring entry, copied from pv_monitoring as text.
    @Column(name = "monitoringstatus")
    private String monitoringstatus;

    // Always null, since the query selects null.
    @Column(name = "prodorganisationid")
    private Long prodorganisationid;

    // Selected as null by the query.
    @Column(name = "prodproduktnummer")
    private Long prodproduktnummer;

    // Always null after loading.
    @Column(name = "produktnummer")
    private Long produktnummer;

    // Selected as null, so it is empty in every export row.
    @Column(name = "pruefungslevel")
    private Integer pruefungslevel;

    // Always null: the query has no source for it.
    @Column(name = "pruefungsstatus")
    private Integer pruefungsstatus;

    // Copied from pv_monitoring.richtung as text.
    @Column(name = "richtung")
    private String richtung;

    // The query selects null, so the SAM number is always empty here.
    @Column(name = "samnr")
    private Long samnr;

    // Always null. As a Boolean wrapper it stays null rather than turning into false.
    @Column(name = "synchron")
    private Boolean synchron;

    // Sender id of the transaction, copied from pv_monitoring.
    @Column(name = "transsenderid")
    private Long transsenderid;

    // Copied from pv_monitoring and mapped as Long.
    @Column(name = "transsenderrolle")
    private Long transsenderrolle;

    // Sequence number of the transaction, copied from pv_monitoring.
    @Column(name = "transsequenznummer")
    private Long transsequenznummer;

    // The transaction type is mapped as a Long number, copied from pv_monitoring.
    @Column(name = "transtransaktionstyp")
    private Long transtransaktionstyp;

    // Transaction time with time of day, copied from pv_monitoring.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "transtransaktionszeitpunkt")
    private Date transtransaktionszeitpunkt;

    // Copied from pv_monitoring.transactionname.
    @Column(name = "transactionname")
    private String transactionname;

    // Always null: the query selects null for it.
    @Column(name = "transaktion")
    private String transaktion;

    // Copied from pv_monitoring.
    @Column(name = "txabablehnungsgrund")
    private Integer txabablehnungsgrund;

    // Always null after loading.
    @Column(name = "versionnummer")
    private Integer versionnummer;

    // Copied from pv_monitoring, and null where the source column is.
    @Column(name = "statuscode")
    private Integer statuscode;

    // length = 4000 only affects schema generation, not how the value is read from the query.
    @Column(name = "statustext", length = 4000)
    private String statustext;

    // In pv_monitoring the column is txabtransaktionsid_monitoring_id. The query aliases it
    // without underscores, so this @Column name must match the alias, not the table column.
    @Column(name = "txabtransaktionsidmonitoringid")
    private Long txabtransaktionsidmonitoringid;

    // @Lob maps the column as a large text column and reads its whole content into a String for
    // each row.
    @Lob
    @Column(name = "xml")
    private String xml;

    // Copied from pv_monitoring.responsexml and read the same way as xml.
    @Lob
    @Column(name = "responsexml")
    private String responsexml;

    // Hibernate needs this constructor to build instances from query rows.
    public ExportMonitoringEntity() {
    }

    public Long getId() {
        return id;
    }

    // Because the entity is @Immutable, calling any setter changes only this object, never the
    // database.
    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getAbgeschlossen() {
        return abgeschlossen;
    }

    public void setAbgeschlossen(Boolean abgeschlossen) {
        this.abgeschlossen = abgeschlossen;
    }

    public Date getAenderungszeit() {
        return aenderungszeit;
    }

    public void setAenderungszeit(Date aenderungszeit) {
        this.aenderungszeit = aenderungszeit;
    }

    // Returns null for every loaded row, because the query selects null.
    public Long getBerechtigungsnrhilf() {
        return berechtigungsnrhilf;
    }

    public void setBerechtigungsnrhilf(Long berechtigungsnrhilf) {
        this.berechtigungsnrhilf = berechtigungsnrhilf;
    }

    public Date getGueltigkeitsbeginnhilf() {
        return gueltigkeitsbeginnhilf;
    }

    public void setGueltigkeitsbeginnhilf(Date gueltigkeitsbeginnhilf) {
        this.gueltigkeitsbeginnhilf = gueltigkeitsbeginnhilf;
    }

    public Date getGueltigkeitsendehilf() {
        return gueltigkeitsendehilf;
    }

    public void setGueltigkeitsendehilf(Date gueltigkeitsendehilf) {
        this.gueltigkeitsendehilf = gueltigkeitsendehilf;
    }

    public Long getKvpidhilf() {
        return kvpidhilf;
    }

    public void setKvpidhilf(Long kvpidhilf) {
        this.kvpidhilf = kvpidhilf;
    }

    public Integer getBerlogseqnummer() {
        return berlogseqnummer;
    }

    public void setBerlogseqnummer(Integer berlogseqnummer) {
        this.berlogseqnummer = berlogseqnummer;
    }

    public Long getBerprodlogsamseqnummer() {
        return berprodlogsamseqnummer;
    }

    public void setBerprodlogsamseqnummer(Long berprodlogsamseqnummer) {
        this.berprodlogsamseqnummer = berprodlogsamseqnummer;
    }

    public Integer getBerstatus() {
        return berstatus;
    }

    public void setBerstatus(Integer berstatus) {
        this.berstatus = berstatus;
    }

    public Integer getBersynchronnummer() {
        return bersynchronnummer;
    }

    public void setBersynchronnummer(Integer bersynchronnummer) {
        this.bersynchronnummer = bersynchronnummer;
    }

    public Long getBerechtigungnummer() {
        return berechtigungnummer;
    }

    public void setBerechtigungnummer(Long berechtigungnummer) {
        this.berechtigungnummer = berechtigungnummer;
    }

    public Long getKvpid() {
        return kvpid;
    }

    public void setKvpid(Long kvpid) {
        this.kvpid = kvpid;
    }

    public Date getEmpfangszeit() {
        return empfangszeit;
    }

    public void setEmpfangszeit(Date empfangszeit) {
        this.empfangszeit = empfangszeit;
    }

    public Integer getFehlercode() {
        return fehlercode;
    }

    public void setFehlercode(Integer fehlercode) {
        this.fehlercode = fehlercode;
    }

    public Long getTerminalnummer() {
        return terminalnummer;
    }

    public void setTerminalnummer(Long terminalnummer) {
        this.terminalnummer = terminalnummer;
    }

    public Long getTerminalownerid() {
        return terminalownerid;
    }

    public void setTerminalownerid(Long terminalownerid) {
        this.terminalownerid = terminalownerid;
    }

    public Integer getTerminaltyp() {
        return terminaltyp;
    }

    public void setTerminaltyp(Integer terminaltyp) {
        this.terminaltyp = terminaltyp;
    }

    public Date getLogtransaktionszeitpunkt() {
        return logtransaktionszeitpunkt;
    }

    public void setLogtransaktionszeitpunkt(Date logtransaktionszeitpunkt) {
        this.logtransaktionszeitpunkt = logtransaktionszeitpunkt;
    }

    public Integer getMedienart() {
        return medienart;
    }

    public void setMedienart(Integer medienart) {
        this.medienart = medienart;
    }

    public String getMonitoringstatus() {
        return monitoringstatus;
    }

    public void setMonitoringstatus(String monitoringstatus) {
        this.monitoringstatus = monitoringstatus;
    }

    public Long getProdorganisationid() {
        return prodorganisationid;
    }

    public void setProdorganisationid(Long prodorganisationid) {
        this.prodorganisationid = prodorganisationid;
    }

    public Long getProdproduktnummer() {
        return prodproduktnummer;
    }

    public void setProdproduktnummer(Long prodproduktnummer) {
        this.prodproduktnummer = prodproduktnummer;
    }

    public Long getProduktnummer() {
        return produktnummer;
    }

    public void setProduktnummer(Long produktnummer) {
        this.produktnummer = produktnummer;
    }

    public Integer getPruefungslevel() {
        return pruefungslevel;
    }

    public void setPruefungslevel(Integer pruefungslevel) {
        this.pruefungslevel = pruefungslevel;
    }

    public Integer getPruefungsstatus() {
        return pruefungsstatus;
    }

    public void setPruefungsstatus(Integer pruefungsstatus) {
        this.pruefungsstatus = pruefungsstatus;
    }

    public String getRichtung() {
        return richtung;
    }

    public void setRichtung(String richtung) {
        this.richtung = richtung;
    }

    public Long getSamnr() {
        return samnr;
    }

    public void setSamnr(Long samnr) {
        this.samnr = samnr;
    }

    public Boolean getSynchron() {
        return synchron;
    }

    public void setSynchron(Boolean synchron) {
        this.synchron = synchron;
    }

    public Long getTranssenderid() {
        return transsenderid;
    }

    public void setTranssenderid(Long transsenderid) {
        this.transsenderid = transsenderid;
    }

    public Long getTranssenderrolle() {
        return transsenderrolle;
    }

    public void setTranssenderrolle(Long transsenderrolle) {
        this.transsenderrolle = transsenderrolle;
    }

    public Long getTranssequenznummer() {
        return transsequenznummer;
    }

    public void setTranssequenznummer(Long transsequenznummer) {
        this.transsequenznummer = transsequenznummer;
    }

    public Long getTranstransaktionstyp() {
        return transtransaktionstyp;
    }

    public void setTranstransaktionstyp(Long transtransaktionstyp) {
        this.transtransaktionstyp = transtransaktionstyp;
    }

    public Date getTranstransaktionszeitpunkt() {
        return transtransaktionszeitpunkt;
    }

    public void setTranstransaktionszeitpunkt(Date transtransaktionszeitpunkt) {
        this.transtransaktionszeitpunkt = transtransaktionszeitpunkt;
    }

    public String getTransactionname() {
        return transactionname;
    }

    public void setTransactionname(String transactionname) {
        this.transactionname = transactionname;
    }

    // Always returns null for rows loaded through the query.
    public String getTransaktion() {
        return transaktion;
    }

    public void setTransaktion(String transaktion) {
        this.transaktion = transaktion;
    }

    public Integer getTxabablehnungsgrund() {
        return txabablehnungsgrund;
    }

    public void setTxabablehnungsgrund(Integer txabablehnungsgrund) {
        this.txabablehnungsgrund = txabablehnungsgrund;
    }

    public Integer getVersionnummer() {
        return versionnummer;
    }

    public void setVersionnummer(Integer versionnummer) {
        this.versionnummer = versionnummer;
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

    // Returns the value of the aliased column txabtransaktionsidmonitoringid.
    public Long getTxabtransaktionsidmonitoringid() {
        return txabtransaktionsidmonitoringid;
    }

    public void setTxabtransaktionsidmonitoringid(Long txabtransaktionsidmonitoringid) {
        this.txabtransaktionsidmonitoringid = txabtransaktionsidmonitoringid;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public String getResponsexml() {
        return responsexml;
    }

    public void setResponsexml(String responsexml) {
        this.responsexml = responsexml;
    }
}
