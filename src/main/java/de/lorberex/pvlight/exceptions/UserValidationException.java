package de.lorberex.pvlight.exceptions;

import javax.validation.ValidationException;

/**
 * Ungültige Benutzerdaten (z.B. in einer hochgeladenen Datei). Der Nachrichtenschlüssel wird von
 * der Oberfläche über die MessageSource aufgelöst; die Details nennen die betroffenen Werte.
 */
public class UserValidationException extends ValidationException {

    private static final long serialVersionUID = 1L;

    /** Schlüssel der Benutzermeldung, z.B. "efm.msg.noZielcodeFound". */
    private final String msgKey;

    /**
     * @param msgKey
     *            Schlüssel der Benutzermeldung
     * @param details
     *            Details zum Fehler (Teil von {@link #getMessage()})
     */
    public UserValidationException(final String msgKey, final String details) {
        super(msgKey + ": " + details);
        this.msgKey = msgKey;
    }

    /**
     * @param msgKey
     *            Schlüssel der Benutzermeldung
     * @param cause
     *            Ursache
     */
    public UserValidationException(final String msgKey, final Throwable cause) {
        super(msgKey, cause);
        this.msgKey = msgKey;
    }

    /**
     * @return Schlüssel der Benutzermeldung
     */
    public String getMsgKey() {
        return this.msgKey;
    }
}
