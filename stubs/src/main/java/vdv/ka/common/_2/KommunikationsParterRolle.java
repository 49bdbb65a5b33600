/*
 * Stand-in for the JAXB enum generated from the VDV-KA common schema (simple type KommunikationsParterRolle):
 * only the members the program uses.
 */
package vdv.ka.common._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Rolle eines Kommunikationspartners im VDV-KA-System als Code; 2 ist die Rolle des KVP, 3 die des PV (vgl.
 * die Parameter sys_kvp_rolle und sys_pv_rolle).
 */
@XmlType(name = "KommunikationsParterRolle")
@XmlEnum
public enum KommunikationsParterRolle {

    @XmlEnumValue("1")
    VALUE_1("1"),

    @XmlEnumValue("2")
    VALUE_2("2"),

    @XmlEnumValue("3")
    VALUE_3("3");

    private final String value;

    KommunikationsParterRolle(String v) {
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
    public static KommunikationsParterRolle fromValue(String v) {
        for (KommunikationsParterRolle c : KommunikationsParterRolle.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
