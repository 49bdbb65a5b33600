/*
 * Stand-in for the JAXB class generated from the VDV-KA KVP-DL-PV schema (complex type TXEBERType): only the
 * members the program uses.
 */
package vdv.ka.kvp_dl_pv._2;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Kontrolldaten einer Berechtigung (TXEBER), wie sie an den KVP übertragen werden.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TXEBERType")
@XmlRootElement(name = "TXEBER")
public class TXEBERType implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Die Elemente der TXEBER, wie gelesen; sie werden unverändert wieder geschrieben. */
    @XmlAnyElement
    private List<Object> inhalt;
}
