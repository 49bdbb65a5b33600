/*
 * Looks up KoseKonfiguration DTOs by organisation id, role id or product number, and creates a new
 * configuration from a DTO.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.pvlight.share.dto.KoseKonfigurationDto;

import java.util.List;

public interface KoseKonfigurationService {
    List<KoseKonfigurationDto> findByOrganisation(Integer organisationId);

    List<KoseKonfigurationDto> findByRolle(Integer rolleId);

    void createKoseKonfiguration(KoseKonfigurationDto newKonfigurationDto);

    /**
     * The product number is a Long, while the organisation and role ids are Integer.
     */
    List<KoseKonfigurationDto> findByProduktnummer(Long produktnummer);
}
