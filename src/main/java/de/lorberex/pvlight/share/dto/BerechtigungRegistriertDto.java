/*
 * Serializable holder for a registered entitlement: scalar product and status values, three points
 * in time and a list of StatusaenderungDto entries. Java serialization of an instance only
 * succeeds if the berechtigungID value and every list element are serializable themselves or null.
 * There is no logic beyond getters and setters.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vdv.ka.ion._2.BerechtigungIDType;

/**
 * Registrierte Berechtigung mit ihren Statusänderungen (Dozer-Abbild von BerechtigungRegistriert).
 */
public class BerechtigungRegistriertDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private BerechtigungIDType berechtigungID;
    /**
     * Integer here, so product numbers above Integer.MAX_VALUE (2147483647) cannot be held, unlike
     * the Long used in BerechtigungsregisterDto.
     */
    private Integer produktNummer;
    private Integer berBezahlArt;
    private Integer prodAbrechnungsverfahren;
    private Integer sperrStatusTypeCode;
    /**
     * The three Calendar fields are kept as given references; no check orders the start before the
     * end.
     */
    private Calendar gueltigkeitsBeginn;
    private Calendar gueltigkeitsEnde;
    private Calendar ruecknahme;
    /**
     * Starts as an empty ArrayList, so a new instance returns an empty list rather than null until
     * setStatusaenderungs is called.
     */
    private List<StatusaenderungDto> statusaenderungs = new ArrayList<StatusaenderungDto>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BerechtigungIDType getBerechtigungID() {
        return berechtigungID;
    }

    public void setBerechtigungID(BerechtigungIDType berechtigungID) {
        this.berechtigungID = berechtigungID;
    }

    public Integer getProduktNummer() {
        return produktNummer;
    }

    public void setProduktNummer(Integer produktNummer) {
        this.produktNummer = produktNummer;
    }

    public Integer getBerBezahlArt() {
        return berBezahlArt;
    }

    public void setBerBezahlArt(Integer berBezahlArt) {
        this.berBezahlArt = berBezahlArt;
    }

    public Integer getProdAbrechnungsverfahren() {
        return prodAbrechnungsverfahren;
    }

    public void setProdAbrechnungsverfahren(Integer prodAbrechnungsverfahren) {
        this.prodAbrechnungsverfahren = prodAbrechnungsverfahren;
    }

    public Integer getSperrStatusTypeCode() {
        return sperrStatusTypeCode;
    }

    public void setSperrStatusTypeCode(Integer sperrStatusTypeCode) {
        this.sperrStatusTypeCode = sperrStatusTypeCode;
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

    public Calendar getRuecknahme() {
        return ruecknahme;
    }

    public void setRuecknahme(Calendar ruecknahme) {
        this.ruecknahme = ruecknahme;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this object's entries.
     */
    public List<StatusaenderungDto> getStatusaenderungs() {
        return statusaenderungs;
    }

    /**
     * Keeps the caller's list without copying; passing null makes getStatusaenderungs return null
     * afterwards.
     */
    public void setStatusaenderungs(List<StatusaenderungDto> statusaenderungs) {
        this.statusaenderungs = statusaenderungs;
    }
}
