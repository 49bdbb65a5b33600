/*
 * Stand-in for the JAXB class generated from the VDV-KA ALISE schema (complex type TXAMLType): only the
 * members the program uses.
 */
package vdv.ka.alise._2;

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
 * Aktionsliste (TXAML): die Gesamtliste der Aktionen einer Terminalgruppe.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TXAMLType", propOrder = {"txalisberOrTxrlisberOrTxelisber"})
@XmlRootElement(name = "TXAML")
public class TXAMLType implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElements({
        @XmlElement(name = "TXALISBER", type = TXALISBERType.class),
        @XmlElement(name = "TXRLISBER", type = TXRLISBERType.class),
        @XmlElement(name = "TXELISBER", type = TXELISBERType.class)
    })
    protected List<Object> txalisberOrTxrlisberOrTxelisber;

    /**
     * Die Einträge der Liste in ihrer Reihenfolge, jeder ein {@link TXALISBERType},
     * {@link TXRLISBERType} oder {@link TXELISBERType}. Die gelieferte Liste ist die des Objekts
     * (nie null): Einträge werden durch Hinzufügen gesetzt.
     */
    public List<Object> getTxalisberOrTxrlisberOrTxelisber() {
        if (txalisberOrTxrlisberOrTxelisber == null) {
            txalisberOrTxrlisberOrTxelisber = new ArrayList<Object>();
        }
        return this.txalisberOrTxrlisberOrTxelisber;
    }
}
