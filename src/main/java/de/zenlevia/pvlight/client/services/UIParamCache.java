/*
 * Declares a single operation, initializeCache, that sets up the UI parameter cache.
 */
package de.zenlevia.pvlight.client.services;

public interface UIParamCache {

    public void initializeCache();

}
