package de.lorberex.jaws.service;

import de.lorberex.jaws.client.dto.HandlungsanweisungKonfigDto;
import de.lorberex.jaws.client.dto.MailAnDto;
import de.lorberex.jaws.client.dto.MeldungKonfigDto;

/**
 * Pflegt die Handlungsanweisungen einer Meldungskonfiguration und ihre E-Mail-Empfänger.
 */
public interface HandlungsanweisungService {

    /**
     * Legt die Handlungsanweisung zu ihrer Meldungskonfiguration und Rolle an.
     */
    void createEntity(HandlungsanweisungKonfigDto dto);

    /**
     * true, wenn keine andere Handlungsanweisung der Konfiguration den Namen trägt.
     */
    boolean isNameUnique(HandlungsanweisungKonfigDto dto, MeldungKonfigDto meldungKonfig);

    /**
     * Übernimmt Name, Handlung, Beschreibung, Quittungspflicht und Rolle.
     */
    void updateEntity(HandlungsanweisungKonfigDto dto);

    void updateWiedervorlage(HandlungsanweisungKonfigDto dto);

    void deleteEntity(HandlungsanweisungKonfigDto dto);

    HandlungsanweisungKonfigDto getKonfigById(Long id);

    boolean isMailExist(HandlungsanweisungKonfigDto dto, String adresse);

    void addMailAdress(HandlungsanweisungKonfigDto dto, String adresse);

    void deleteMailAdress(HandlungsanweisungKonfigDto dto, MailAnDto mail);
}
