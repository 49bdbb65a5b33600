package de.lorberex.jaws.service;

import de.lorberex.jaws.client.dto.ModulDto;

import java.util.List;

/**
 * Liest die Module, die Meldungen erzeugen.
 */
public interface ModulService {

    /**
     * Alle Module, nach Name sortiert.
     */
    List<ModulDto> getAll();
}
