package de.lorberex.alise.exception;

/**
 * Ein Hinweis für das Protokoll eines Vorgangs (etwa beim Abgleich der Produktzuordnungen), der den Vorgang nicht abbricht.
 * <p>
 * Trägt den Schlüssel des Meldungstextes und dessen Argumente; getMessage() liefert den Schlüssel.
 */
public class AliseProtocolException extends AliseException {

    private static final long serialVersionUID = 1L;

    /**
     * @param messageKey Schlüssel des Meldungstextes
     * @param identifier Argumente des Meldungstextes
     */
    public AliseProtocolException(String messageKey, Object... identifier) {
        super(null, messageKey, identifier);
    }

    /**
     * @param cause Ursache
     * @param messageKey Schlüssel des Meldungstextes
     * @param identifier Argumente des Meldungstextes
     */
    public AliseProtocolException(Throwable cause, String messageKey, Object... identifier) {
        super(cause, messageKey, identifier);
    }
}
