/*
 * JPA entity in reg_kryptogramm_key_kontingent. Its primary key is the key identifier type itself,
 * embedded, so there is at most one quota row per key. The count and the unlimited flag are
 * independent columns, and nothing in this class ties them together.
 */
package de.lorberex.pvlight.dataaccess.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import vdv.ka.ion._2.SymSchluesselIDType;

/**
 * Kontingent der Kryptogramme eines symmetrischen Schlüssels (Inhaber, Schlüsselnummer, -version):
 * Anzahl oder unbegrenzt.
 */
@Entity
@Table(name = "reg_kryptogramm_key_kontingent")
public class KryptogrammKeyKontingent implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private SymSchluesselIDType id;

    /**
     * Primitive long, so a new instance starts at 0 and an unset quota cannot be told apart from a
     * quota of zero.
     */
    @Column(name = "kontingent")
    private long kontingent;

    @Column(name = "kontingent_unbegrenzt")
    private boolean kontingentUnbegrenzt;

    public SymSchluesselIDType getId() {
        return id;
    }

    public void setId(SymSchluesselIDType id) {
        this.id = id;
    }

    public long getKontingent() {
        return kontingent;
    }

    public void setKontingent(long kontingent) {
        this.kontingent = kontingent;
    }

    public boolean isKontingentUnbegrenzt() {
        return kontingentUnbegrenzt;
    }

    public void setKontingentUnbegrenzt(boolean kontingentUnbegrenzt) {
        this.kontingentUnbegrenzt = kontingentUnbegrenzt;
    }
}
