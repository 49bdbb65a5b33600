/*
 * Stand-in for the JAXB enum generated from the VDV-KA ZVM common schema (simple type
 * DiensteAbmeldenResponseResult): only the members the program uses.
 */
package vdv.ka.zvm.common._1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Ergebnis der Abmeldung eines PV-Systems von der ZVM: 1 = abgemeldet, 2 = SOAP-Header passt nicht zur
 * Transaktion, 3 = Dienstanbieter unbekannt, 4 = technischer Fehler, 5 = bereits abgemeldet.
 */
@XmlType(name = "DiensteAbmeldenResponseResult")
@XmlEnum
public enum DiensteAbmeldenResponseResult {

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

    DiensteAbmeldenResponseResult(String v) {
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
    public static DiensteAbmeldenResponseResult fromValue(String v) {
        for (DiensteAbmeldenResponseResult c : DiensteAbmeldenResponseResult.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
