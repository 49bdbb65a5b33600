/*
 * Holds one lock record for a permission: database ID, KVP ID, permission number, lock reason
 * code, lock time and time of receipt. It is a serializable bean whose getters and setters store
 * and return values unchanged.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Sperrinformation zu einer Berechtigung (Dozer-Abbild von SperrinformationenBerechtigungen).
 */
public class SperrinformationenBerechtigungenDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long kvpID;
    private Long berechtigungNummer;
    /**
     * The lock reason is a boxed Integer with no checks, and it stays null until set.
     */
    private Integer sperrgrund;
    /**
     * Both times are java.util.Date objects that are returned as stored, not copied, so changing a
     * returned Date changes this record.
     */
    private Date sperrzeitpunkt;
    private Date empfangszeitpunkt;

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

    public Integer getSperrgrund() {
        return sperrgrund;
    }

    public void setSperrgrund(Integer sperrgrund) {
        this.sperrgrund = sperrgrund;
    }

    public Date getSperrzeitpunkt() {
        return sperrzeitpunkt;
    }

    public void setSperrzeitpunkt(Date sperrzeitpunkt) {
        this.sperrzeitpunkt = sperrzeitpunkt;
    }

    public Date getEmpfangszeitpunkt() {
        return empfangszeitpunkt;
    }

    public void setEmpfangszeitpunkt(Date empfangszeitpunkt) {
        this.empfangszeitpunkt = empfangszeitpunkt;
    }
}
