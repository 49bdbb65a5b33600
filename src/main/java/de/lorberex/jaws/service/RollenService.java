package de.lorberex.jaws.service;

import de.lorberex.jaws.client.dto.RolleDto;

import java.util.List;

/**
 * Verwaltung der Rollen und ihrer Rechte.
 */
public interface RollenService {

    List<RolleDto> getAll();

    RolleDto getById(Long id);

    void createRolle(RolleDto rolle);

    void updateRolle(RolleDto rolle);

    /**
     * Entzieht die Rolle allen Konten und löscht sie.
     */
    void deleteRolle(RolleDto rolle);
}
