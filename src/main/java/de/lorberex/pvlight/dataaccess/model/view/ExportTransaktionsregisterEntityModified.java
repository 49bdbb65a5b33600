/*
 * Reads each row of reg_transaktion, left-joined to pv_monitoring on the monitoring id, as a
 * read-only export row. The subselect turns every binary column into hexadecimal text with the
 * database's rawtohex function, so those properties are Strings. It selects NULL for columns the
 * register does not hold, so those properties always load as null. Because of the left join,
 * transactions without a monitoring entry still appear, with fehlercode and transactionname null.
 * @Immutable blocks write-back, and @Synchronize lists both tables so pending changes to either
 * are flushed before the query runs.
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
 * Exportzeile einer registrierten Transaktion; die Binärfelder als Hex-Text (CSV-Export des Transaktionsregisters),
 * als Sicht auf reg_transaktion mit dem Namen der Transaktion aus dem Monitoring. Was das Register nicht
 * führt (Status, Fehlercode, PV-ID ...), bleibt leer.
 */
@Entity
@Immutable
@Subselect("select t.id as id, rawtohex(t.ausgabetransaktionberechtigung) as ausgabetransaktionberechtigung,"
        + " rawtohex(t.belastungstransaktionberechtigung) as belastungstransaktionberechtigung, t.berbezahlart as berbezahlart,"
        + " rawtohex(t.berbezahlmittel) as berbezahlmittel, t.bergueltigkeitsbeginn as bergueltigkeitsbeginn,"
        + " t.bergueltigkeitsende as bergueltigkeitsende, t.berechtigungnummer as berechtigungnummer, t.kvpid as kvpid,"
        + " null as berechtigungtarifbereichzusatz, rawtohex(t.berechtigungtarifbereich) as berechtigungtarifbereich,"
        + " rawtohex(t.einzahlungsbelegberechtigung) as einzahlungsbelegberechtigung,"
        + " rawtohex(t.fahrttransaktion) as fahrttransaktion, m.fehlercode as fehlercode,"
        + " t.logtransaktionszeitpunkt as logtransaktionszeitpunkt, t.prodabrechnungsverfahren as prodabrechnungsverfahren,"
        + " t.produktnummer as produktnummer, null as pvid,"
        + " rawtohex(t.ruecknahmetransaktionberechtigung) as ruecknahmetransaktionberechtigung,"
        + " rawtohex(t.sperrtransaktionberechtigung) as sperrtransaktionberechtigung, null as status,"
        + " null as transselektionkriterien, t.transtransaktionstyp as transtransaktionstyp, t.transsenderid as transsenderid,"
        + " t.transsenderrolle as transsenderrolle, t.transsequenznummer as transsequenznummer,"
        + " t.monitoring_id as monitoringmonitoringid, null as berlogseqnummer,"
        + " t.transtransaktionszeitpunkt as transtransaktionszeitpunkt, t.monitoring_id as monitoringid,"
        + " m.transactionname as transactionname from reg_transaktion t left join pv_monitoring m on m.id = t.monitoring_id")
@Synchronize({"reg_transaktion", "pv_monitoring"})
public class ExportTransaktionsregisterEntityModified implements Serializable {

    private static final long serialVersionUID = 1L;

    // Identifier taken from reg_transaktion.id; the join keeps one row per transaction only while
    // each monitoring id matches at most one pv_monitoring row.
    @Id
    @Column(name = "id")
    private Long id;

    // Hex text of a binary column: each byte becomes two hex characters, so a stored value of 3
    // bytes loads as a 6-character String.
    @Column(name = "ausgabetransaktionberechtigung", length = 4000)
    private String ausgabetransaktionberechtigung;

    // Hex text of the binary column, built the same way as ausgabetransaktionberechtigung.
    @Column(name = "belastungstransaktionberechtigung", length = 4000)
    private String belastungstransaktionberechtigung;

    // Boxed Integer, so a NULL in the register loads as null instead of failing.
    @Column(name = "berbezahlart")
    private Integer berbezahlart;

    // Hex text of the binary payment medium column, two characters per stored byte.
    @Column(name = "berbezahlmittel", length = 4000)
    private String berbezahlmittel;

    // TIMESTAMP keeps both date and time of the validity start, unlike a date-only mapping.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "bergueltigkeitsbeginn")
    private Date bergueltigkeitsbeginn;

    // Also a full timestamp, so the validity end keeps its time of day.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "bergueltigkeitsende")
    private Date bergueltigkeitsende;

