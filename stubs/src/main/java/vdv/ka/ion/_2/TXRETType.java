/*
 * Stand-in for the JAXB class generated from the VDV-KA ION schema (complex type TXRETType): only the members
 * the program uses.
 */
package vdv.ka.ion._2;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Antwort (Rückgabe) auf eine Transaktion an das Backend, z.B. auf eine Änderung der
 * KOSE-Konfiguration. Eine Ablehnung ist ein {@link TXAType}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TXRETType")
@XmlRootElement(name = "TXRET")
@XmlSeeAlso({TXAType.class})
public class TXRETType implements Serializable {

    private static final long serialVersionUID = 1L;
}
