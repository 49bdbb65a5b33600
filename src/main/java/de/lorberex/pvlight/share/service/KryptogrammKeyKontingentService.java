package de.lorberex.pvlight.share.service;

import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.dataaccess.model.KryptogrammKeyKontingent;

/**
 * Pflege der Kryptogramm-Kontingente symmetrischer Schlüssel.
 */
public interface KryptogrammKeyKontingentService {

    /**
     * Setzt für ein bestehendes Kontingent eine neue Grenze und speichert sie.
     *
     * @param kontingent das Kontingent; maßgeblich ist seine Id (Inhaber, Schlüsselnummer, -version)
     * @param unbegrenzt true, wenn das Kontingent unbegrenzt sein soll
     * @param anzahl die neue Anzahl der Kryptogramme; ohne Begrenzung ohne Bedeutung
     * @throws PVLightException wenn das Kontingent nicht vorhanden ist oder die Anzahl negativ ist
     */
    void newKontingentLimit(KryptogrammKeyKontingent kontingent, boolean unbegrenzt, long anzahl)
            throws PVLightException;
}
