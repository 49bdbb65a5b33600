/*
 * Stand-in for the JAXB enum generated from the VDV-KA KOSE types schema (simple type
 * SperrlistenErgebnisCode): only the members the program uses.
 */
package vdv.ka.kose.types._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Ergebnis einer Sperrlisten-, Sperrinformations- oder Sperrnachweis-Anforderung: 1 = angefordert, 2 = im
 * aktuellen Zyklus von dieser Rolle dieser Organisation bereits angefordert.
 */
@XmlType(name = "SperrlistenErgebnisCode")
@XmlEnum
public enum SperrlistenErgebnisCode {

    @XmlEnumValue("1")
    VALUE_1("1"),

    @XmlEnumValue("2")
    VALUE_2("2");

    private final String value;

    SperrlistenErgebnisCode(String v) {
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
    public static SperrlistenErgebnisCode fromValue(String v) {
        for (SperrlistenErgebnisCode c : SperrlistenErgebnisCode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
