/*
 * Holds one statistics row for the view: the number of transactions counted for one evaluation
 * day, organisation, role and transaction type. It only stores values. Organisation and role
 * appear as plain Integer ids rather than as linked DTOs.
 */
package de.lorberex.jaws.client.dto;

import java.util.Calendar;

/**
 * DTO einer Statistikzeile ({@link de.lorberex.pvlight.dataaccess.model.statistik.Statistik}): Anzahl der
 * Transaktionen je Auswertungstag, Organisation, Rolle und Transaktionstyp.
 */
public class StatistikDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * A Calendar rather than a Date, so the time zone travels with the value. The getter returns
     * this same mutable object, so a caller that changes it changes this row.
     */
    private Calendar auswertungstag;
    private Integer orgId;
    private Integer rolleId;
    private String transaktionsTyp;
    private Integer anzahl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Calendar getAuswertungstag() {
        return auswertungstag;
    }

    public void setAuswertungstag(Calendar auswertungstag) {
        this.auswertungstag = auswertungstag;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public Integer getRolleId() {
        return rolleId;
    }

    public void setRolleId(Integer rolleId) {
        this.rolleId = rolleId;
    }

    public String getTransaktionsTyp() {
        return transaktionsTyp;
    }

    public void setTransaktionsTyp(String transaktionsTyp) {
        this.transaktionsTyp = transaktionsTyp;
    }

    public Integer getAnzahl() {
        return anzahl;
    }

    public void setAnzahl(Integer anzahl) {
        this.anzahl = anzahl;
    }
}
