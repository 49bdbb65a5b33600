/*
 * Holds one monitoring entry as a serializable bean. It has a direction, a status, a transaction
 * name, type, ID and time, receive and change times, a completion flag, several numeric codes and
 * a status text. It uses the entity's nested Richtung type, MonitoringStatus and
 * TransaktionsKennung directly rather than copies of its own, so it depends on the data-access
 * model classes. Getters and setters store and return values unchanged.
 */
package de.lorberex.pvlight.share.dto;

import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringStatus;
import de.lorberex.pvlight.dataaccess.model.register.TransaktionsKennung;

import java.io.Serializable;
import java.util.Date;

/**
 * Monitoring-Eintrag ohne Anfrage- und Antwortdaten (Dozer-Abbild von Monitoring).
 */
public class MonitoringDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Typed with the entity's nested Richtung type, so any change to that type also changes this
     * field.
     */
    private Monitoring.Richtung richtung;
    private MonitoringStatus monitoringStatus;
    private String transactionName;
    private Long transTransaktionstyp;
    /**
     * Holds the TransaktionsKennung object itself, not a copy. The Date getters likewise return
     * the stored instance, so a caller that changes a returned Date changes this entry.
     */
    private TransaktionsKennung transTransaktionID;
    private Date transTransaktionszeitpunkt;
    private Date empfangszeit;
    private Date aenderungszeit;
    /**
     * A boxed Boolean, so it can be null as well as true or false when it was never set. Unboxing
     * a null value to boolean throws a NullPointerException.
     */
    private Boolean abgeschlossen;
    /**
     * The three numeric codes are boxed Integers that stay null until set. The class gives them no
     * meaning and checks no range.
     */
    private Integer fehlercode;
    private Integer txABAblehnungsgrund;
    private Integer statuscode;
    private String statustext;

    /**
     * An explicit public no-argument constructor, so the class can be created reflectively and
     * then filled through its setters.
     */
    public MonitoringDto() {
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
}
