package de.lorberex.jaws.service;

import de.lorberex.jaws.client.dto.UiTextDto;

/**
 * Liest die Oberflächen- und Mailtexte.
 */
public interface UiTextService {

    /**
     * @throws javax.persistence.NoResultException wenn es keinen Text des Namens gibt
     */
    UiTextDto findByName(String name);
}
