package de.lorberex.parser.exceptions;

/**
 * Fachlicher Fehler des PV-Light (geprüfte Ausnahme), z.B. beim Einlesen von Dateien oder bei
 * Aufrufen der Backend-Dienste.
 */
public class PVLightException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message
     *            Fehlertext
     */
    public PVLightException(final String message) {
        super(message);
    }

    /**
     * @param message
     *            Fehlertext
     * @param cause
     *            Ursache
     */
    public PVLightException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
