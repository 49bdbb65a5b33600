/*
 * Holds one JavaMail session and the sender address, both built from configuration parameters by
 * reInitialize. The session is created lazily on first use, and changed parameters take effect
 * only after reInitialize is called again. send and testConnection both obtain the session through
 * getSession.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.jaws.service.EMailService;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * SMTP ohne Anmeldung an mail_smtp_host:mail_smtp_port, Absender mail_absender.
 */
@Service
public class EMailServiceImpl implements EMailService {

    private static final Logger LOGGER = LoggerFactory.getLogger(EMailServiceImpl.class);

    @Autowired
    private ConfigurationService configurationService;

    private Session session;
    private String absender;

    @Override
    public synchronized void reInitialize() {
        Properties props = new Properties();
        props.put("mail.smtp.host", configurationService.getAsString("mail_smtp_host"));
        props.put("mail.smtp.port", configurationService.getAsString("mail_smtp_port"));
        // The connect and read timeouts are both 10000 ms, so an unreachable server fails after
        // about ten seconds instead of blocking.
        props.put("mail.smtp.connectiontimeout", "10000");
        props.put("mail.smtp.timeout", "10000");
        // getInstance builds a new session on every call rather than returning the shared default
        // one, so a reload really uses the new properties.
        session = Session.getInstance(props);
        absender = configurationService.getAsString("mail_absender");
    }

    private synchronized Session getSession() {
        if (session == null) {
            reInitialize();
        }
        return session;
    }

    @Override
    public void send(String to, String subject, String text) {
        try {
            // getSession runs first, which sets absender on first use before the next line reads
            // it.
            MimeMessage message = new MimeMessage(getSession());
            message.setFrom(new InternetAddress(absender));
            // parse accepts a comma-separated list, so several recipients can be passed in one
            // string.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
            message.setSubject(subject, "UTF-8");
            message.setText(text, "UTF-8");
            Transport.send(message);
            LOGGER.info("Mail '{}' an {} versendet", subject, to);
        } catch (MessagingException e) {
            // Address errors and sending errors are both MessagingException and are rethrown
            // unchecked with the cause kept.
            throw new IllegalStateException("Mail an " + to + " nicht versendet: " + e.getMessage(), e);
        }
    }

    @Override
    public void testConnection() throws MessagingException {
        Transport transport = getSession().getTransport("smtp");
        // connect uses the host and port from the session properties and sends no credentials.
        transport.connect();
        transport.close();
    }
}
