package de.lorberex.jaws.service;

import de.lorberex.jaws.help.IHelpKey;

/**
 * Liefert die Adressen der Hilfeseiten unter der konfigurierten Basisadresse.
 */
public interface HelpService {

    /**
     * Die Basisadresse der Hilfe.
     */
    String getUrl();

    /**
     * Die Adresse der Hilfeseite zum Schlüssel.
     */
    String getUrl(IHelpKey key);

    void reInitialize();
}
