/*
 * JPA entity for rows of sys_txa_verweise. Each row pairs a PVS code with a VDV-KA code and the
 * text of the matching rejection reason. It is a plain bean: each getter and setter reads or
 * writes one mapped field with no checks, conversion or derived values.
 */
package de.lorberex.pvlight.dataaccess.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Überleitung der TXA-Ablehnungsgründe: PVS-Code zu VDV-KA-Code mit Ablehnungsgrund.
 */
@Entity
@Table(name = "sys_txa_verweise")
public class TXAVerweise implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns the id on insert (identity column), so it is null on a new instance
     * until the entity is persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The declared length of 1000 characters is the size JPA uses for schema generation; the
     * setter does not check the length.
     */
    @Column(name = "ablehnungsgrund", length = 1000)
    private String ablehnungsGrund;

    @Column(name = "pvscode")
    private Integer pvsCode;

    @Column(name = "vdv_ka_code")
    private Integer vdv_ka_code;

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
