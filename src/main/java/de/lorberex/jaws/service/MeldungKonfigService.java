package de.lorberex.jaws.service;

import de.lorberex.jaws.client.dto.MeldungKonfigDto;

import java.util.List;

/**
 * Liest die Meldungskonfigurationen.
 */
public interface MeldungKonfigService {

    List<MeldungKonfigDto> getAll();

    /**
     * @throws javax.persistence.NoResultException wenn es den Code nicht gibt
     */
    MeldungKonfigDto getByCode(Integer code);

    List<MeldungKonfigDto> getByModule(String moduleName);
}
