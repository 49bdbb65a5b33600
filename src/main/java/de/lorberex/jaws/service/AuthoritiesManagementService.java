package de.lorberex.jaws.service;

import de.lorberex.jaws.client.dto.RechtDto;

import java.util.Collection;

/**
 * Liest die Rechte, die Rollen erhalten können.
 */
public interface AuthoritiesManagementService {

    Collection<RechtDto> allRightsDto();

    RechtDto getById(Long id);
}
