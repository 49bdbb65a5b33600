/*
 * Stand-in for the JAXB class generated from the VDV-KA KOSE schema (complex type TXSNAWNLDATAType): only the
 * members the program uses.
 */
package vdv.ka.kose._2;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Anhang mit den Sperrnachweisen: die gepackte (gzip) XML-Nachweisliste
 * ({@code vdv.ka.kose.attachments._2.TXSNAWListRespNLType}), im XML Base64-kodiert.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TXSNAWNLDATAType", propOrder = {"daten"})
public class TXSNAWNLDATAType implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "Daten", required = true)
    protected byte[] daten;

    public byte[] getDaten() {
        return daten;
    }

    public void setDaten(byte[] value) {
        this.daten = value;
    }
}
