package de.lorberex.alise.exception;

/**
 * Fachlicher Fehler aus ALISE (Terminalgruppen, Aktionslisten, Kommunikation mit dem ALISE-Server).
 * <p>
 * Die Unterklassen tragen statt eines Textes einen Meldungsschlüssel und dessen Argumente
 * (getMessageKey, getIdentifier); getMessage() liefert dann den Schlüssel.
 */
public class AliseException extends Exception {

    private static final long serialVersionUID = 1L;

    private static final Object[] KEINE_ARGUMENTE = new Object[0];

    private final String messageKey;

    private final Object[] identifier;

    public AliseException(String message) {
        this(message, (Throwable) null);
    }

    public AliseException(String message, Throwable cause) {
        super(message, cause);
        this.messageKey = null;
        this.identifier = KEINE_ARGUMENTE;
    }

    public AliseException(Throwable cause) {
        this(cause != null ? cause.getMessage() : null, cause);
    }

    /**
     * Fehler mit Meldungsschlüssel; die Meldung (getMessage) ist der Schlüssel.
     *
     * @param cause Ursache oder null
     * @param messageKey Schlüssel des Meldungstextes
     * @param identifier Argumente des Meldungstextes
     */
    protected AliseException(Throwable cause, String messageKey, Object... identifier) {
        super(messageKey, cause);
        this.messageKey = messageKey;
        this.identifier = identifier != null ? identifier.clone() : KEINE_ARGUMENTE;
    }

    /**
     * Schlüssel des Meldungstextes; null bei einem Fehler mit freiem Text.
     */
    public String getMessageKey() {
        return messageKey;
    }

    /**
     * Argumente des Meldungstextes (was den Fehler auslöste, etwa Nummer und Bezeichnung); nie null.
     */
    public Object[] getIdentifier() {
        return identifier.clone();
    }
}
