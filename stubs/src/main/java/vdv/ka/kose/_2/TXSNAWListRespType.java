/*
 * Stand-in for the JAXB class generated from the VDV-KA KOSE schema (complex type TXSNAWListRespType): only
 * the members the program uses, including the added method ermitteleBaseType().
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
 * Antwort auf die Anforderung der Sperrnachweise: Ergebnis und, wenn vorhanden, die gepackte
 * Nachweisliste.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TXSNAWListRespType", propOrder = {"ergebnis", "nachweise"})
@XmlRootElement(name = "TXSNAWListResp")
public class TXSNAWListRespType implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "Ergebnis", required = true)
    protected SperrlistenErgebnisCode ergebnis;

    @XmlElement(name = "Nachweise")
    protected TXSNAWNLDATAType nachweise;

    public SperrlistenErgebnisCode getErgebnis() {
        return ergebnis;
    }

    public void setErgebnis(SperrlistenErgebnisCode value) {
        this.ergebnis = value;
    }

    public TXSNAWNLDATAType getNachweise() {
        return nachweise;
    }

    public void setNachweise(TXSNAWNLDATAType value) {
        this.nachweise = value;
    }

    /**
     * Ermittelt den Basistyp dieser Antwort: die oberste Klasse ihrer Hierarchie unterhalb von
     * {@link Object}, für eine abgeleitete Antwort also die generierte Schemaklasse.
     *
     * @return der Basistyp, nie null
     */
    public Class<?> ermitteleBaseType() {
        Class<?> type = getClass();
        while (type.getSuperclass() != null && type.getSuperclass() != Object.class) {
            type = type.getSuperclass();
        }
        return type;
    }
}
