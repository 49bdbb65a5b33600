/*
 * Persists one registered transaction with its type, transaction and log times, and embedded
 * TransaktionsKennung and BerechtigungsKennung. It also holds product and validity data, billing
 * and payment codes, and eight byte-array columns. It links lazily to a Monitoring row, and that
 * association owns monitoring_id, so setMonitoring alone changes it. Every member is a plain field
 * with getter and setter; no method converts or validates values.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import de.lorberex.pvlight.dataaccess.model.Monitoring;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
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
 * Registrierte Transaktion (Transaktionsregister) mit Berechtigungs- und Produktdaten und dem
 * zugehörigen Monitoring-Eintrag. Dient zugleich als DTO der Datatable und des Exports.
 * Liegt in derselben Tabelle wie {@link Transaktionsregister}.
 */
@Entity
@Table(name = "reg_transaktion")
public class TransaktionRegistriert implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert into the explicitly named id column; null until the row is flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Long id;

    /**
     * Fetched on first access; no cascade is set, so the Monitoring must already be persisted when
     * this row is saved.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "monitoring_id")
    private Monitoring monitoring;

    /**
     * Declared Integer, so a missing type stays null rather than 0.
     */
    @Column(name = "transtransaktionstyp")
    private Integer transTransaktionstyp;

    /**
     * The field name and its type differ: transaktionIDType holds a TransaktionsKennung, whose own
     * mapping defines the columns, and a null value writes null into each of them.
     */
    @Embedded
    private TransaktionsKennung transaktionIDType;

    /**
     * Transaction time and log time are separate timestamps with time of day; either may be null.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "transtransaktionszeitpunkt")
    private Date transTransaktionszeitpunkt;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "logtransaktionszeitpunkt")
    private Date logTransaktionszeitpunkt;

    /**
     * An embedded value like the transaction key; null writes null into each of its columns.
     */
    @Embedded
    private BerechtigungsKennung berechtigungID;

    /**
     * Declared Long, as in KontrolldatenKopf and NutzungsdatenKopf, while IBerechtigungRegistriert
     * exposes the product number as Integer.
     */
    @Column(name = "produktnummer")
    private Long produktNummer;

    /**
     * Validity start and end of the Berechtigung as held with this transaction, each a timestamp
     * with time of day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "bergueltigkeitsbeginn")
    private Date berGueltigkeitsbeginn;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "bergueltigkeitsende")
    private Date berGueltigkeitsende;

    /**
     * prodAbrechnungsVerfahren and berBezahlArt are Integer codes that stay null when unset
     * instead of storing 0.
     */
    @Column(name = "prodabrechnungsverfahren")
    private Integer prodAbrechnungsVerfahren;

    @Column(name = "berbezahlart")
    private Integer berBezahlArt;

    /**
     * Each byte-array column is declared with length 1024, which the schema takes as its size;
     * arrays longer than 1024 bytes do not fit that declared size.
     */
    @Column(name = "berbezahlmittel", length = 1024)
    private byte[] berBezahlMittel;

    @Column(name = "ausgabetransaktionberechtigung", length = 1024)
    private byte[] ausgabeTransaktionBerechtigung;

    @Column(name = "belastungstransaktionberechtigung", length = 1024)
    private byte[] belastungstransaktionBerechtigung;

    @Column(name = "berechtigungtarifbereich", length = 1024)
    private byte[] berechtigungTarifbereich;

    @Column(name = "ruecknahmetransaktionberechtigung", length = 1024)
    private byte[] ruecknahmeTransaktionBerechtigung;

    @Column(name = "fahrttransaktion", length = 1024)
    private byte[] fahrttransaktion;

    @Column(name = "einzahlungsbelegberechtigung", length = 1024)
    private byte[] einzahlungsbelegBerechtigung;

    @Column(name = "sperrtransaktionberechtigung", length = 1024)
    private byte[] sperrtransaktionBerechtigung;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Monitoring getMonitoring() {
        return monitoring;
    }

    /**
     * Only this association writes monitoring_id; there is no separate id field for it as in
     * Kontrolldaten.
     */
    public void setMonitoring(Monitoring monitoring) {
        this.monitoring = monitoring;
    }

    public Integer getTransTransaktionstyp() {
        return transTransaktionstyp;
    }

    public void setTransTransaktionstyp(Integer transTransaktionstyp) {
        this.transTransaktionstyp = transTransaktionstyp;
    }

    public TransaktionsKennung getTransaktionIDType() {
        return transaktionIDType;
    }

    public void setTransaktionIDType(TransaktionsKennung transaktionIDType) {
        this.transaktionIDType = transaktionIDType;
    }

    /**
     * Returns the mutable Date instance held by the entity, as do the other three Date getters, so
     * changes by the caller alter entity state.
     */
    public Date getTransTransaktionszeitpunkt() {
        return transTransaktionszeitpunkt;
    }

    public void setTransTransaktionszeitpunkt(Date transTransaktionszeitpunkt) {
        this.transTransaktionszeitpunkt = transTransaktionszeitpunkt;
    }

    public Date getLogTransaktionszeitpunkt() {
        return logTransaktionszeitpunkt;
    }

    public void setLogTransaktionszeitpunkt(Date logTransaktionszeitpunkt) {
        this.logTransaktionszeitpunkt = logTransaktionszeitpunkt;
    }

    public BerechtigungsKennung getBerechtigungID() {
        return berechtigungID;
    }

    public void setBerechtigungID(BerechtigungsKennung berechtigungID) {
        this.berechtigungID = berechtigungID;
    }

    public Long getProduktNummer() {
        return produktNummer;
    }

    public void setProduktNummer(Long produktNummer) {
        this.produktNummer = produktNummer;
    }

    public Date getBerGueltigkeitsbeginn() {
        return berGueltigkeitsbeginn;
    }

    public void setBerGueltigkeitsbeginn(Date berGueltigkeitsbeginn) {
        this.berGueltigkeitsbeginn = berGueltigkeitsbeginn;
    }

    public Date getBerGueltigkeitsende() {
        return berGueltigkeitsende;
    }

    public void setBerGueltigkeitsende(Date berGueltigkeitsende) {
        this.berGueltigkeitsende = berGueltigkeitsende;
    }

    public Integer getProdAbrechnungsVerfahren() {
        return prodAbrechnungsVerfahren;
    }

    public void setProdAbrechnungsVerfahren(Integer prodAbrechnungsVerfahren) {
        this.prodAbrechnungsVerfahren = prodAbrechnungsVerfahren;
    }

    public Integer getBerBezahlArt() {
        return berBezahlArt;
    }

    public void setBerBezahlArt(Integer berBezahlArt) {
        this.berBezahlArt = berBezahlArt;
    }

    /**
     * Returns the stored array itself, not a copy, so changes by the caller alter what is saved;
     * every byte-array getter here works the same way.
     */
    public byte[] getBerBezahlMittel() {
        return berBezahlMittel;
    }

    /**
     * Keeps the caller's array, so modifying it afterwards also changes what is saved; every
     * byte-array setter here works the same way.
     */
    public void setBerBezahlMittel(byte[] berBezahlMittel) {
        this.berBezahlMittel = berBezahlMittel;
    }

    public byte[] getAusgabeTransaktionBerechtigung() {
        return ausgabeTransaktionBerechtigung;
    }

    public void setAusgabeTransaktionBerechtigung(byte[] ausgabeTransaktionBerechtigung) {
        this.ausgabeTransaktionBerechtigung = ausgabeTransaktionBerechtigung;
    }

    public byte[] getBelastungstransaktionBerechtigung() {
        return belastungstransaktionBerechtigung;
    }

    public void setBelastungstransaktionBerechtigung(byte[] belastungstransaktionBerechtigung) {
        this.belastungstransaktionBerechtigung = belastungstransaktionBerechtigung;
    }

    public byte[] getBerechtigungTarifbereich() {
        return berechtigungTarifbereich;
    }

    public void setBerechtigungTarifbereich(byte[] berechtigungTarifbereich) {
        this.berechtigungTarifbereich = berechtigungTarifbereich;
    }

    public byte[] getRuecknahmeTransaktionBerechtigung() {
        return ruecknahmeTransaktionBerechtigung;
    }

    public void setRuecknahmeTransaktionBerechtigung(byte[] ruecknahmeTransaktionBerechtigung) {
        this.ruecknahmeTransaktionBerechtigung = ruecknahmeTransaktionBerechtigung;
    }

    public byte[] getFahrttransaktion() {
        return fahrttransaktion;
    }

    public void setFahrttransaktion(byte[] fahrttransaktion) {
        this.fahrttransaktion = fahrttransaktion;
    }

    public byte[] getEinzahlungsbelegBerechtigung() {
        return einzahlungsbelegBerechtigung;
    }

    public void setEinzahlungsbelegBerechtigung(byte[] einzahlungsbelegBerechtigung) {
        this.einzahlungsbelegBerechtigung = einzahlungsbelegBerechtigung;
    }

    public byte[] getSperrtransaktionBerechtigung() {
        return sperrtransaktionBerechtigung;
    }

    public void setSperrtransaktionBerechtigung(byte[] sperrtransaktionBerechtigung) {
        this.sperrtransaktionBerechtigung = sperrtransaktionBerechtigung;
    }
}
