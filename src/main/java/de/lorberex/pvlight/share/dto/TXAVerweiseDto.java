/*
 * Mutable, serializable bean that pairs a rejection reason text with two integer codes; nothing
 * maps or checks pvsCode against vdv_ka_code.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;

/**
 * TXA-Verweis: Ablehnungsgrund mit PVS-Code und VDV-KA-Code (Dozer-Abbild von TXAVerweise).
 */
public class TXAVerweiseDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String ablehnungsGrund;
    /**
     * Both codes are Integer, not int, so an unset code stays null instead of reading as 0.
     */
    private Integer pvsCode;
    private Integer vdv_ka_code;

    /**
     * Leaves all four fields null.
     */
    public TXAVerweiseDto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAblehnungsGrund() {
        return ablehnungsGrund;
    }

    public void setAblehnungsGrund(String ablehnungsGrund) {
        this.ablehnungsGrund = ablehnungsGrund;
    }

    public Integer getPvsCode() {
        return pvsCode;
    }

    public void setPvsCode(Integer pvsCode) {
        this.pvsCode = pvsCode;
    }

    public Integer getVdv_ka_code() {
        return vdv_ka_code;
    }

    public void setVdv_ka_code(Integer vdv_ka_code) {
        this.vdv_ka_code = vdv_ka_code;
    }
}
