/*
 * Stand-in for the JAXB class generated from the VDV-KA ALISE schema (complex type TerminalGruppeIDType):
 * only the members the program uses.
 */
package vdv.ka.alise._2;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Kennung einer Terminalgruppe: ID des PV und Nummer der Terminalgruppe.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TerminalGruppeIDType", propOrder = {"pvID", "terminalGruppenNummer"})
public class TerminalGruppeIDType implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "PVID")
    protected long pvID;

    @XmlElement(name = "TerminalGruppenNummer")
    protected long terminalGruppenNummer;

    public long getPvID() {
        return pvID;
    }

    public void setPvID(long value) {
        this.pvID = value;
    }

    public long getTerminalGruppenNummer() {
        return terminalGruppenNummer;
    }

    public void setTerminalGruppenNummer(long value) {
        this.terminalGruppenNummer = value;
    }
}
