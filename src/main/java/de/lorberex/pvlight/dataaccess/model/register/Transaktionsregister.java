/*
 * JPA entity for the header of a registered transaction in table reg_transaktion. It holds a
 * database-generated id, the embedded transaction identifier, a type code, two timestamps, the
 * embedded authorisation identifier, a product number and the id of a monitoring entry. Fields are
 * only read and written through plain getters and setters, and no method checks or derives a
 * value. The class comment states that TransaktionRegistriert maps the same table, so column names
 * here must stay consistent with that mapping.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Kopfdaten einer registrierten Transaktion für die Liste des Transaktionsregisters und die
 * Kontrolldaten. Liegt in derselben Tabelle wie {@link TransaktionRegistriert}.
 */
@Entity
@Table(name = "reg_transaktion")
public class Transaktionsregister implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY lets the database assign the key on insert, so id stays null until the entity has
     * been persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Long id;

    /**
     * Embeds TransaktionsKennung, so its columns transsenderid, transsequenznummer and the role
     * columns sit in this row instead of a separate table.
     */
    @Embedded
    private TransaktionsKennung transaktionIDType;

    /**
     * The transaction type is kept as a raw Integer, and nothing in this class maps it to a named
     * type.
     */
    @Column(name = "transtransaktionstyp")
    private Integer transTransaktionstyp;

    /**
     * The transaction timestamp and the log timestamp are separate columns, and both are mapped as
     * TIMESTAMP so that the time of day is kept.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "transtransaktionszeitpunkt")
    private Date transTransaktionszeitpunkt;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "logtransaktionszeitpunkt")
    private Date logTransaktionszeitpunkt;

    /**
     * Embedded authorisation identifier whose columns come from BerechtigungsKennung's own
     * mapping.
     */
    @Embedded
    private BerechtigungsKennung berechtigungID;

    @Column(name = "produktnummer")
    private Long produktNummer;

    /** Id des zugehörigen Monitoring-Eintrags. */
    @Column(name = "monitoring_id")
    private Long monitoringId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public TransaktionsKennung getTransaktionIDType() {
        return transaktionIDType;
    }

    public void setTransaktionIDType(TransaktionsKennung transaktionIDType) {
        this.transaktionIDType = transaktionIDType;
    }

    public Integer getTransTransaktionstyp() {
        return transTransaktionstyp;
    }

    public void setTransTransaktionstyp(Integer transTransaktionstyp) {
        this.transTransaktionstyp = transTransaktionstyp;
    }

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

    public Long getMonitoringId() {
        return monitoringId;
    }

    public void setMonitoringId(Long monitoringId) {
        this.monitoringId = monitoringId;
    }
}
