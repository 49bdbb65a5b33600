/*
 * Stand-in for the JAXB class generated from the VDV-KA ALISE schema (complex type TXALISBERType): only the
 * members the program uses.
 */
package vdv.ka.alise._2;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Eintrag (TXALISBER) einer Aktionsliste oder Aktionsdifferenzliste mit der Identifikation seiner Aktion.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TXALISBERType", propOrder = {"txIdentam"})
public class TXALISBERType implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "TXIDENTAM", required = true)
    protected TXIDENTAMType txIdentam;

    public TXIDENTAMType getTxIdentam() {
        return txIdentam;
    }

    public void setTxIdentam(TXIDENTAMType value) {
        this.txIdentam = value;
    }
}
