package de.lorberex.pvlight.dataaccess.model.sperrwesen;

/**
 * Sperrgründe für Sperraufträge und Sperranforderungen (Wert wie in der Schnittstelle, Text für die Auswahl).
 */
public enum Sperrgrund {

    UNDEFINIERT(0, "keine Angabe"),
    VERLUST(1, "Verlust"),
    DIEBSTAHL(2, "Diebstahl"),
    DEFEKT(3, "Defekt"),
    MISSBRAUCH(4, "Missbrauch"),
    KOMPROMITTIERUNG(5, "Kompromittierung"),
    VERTRAGSENDE(6, "Vertragsende"),
    SONSTIGES(7, "Sonstiges");

    private final int wert;
    private final String text;

    Sperrgrund(int wert, String text) {
        this.wert = wert;
        this.text = text;
    }

    public int getWert() {
        return wert;
    }

    public String getText() {
        return text;
    }

    /**
     * Liefert den Sperrgrund zum Wert, oder null, wenn der Wert unbekannt ist.
     */
    public static Sperrgrund fromWert(Integer wert) {
        if (wert != null) {
            for (Sperrgrund grund : values()) {
                if (grund.wert == wert.intValue()) {
                    return grund;
                }
            }
        }
        return null;
    }
}
