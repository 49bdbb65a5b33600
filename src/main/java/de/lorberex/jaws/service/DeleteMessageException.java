package de.lorberex.jaws.service;

/**
 * Eine Meldung konnte nicht gelöscht werden; der Text nennt den Grund.
 */
public class DeleteMessageException extends Exception {

    private static final long serialVersionUID = 1L;

    public DeleteMessageException(String message) {
        super(message);
    }
}
