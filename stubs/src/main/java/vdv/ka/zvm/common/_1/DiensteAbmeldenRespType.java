/*
 * Stand-in for the JAXB class generated from the VDV-KA ZVM common schema (complex type
 * DiensteAbmeldenRespType): only the members the program uses.
 */
package vdv.ka.zvm.common._1;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Antwort der ZVM auf die Abmeldung des PV-Systems.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiensteAbmeldenRespType", propOrder = {"ergebnis"})
@XmlRootElement(name = "DiensteAbmeldenResp")
public class DiensteAbmeldenRespType implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "Ergebnis", required = true)
    protected DiensteAbmeldenResponseResult ergebnis;

    public DiensteAbmeldenResponseResult getErgebnis() {
        return ergebnis;
    }

    public void setErgebnis(DiensteAbmeldenResponseResult value) {
        this.ergebnis = value;
    }
}
