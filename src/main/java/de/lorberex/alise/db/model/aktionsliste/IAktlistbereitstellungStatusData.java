package de.lorberex.alise.db.model.aktionsliste;

import java.util.Calendar;

/**
 * Status einer Aktionslisten-Bereitstellung: die bereitgestellte Liste (mit ihrer Listennummer) und
 * der Zeitpunkt der Bereitstellung.
 */
public interface IAktlistbereitstellungStatusData {

    /**
     * Die bereitgestellte Aktionsliste; ihre Nummer liefert getAmlistenummer().
     */
    Aktionsliste getListenummer();

    Calendar getBereitstellungszeitpunkt();
}
