/*
 * Stand-in for the JAXB enum generated from the VDV-KA ZVM common schema (simple type
 * DiensteAnmeldenResponseResult): only the members the program uses.
 */
package vdv.ka.zvm.common._1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Ergebnis der Anmeldung eines PV-Systems bei der ZVM: 1 = angemeldet, 2 = SOAP-Header passt nicht zur
 * Transaktion, 3 = Dienstanbieter unbekannt, 4 = technischer Fehler, 5 = bereits angemeldet.
 */
@XmlType(name = "DiensteAnmeldenResponseResult")
@XmlEnum
public enum DiensteAnmeldenResponseResult {

    @XmlEnumValue("1")
    VALUE_1("1"),

    @XmlEnumValue("2")
    VALUE_2("2"),

    @XmlEnumValue("3")
    VALUE_3("3"),

    @XmlEnumValue("4")
    VALUE_4("4"),

    @XmlEnumValue("5")
    VALUE_5("5");

    private final String value;

    DiensteAnmeldenResponseResult(String v) {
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
    public static DiensteAnmeldenResponseResult fromValue(String v) {
        for (DiensteAnmeldenResponseResult c : DiensteAnmeldenResponseResult.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
