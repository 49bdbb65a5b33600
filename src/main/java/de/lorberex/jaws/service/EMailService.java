package de.lorberex.jaws.service;

import javax.mail.MessagingException;

/**
 * Versendet Mails per SMTP an Host und Port aus den Konfigurationsparametern.
 */
public interface EMailService {

    /**
     * @throws IllegalStateException wenn die Mail nicht versendet werden kann
     */
    void send(String to, String subject, String text);

    /**
     * Meldet sich am SMTP-Server an und wieder ab.
     */
    void testConnection() throws MessagingException;

    /**
     * Liest Host, Port und Absender neu aus den Konfigurationsparametern.
     */
    void reInitialize();
}
