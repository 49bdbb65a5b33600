/*
 * Stand-in for the JAXB class generated from the VDV-KA KOSE attachments schema (complex type TXNLBERType):
 * only the members the program uses, including the added, non-XML property transactionName.
 */
package vdv.ka.kose.attachments._2;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Sperrnachweis (TXNLBER) zu einer Berechtigung in einer Sperrnachweisliste. Der Transaktionsname
 * gehört nicht zum XML: die Anzeige setzt ihn, um den Eintrag zu beschriften.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TXNLBERType")
public class TXNLBERType implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Nicht Teil des XML und der JSON-Daten (transient). */
    protected transient String transactionName;

    public String getTransactionName() {
        return transactionName;
    }

    public void setTransactionName(String transactionName) {
        this.transactionName = transactionName;
    }
}
