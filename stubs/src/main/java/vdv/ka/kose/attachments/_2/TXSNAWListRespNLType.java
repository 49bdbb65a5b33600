/*
 * Stand-in for the JAXB class generated from the VDV-KA KOSE attachments schema (complex type
 * TXSNAWListRespNLType): only the members the program uses.
 */
package vdv.ka.kose.attachments._2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Sperrnachweisliste (Inhalt des gepackten Anhangs einer Sperrnachweis-Antwort): Einträge
 * {@link TXNLAPPType} und {@link TXNLBERType} in ihrer Reihenfolge.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TXSNAWListRespNLType", propOrder = {"txnlappOrTxnlber"})
@XmlRootElement(name = "TXSNAWListRespNL")
public class TXSNAWListRespNLType implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElements({
        @XmlElement(name = "TXNLAPP", type = TXNLAPPType.class),
        @XmlElement(name = "TXNLBER", type = TXNLBERType.class)
    })
    protected List<Serializable> txnlappOrTxnlber;

    /**
     * Die Einträge der Liste (nie null); es ist die Liste des Objekts, Einträge werden durch
     * Hinzufügen gesetzt.
     */
    public List<Serializable> getTxnlappOrTxnlber() {
        if (txnlappOrTxnlber == null) {
            txnlappOrTxnlber = new ArrayList<Serializable>();
        }
        return this.txnlappOrTxnlber;
    }
}
