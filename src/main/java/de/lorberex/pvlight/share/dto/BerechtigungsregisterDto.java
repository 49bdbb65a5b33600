/*
 * Serializable holder for one row of the entitlement register overview: seven boxed or Calendar
 * properties with plain getters and setters and no checks. BerechtigungenDto extends this class
 * without adding fields, so any property added or changed here changes both DTOs.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Zeile der Übersicht des Berechtigungsregisters (Dozer-Abbild von Berechtigungsregister).
 */
public class BerechtigungsregisterDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All properties are boxed types, so each one reads as null until set.
     */
    private Long id;
    private Long kvpID;
    private Long berechtigungNummer;
    private Long produktNummer;
    /**
     * Boxed Integer: null means no status was set, which a primitive could not express.
     */
    private Integer berStatus;
    /**
     * Validity start and end are kept as given Calendar references; nothing ensures that the start
     * lies before the end.
     */
    private Calendar gueltigkeitsBeginn;
    private Calendar gueltigkeitsEnde;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getKvpID() {
        return kvpID;
    }

    public void setKvpID(Long kvpID) {
        this.kvpID = kvpID;
    }

    public Long getBerechtigungNummer() {
        return berechtigungNummer;
    }

    public void setBerechtigungNummer(Long berechtigungNummer) {
        this.berechtigungNummer = berechtigungNummer;
    }

    public Long getProduktNummer() {
        return produktNummer;
    }

    public void setProduktNummer(Long produktNummer) {
        this.produktNummer = produktNummer;
    }

    public Integer getBerStatus() {
        return berStatus;
    }

    public void setBerStatus(Integer berStatus) {
        this.berStatus = berStatus;
    }

    public Calendar getGueltigkeitsBeginn() {
        return gueltigkeitsBeginn;
    }

    public void setGueltigkeitsBeginn(Calendar gueltigkeitsBeginn) {
        this.gueltigkeitsBeginn = gueltigkeitsBeginn;
    }

    public Calendar getGueltigkeitsEnde() {
        return gueltigkeitsEnde;
    }

    public void setGueltigkeitsEnde(Calendar gueltigkeitsEnde) {
        this.gueltigkeitsEnde = gueltigkeitsEnde;
    }
}
