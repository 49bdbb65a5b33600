/*
 * Mutable bean implementing IDto for one Zielcode: number, name, type code and validity range,
 * each passed through its getter and setter unchanged.
 */
package de.lorberex.pvlight.share.dto.efm;

import de.lorberex.jaws.client.dto.IDto;

import java.util.Date;

/**
 * EFM-Zielcode, flach: Nummer und Gültigkeitszeitraum aus dem fachlichen Schlüssel der Entity.
 */
public class EfmZielcodeDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Has the same name and type (Long) as the field idEfmZc in EfmWabeDto.
     */
    private Long idEfmZc;
    private String nameEfmZc;
    /**
     * typEfmZc is an Integer code whose values are not checked here; it is null when unset.
     */
    private Integer typEfmZc;
    /**
     * Both dates are stored by reference, with no check of their order.
     */
    private Date gueltigVon;
    private Date gueltigBis;

    public EfmZielcodeDto() {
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

    public String getNameEfmZc() {
        return nameEfmZc;
    }

    public void setNameEfmZc(String nameEfmZc) {
        this.nameEfmZc = nameEfmZc;
    }

    public Integer getTypEfmZc() {
        return typEfmZc;
    }

    public void setTypEfmZc(Integer typEfmZc) {
        this.typEfmZc = typEfmZc;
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
