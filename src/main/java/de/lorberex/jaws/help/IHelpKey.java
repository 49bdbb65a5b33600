package de.lorberex.jaws.help;

/**
 * Schlüssel einer Hilfeseite; name() ist der Name der Seite.
 */
public interface IHelpKey {

    String name();
}
