/*
 * Stand-in for the JAXB class generated from the VDV-KA KOSE attachments schema (complex type TXNLAPPType):
 * only the members the program uses.
 */
package vdv.ka.kose.attachments._2;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Eintrag (TXNLAPP) einer Sperrnachweisliste, der keine Berechtigung betrifft; die Anzeige
 * überspringt ihn.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TXNLAPPType")
public class TXNLAPPType implements Serializable {

    private static final long serialVersionUID = 1L;
}