    @Column(name = "berechtigungnummer")
    private Long berechtigungnummer;

    @Column(name = "kvpid")
    private Long kvpid;

    // The subselect selects a NULL literal here, so this property is always null on load and only
    // the setter can give it a value.
    @Column(name = "berechtigungtarifbereichzusatz", length = 4000)
    private String berechtigungtarifbereichzusatz;

    // Hex text of the binary tariff area column, two characters per stored byte.
    @Column(name = "berechtigungtarifbereich", length = 4000)
    private String berechtigungtarifbereich;

    // Hex text of the binary column, two characters per stored byte.
    @Column(name = "einzahlungsbelegberechtigung", length = 4000)
    private String einzahlungsbelegberechtigung;

    // Hex text of the binary trip transaction column.
    @Column(name = "fahrttransaktion", length = 4000)
    private String fahrttransaktion;

    // Comes from pv_monitoring through the left join, so it is null whenever the transaction has
    // no matching monitoring row.
    @Column(name = "fehlercode")
    private Integer fehlercode;

    // Full timestamp read unchanged from reg_transaktion.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "logtransaktionszeitpunkt")
    private Date logtransaktionszeitpunkt;

    @Column(name = "prodabrechnungsverfahren")
    private Integer prodabrechnungsverfahren;

    @Column(name = "produktnummer")
    private Long produktnummer;

    // Filled from a NULL literal in the subselect, so it is always null after loading.
    @Column(name = "pvid")
    private Long pvid;

    // Hex text of the binary column, two characters per stored byte.
    @Column(name = "ruecknahmetransaktionberechtigung", length = 4000)
    private String ruecknahmetransaktionberechtigung;

    // Hex text of the binary column, two characters per stored byte.
    @Column(name = "sperrtransaktionberechtigung", length = 4000)
    private String sperrtransaktionberechtigung;

    // NULL literal in the subselect; the register supplies no status, so this stays null on load.
    @Column(name = "status")
    private Integer status;

    // NULL literal in the subselect, so this is always null after loading.
    @Column(name = "transselektionkriterien", length = 4000)
    private String transselektionkriterien;

    // The field name differs in case from the alias transtransaktionstyp; the @Column name, not
    // the field name, links the two.
    @Column(name = "transtransaktionstyp")
    private Long transTransaktionstyp;

    @Column(name = "transsenderid")
    private Long transsenderid;

    @Column(name = "transsenderrolle")
    private Long transsenderrolle;

    @Column(name = "transsequenznummer")
    private Long transsequenznummer;

    // Fed from t.monitoring_id, the same column as monitoringid, so both properties always load
    // with equal values.
    @Column(name = "monitoringmonitoringid")
    private Long monitoringMonitoringId;

    // NULL literal in the subselect, so this is always null after loading.
    @Column(name = "berlogseqnummer")
    private Integer berlogseqnummer;

    // Full timestamp of the transaction read unchanged from reg_transaktion.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "transtransaktionszeitpunkt")
    private Date transtransaktionszeitpunkt;

    // Same source column as monitoringMonitoringId; changing one through its setter does not
    // change the other.
    @Column(name = "monitoringid")
    private Long monitoringid;

    // Name from pv_monitoring via the left join; null when no monitoring row matches.
    @Column(name = "transactionname")
    private String transactionname;

    // No-argument constructor that Hibernate needs to create an instance before it fills the
    // fields from a result row.
    public ExportTransaktionsregisterEntityModified() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAusgabetransaktionberechtigung() {
        return ausgabetransaktionberechtigung;
    }

    public void setAusgabetransaktionberechtigung(String ausgabetransaktionberechtigung) {
        this.ausgabetransaktionberechtigung = ausgabetransaktionberechtigung;
    }

    public String getBelastungstransaktionberechtigung() {
        return belastungstransaktionberechtigung;
    }

    public void setBelastungstransaktionberechtigung(String belastungstransaktionberechtigung) {
        this.belastungstransaktionberechtigung = belastungstransaktionberechtigung;
    }

    public Integer getBerbezahlart() {
        return berbezahlart;
    }

    public void setBerbezahlart(Integer berbezahlart) {
        this.berbezahlart = berbezahlart;
    }

    public String getBerbezahlmittel() {
        return berbezahlmittel;
    }

    public void setBerbezahlmittel(String berbezahlmittel) {
        this.berbezahlmittel = berbezahlmittel;
    }

    public Date getBergueltigkeitsbeginn() {
        return bergueltigkeitsbeginn;
    }

