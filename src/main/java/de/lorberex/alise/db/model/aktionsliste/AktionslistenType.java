package de.lorberex.alise.db.model.aktionsliste;

/**
 * Art einer Aktionsliste: vollständige Liste aller Aktionen oder nur die Änderungen seit der
 * vorigen Liste.
 */
public enum AktionslistenType {
    GESAMTLISTE,
    DIFFERENZLISTE
}
