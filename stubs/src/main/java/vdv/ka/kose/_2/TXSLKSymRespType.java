/*
 * Stand-in for the JAXB class generated from the VDV-KA KOSE schema (complex type TXSLKSymRespType): only the
 * members the program uses.
 */
package vdv.ka.kose._2;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import vdv.ka.kose.types._2.SperrlistenErgebnisCode;

/**
 * Antwort auf die Anforderung der Sperrliste der symmetrischen Schlüssel.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TXSLKSymRespType", propOrder = {"ergebnis"})
@XmlRootElement(name = "TXSLKSymResp")
public class TXSLKSymRespType implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "Ergebnis", required = true)
    protected SperrlistenErgebnisCode ergebnis;

    public SperrlistenErgebnisCode getErgebnis() {
        return ergebnis;
    }

    public void setErgebnis(SperrlistenErgebnisCode value) {
        this.ergebnis = value;
    }
}
