package de.zenlevia.pvlight.client.managedbeans.alise;

/**
 * Interface for beans which supports custom refreshing of Dtos
 */
public interface RefreshableBean {
    /**
     * Provides possibility to refresh all necessary Dtos for Bean implementation
     * 
     * @return view name
     */
    String refreshDtos();
}
