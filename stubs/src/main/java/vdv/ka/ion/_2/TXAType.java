/*
 * Stand-in for the JAXB class generated from the VDV-KA ION schema (complex type TXAType): only the members
 * the program uses. It extends TXRETType, so that a rejection can be returned where a TXRETType is expected.
 */
package vdv.ka.ion._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Ablehnung (TXA) einer Transaktion mit dem VDV-KA-Code des Ablehnungsgrundes (vgl. die
 * TXA-Verweise, Spalte vdv_ka_code).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TXAType", propOrder = {"transAblehnungGrund"})
@XmlRootElement(name = "TXA")
public class TXAType extends TXRETType {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "TransAblehnungGrund", required = true)
    protected Integer transAblehnungGrund;

    public Integer getTransAblehnungGrund() {
        return transAblehnungGrund;
    }

    public void setTransAblehnungGrund(Integer value) {
        this.transAblehnungGrund = value;
    }
}
