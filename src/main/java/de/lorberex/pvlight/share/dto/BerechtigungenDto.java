package de.lorberex.pvlight.share.dto;

/**
 * Berechtigung der Sperrwesen-Seite Berechtigungen (Dozer-Abbild von Berechtigungsregister); dieselben
 * Felder wie die Zeile der Registerübersicht.
 */
public class BerechtigungenDto extends BerechtigungsregisterDto {

    private static final long serialVersionUID = 1L;
}
