package de.lorberex.alise.terminalgruppen.service;

import de.lorberex.alise.exception.AliseException;

import java.util.Collection;

/**
 * Ergebnis eines Abgleichs: die angelegten und die entfernten Objekte sowie die Hinweise (Fehler, die
 * den Abgleich nicht abgebrochen haben).
 *
 * @param <T> Typ der abgeglichenen Objekte
 */
public interface ISyncStatistic<T> {

    Collection<T> getCreatedObjects();

    Collection<T> getDeletedObjects();

    Collection<? extends AliseException> getWarnings();
}