    public void setBergueltigkeitsbeginn(Date bergueltigkeitsbeginn) {
        this.bergueltigkeitsbeginn = bergueltigkeitsbeginn;
    }

    public Date getBergueltigkeitsende() {
        return bergueltigkeitsende;
    }

    public void setBergueltigkeitsende(Date bergueltigkeitsende) {
        this.bergueltigkeitsende = bergueltigkeitsende;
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

    public String getBerechtigungtarifbereichzusatz() {
        return berechtigungtarifbereichzusatz;
    }

    public void setBerechtigungtarifbereichzusatz(String berechtigungtarifbereichzusatz) {
        this.berechtigungtarifbereichzusatz = berechtigungtarifbereichzusatz;
    }

    public String getBerechtigungtarifbereich() {
        return berechtigungtarifbereich;
    }

    public void setBerechtigungtarifbereich(String berechtigungtarifbereich) {
        this.berechtigungtarifbereich = berechtigungtarifbereich;
    }

    public String getEinzahlungsbelegberechtigung() {
        return einzahlungsbelegberechtigung;
    }

    public void setEinzahlungsbelegberechtigung(String einzahlungsbelegberechtigung) {
        this.einzahlungsbelegberechtigung = einzahlungsbelegberechtigung;
    }

    public String getFahrttransaktion() {
        return fahrttransaktion;
    }

    public void setFahrttransaktion(String fahrttransaktion) {
        this.fahrttransaktion = fahrttransaktion;
    }

    public Integer getFehlercode() {
        return fehlercode;
    }

    public void setFehlercode(Integer fehlercode) {
        this.fehlercode = fehlercode;
    }

    public Date getLogtransaktionszeitpunkt() {
        return logtransaktionszeitpunkt;
    }

    public void setLogtransaktionszeitpunkt(Date logtransaktionszeitpunkt) {
        this.logtransaktionszeitpunkt = logtransaktionszeitpunkt;
    }

    public Integer getProdabrechnungsverfahren() {
        return prodabrechnungsverfahren;
    }

    public void setProdabrechnungsverfahren(Integer prodabrechnungsverfahren) {
        this.prodabrechnungsverfahren = prodabrechnungsverfahren;
    }

    public Long getProduktnummer() {
        return produktnummer;
    }

    public void setProduktnummer(Long produktnummer) {
        this.produktnummer = produktnummer;
    }

    public Long getPvid() {
        return pvid;
    }

    public void setPvid(Long pvid) {
        this.pvid = pvid;
    }

    public String getRuecknahmetransaktionberechtigung() {
        return ruecknahmetransaktionberechtigung;
    }

    public void setRuecknahmetransaktionberechtigung(String ruecknahmetransaktionberechtigung) {
        this.ruecknahmetransaktionberechtigung = ruecknahmetransaktionberechtigung;
    }

    public String getSperrtransaktionberechtigung() {
        return sperrtransaktionberechtigung;
    }

    public void setSperrtransaktionberechtigung(String sperrtransaktionberechtigung) {
        this.sperrtransaktionberechtigung = sperrtransaktionberechtigung;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTransselektionkriterien() {
        return transselektionkriterien;
    }

    public void setTransselektionkriterien(String transselektionkriterien) {
        this.transselektionkriterien = transselektionkriterien;
    }

    public Long getTransTransaktionstyp() {
        return transTransaktionstyp;
    }

    public void setTransTransaktionstyp(Long transTransaktionstyp) {
        this.transTransaktionstyp = transTransaktionstyp;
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

    public Long getMonitoringMonitoringId() {
        return monitoringMonitoringId;
    }

    public void setMonitoringMonitoringId(Long monitoringMonitoringId) {
        this.monitoringMonitoringId = monitoringMonitoringId;
    }

    public Integer getBerlogseqnummer() {
        return berlogseqnummer;
    }

    public void setBerlogseqnummer(Integer berlogseqnummer) {
        this.berlogseqnummer = berlogseqnummer;
    }

    public Date getTranstransaktionszeitpunkt() {
        return transtransaktionszeitpunkt;
    }

    public void setTranstransaktionszeitpunkt(Date transtransaktionszeitpunkt) {
        this.transtransaktionszeitpunkt = transtransaktionszeitpunkt;
    }

    public Long getMonitoringid() {
        return monitoringid;
    }

    public void setMonitoringid(Long monitoringid) {
        this.monitoringid = monitoringid;
    }

    public String getTransactionname() {
        return transactionname;
    }

    public void setTransactionname(String transactionname) {
        this.transactionname = transactionname;
    }
}
