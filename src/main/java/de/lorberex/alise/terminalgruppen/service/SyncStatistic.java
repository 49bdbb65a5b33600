/*
 * Collects the result of one synchronisation run in three lists: created objects, deleted objects
 * and warnings. The getters hand out the lists themselves, so the synchronising code records each
 * outcome by adding to the returned collection.
 */
package de.lorberex.alise.terminalgruppen.service;

import de.lorberex.alise.exception.AliseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Ergebnis eines Abgleichs, beim Abgleich gefüllt.
 */
class SyncStatistic<T> implements ISyncStatistic<T> {

    private final List<T> createdObjects = new ArrayList<>();

    private final List<T> deletedObjects = new ArrayList<>();

    private final List<AliseException> warnings = new ArrayList<>();

    @Override
    public Collection<T> getCreatedObjects() {
        return createdObjects;
    }

    @Override
    public Collection<T> getDeletedObjects() {
        return deletedObjects;
    }

    @Override
    public Collection<AliseException> getWarnings() {
        return warnings;
    }
}
