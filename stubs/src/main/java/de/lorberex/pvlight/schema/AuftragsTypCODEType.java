/*
 * Stand-in for the JAXB enum generated from the VDV-KA ALISE schema (simple type AuftragsTypCODEType): only
 * the members the program uses.
 */
package de.lorberex.pvlight.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Typ eines Aktionsauftrags: ein Auftrag, der eine Aktion für eine Berechtigung anlegt oder ändert,
 * oder ein Löschauftrag, der sie zurücknimmt.
 */
@XmlType(name = "AuftragsTypCODEType")
@XmlEnum
public enum AuftragsTypCODEType {

    @XmlEnumValue("AuftragAktion")
    VALUE_AUFTRAG_AKTION("AuftragAktion"),

    @XmlEnumValue("LoeschauftragAktion")
    VALUE_LOESCHAUFTRAG_AKTION("LoeschauftragAktion");

    private final String value;

    AuftragsTypCODEType(String v) {
        value = v;
    }

    /**
     * @return der Code, wie er im XML steht
     */
    public String value() {
        return value;
    }

    /**
     * @param v Code, wie er im XML steht
     * @return die Konstante zum Code
     * @throws IllegalArgumentException wenn der Code unbekannt ist
     */
    public static AuftragsTypCODEType fromValue(String v) {
        for (AuftragsTypCODEType c : AuftragsTypCODEType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
