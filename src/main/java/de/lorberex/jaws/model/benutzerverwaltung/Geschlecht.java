package de.lorberex.jaws.model.benutzerverwaltung;

/**
 * Anrede einer Person.
 */
public enum Geschlecht {
    maennlich, weiblich
}
