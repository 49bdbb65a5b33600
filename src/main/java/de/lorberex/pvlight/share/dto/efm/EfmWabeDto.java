/*
 * Mutable bean implementing IDto that links a Zielcode number (idEfmZc) to a Wabe number (idWabe),
 * with an order number and a validity range. Fields pass through the getters and setters
 * unchanged.
 */
package de.lorberex.pvlight.share.dto.efm;

import de.lorberex.jaws.client.dto.IDto;

import java.util.Date;

/**
 * EFM-Wabe, flach: Zielcode-Nummer, Waben-Nummer und der Gültigkeitszeitraum des Zielcodes.
 */
public class EfmWabeDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * idEfmZc is a Long, while idWabe and ordnungsNr are Integer; all three stay null until set.
     */
    private Long idEfmZc;
    private Integer idWabe;
    private Integer ordnungsNr;
    /**
     * The dates are kept by reference and the range is not checked, so gueltigVon may lie after
     * gueltigBis.
     */
    private Date gueltigVon;
    private Date gueltigBis;

    public EfmWabeDto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdEfmZc() {
        return idEfmZc;
    }

    public void setIdEfmZc(Long idEfmZc) {
        this.idEfmZc = idEfmZc;
    }

    public Integer getIdWabe() {
        return idWabe;
    }

    public void setIdWabe(Integer idWabe) {
        this.idWabe = idWabe;
    }

    public Integer getOrdnungsNr() {
        return ordnungsNr;
    }

    public void setOrdnungsNr(Integer ordnungsNr) {
        this.ordnungsNr = ordnungsNr;
    }

    public Date getGueltigVon() {
        return gueltigVon;
    }

    public void setGueltigVon(Date gueltigVon) {
        this.gueltigVon = gueltigVon;
    }

    public Date getGueltigBis() {
        return gueltigBis;
    }

    public void setGueltigBis(Date gueltigBis) {
        this.gueltigBis = gueltigBis;
    }
}
