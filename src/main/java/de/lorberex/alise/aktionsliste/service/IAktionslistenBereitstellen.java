package de.lorberex.alise.aktionsliste.service;

import de.lorberex.alise.exception.AliseException;

/**
 * Bereitstellung der Aktionslisten an die Terminals durch den ALISE-Server.
 */
public interface IAktionslistenBereitstellen {

    /**
     * Stellt die Komplettliste und die Differenzlisten bereit und vermerkt die Bereitstellung.
     *
     * @throws AliseException wenn die Bereitstellung scheitert
     */
    void komplettListeAndDifferenzlistenBereitstellen() throws AliseException;
}
