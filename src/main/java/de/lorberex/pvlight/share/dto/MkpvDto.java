/*
 * Holds one row of a key table: key number and version, product number, organisation ID, role, a
 * lock status and an acceptance end date. The class is a plain serializable bean. Its getters and
 * setters store and return values unchanged with no defaults, so every field starts out null.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * MKPV-Zeile (Schlüsselnummer/-version und Produktnummer, 0 = alle Produkte) für die MKPV-Tabelle; Dozer-Abbild von Mkpv.
 */
public class MkpvDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key number and version are kept as separate fields. The class defines no equals or hashCode,
     * so two rows with the same values are still different objects in sets and maps.
     */
    private Long schluesselnummer;
    private Long schluesselversion;
    private Long produktnummer;
    private Long organisationsID;
    private Integer rolle;
    private Integer sperrstatus;
    /**
     * The getter returns the stored Calendar itself, so changing the returned object changes this
     * row.
     */
    private Calendar akzeptanzende;

    public Long getSchluesselnummer() {
        return schluesselnummer;
    }

    public void setSchluesselnummer(Long schluesselnummer) {
        this.schluesselnummer = schluesselnummer;
    }

    public Long getSchluesselversion() {
        return schluesselversion;
    }

    public void setSchluesselversion(Long schluesselversion) {
        this.schluesselversion = schluesselversion;
    }

    public Long getProduktnummer() {
        return produktnummer;
    }

    public void setProduktnummer(Long produktnummer) {
        this.produktnummer = produktnummer;
    }

    public Long getOrganisationsID() {
        return organisationsID;
    }

    public void setOrganisationsID(Long organisationsID) {
        this.organisationsID = organisationsID;
    }

    public Integer getRolle() {
        return rolle;
    }

    public void setRolle(Integer rolle) {
        this.rolle = rolle;
    }

    public Integer getSperrstatus() {
        return sperrstatus;
    }

    public void setSperrstatus(Integer sperrstatus) {
        this.sperrstatus = sperrstatus;
    }

    public Calendar getAkzeptanzende() {
        return akzeptanzende;
    }

    public void setAkzeptanzende(Calendar akzeptanzende) {
        this.akzeptanzende = akzeptanzende;
    }
}
