/*
 * Starts a GreenMail SMTP server on a free port in the constructor, writes that port into
 * mail_smtp_port and reinitializes EMailService, so mail sent during a test can be read with
 * empfangen. close writes the previous port back, reinitializes again and stops the server, which
 * suits try-with-resources.
 */
package de.zenlevia.pvlight.client;

import de.lorberex.jaws.service.EMailService;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import javax.mail.internet.MimeMessage;

import org.springframework.context.ApplicationContext;

/**
 * GreenMail auf einem freien Port; mail_smtp_port zeigt darauf, bis close() den alten Port zurücksetzt.
 */
public class TestMailserver implements AutoCloseable {

    private final GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
    private final ApplicationContext context;
    private final String alterPort;

    public TestMailserver(ApplicationContext context) {
        this.context = context;
        greenMail.start();
        alterPort = setzePort(String.valueOf(greenMail.getSmtp().getPort()));
    }

    public MimeMessage[] empfangen() {
        return greenMail.getReceivedMessages();
    }

    private String setzePort(String port) {
        String alt = KonfigParameter.setzen(context, "mail_smtp_port", port);
        context.getBean(EMailService.class).reInitialize();
        return alt;
    }

    @Override
    public void close() {
        setzePort(alterPort);
        greenMail.stop();
    }
}
