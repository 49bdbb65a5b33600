/*
 * Stand-in for the JAXB class generated from the VDV-KA ALISE schema (complex type TXIDENTAMType): only the
 * members the program uses. The product id is the program's own ProduktID, because the program looks products
 * up by it.
 */
package vdv.ka.alise._2;

import de.lorberex.pvlight.dataaccess.model.ProduktID;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import vdv.ka.ion._2.BerechtigungIDType;

/**
 * Identifikation einer Aktion (TXIDENTAM): Berechtigung, Terminalgruppe, Terminal, Produkt und
 * die Berechtigung, auf die sich die Änderung bezieht (Änderungsreferenz).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TXIDENTAMType", propOrder = {"berBerechtigungID", "prodProduktID", "amTerminalGruppeID",
        "amTerminalID", "amAenderungsreferenzID"})
public class TXIDENTAMType implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "BERBerechtigungID", required = true)
    protected BerechtigungIDType berBerechtigungID;

    @XmlElement(name = "PRODProduktID")
    protected ProduktID prodProduktID;

    @XmlElement(name = "AMTerminalGruppeID")
    protected TerminalGruppeIDType amTerminalGruppeID;

    @XmlElement(name = "AMTerminalID")
    protected Long amTerminalID;

    @XmlElement(name = "AMAenderungsreferenzID")
    protected BerechtigungIDType amAenderungsreferenzID;

    public BerechtigungIDType getBerBerechtigungID() {
        return berBerechtigungID;
    }

    public void setBerBerechtigungID(BerechtigungIDType value) {
        this.berBerechtigungID = value;
    }

    public ProduktID getProdProduktID() {
        return prodProduktID;
    }

    public void setProdProduktID(ProduktID value) {
        this.prodProduktID = value;
    }

    public TerminalGruppeIDType getAmTerminalGruppeID() {
        return amTerminalGruppeID;
    }

    public void setAmTerminalGruppeID(TerminalGruppeIDType value) {
        this.amTerminalGruppeID = value;
    }

    public Long getAmTerminalID() {
        return amTerminalID;
    }

    public void setAmTerminalID(Long value) {
        this.amTerminalID = value;
    }

    public BerechtigungIDType getAmAenderungsreferenzID() {
        return amAenderungsreferenzID;
    }

    public void setAmAenderungsreferenzID(BerechtigungIDType value) {
        this.amAenderungsreferenzID = value;
    }
}
