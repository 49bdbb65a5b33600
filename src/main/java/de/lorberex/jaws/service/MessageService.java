package de.lorberex.jaws.service;

import de.lorberex.jaws.client.dto.AccountDto;
import de.lorberex.jaws.client.dto.MeldungDto;
import de.lorberex.jaws.client.dto.QuittungDto;
import de.lorberex.jaws.model.meldewesen.Meldung;

import java.util.Date;
import java.util.List;

/**
 * Systemmeldungen: auslösen, laden, quittieren und löschen.
 */
public interface MessageService {

    /**
     * Löst die Meldung mit dem Code der Meldungskonfiguration aus.
     */
    void message(int code);

    /**
     * Löst die Meldung mit dem Code aus, mit Referenz (z. B. "keyId=4711") und Fehlertext.
     */
    void message(int code, String referenz, String fehlertext);

    MeldungDto loadMessageDto(Long id);

    /**
     * Quittiert die Handlungsanweisung der Quittung für den Benutzer.
     */
    void confirm(MeldungDto meldung, QuittungDto quittung, AccountDto account);

    List<Meldung> allUnconfirmedMessages();

    /**
     * Löscht quittierte Meldungen, die älter als die Aufbewahrungsfrist sind.
     */
    void deleteOldMessages();

    /**
     * Meldungen mit Zeitstempel bis einschließlich datumBis, nach Id.
     */
    List<Meldung> datesForRange(Date datumBis);

    void delete(Long id) throws DeleteMessageException;
}
