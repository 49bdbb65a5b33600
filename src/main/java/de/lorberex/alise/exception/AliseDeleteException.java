package de.lorberex.alise.exception;

/**
 * Ein Objekt kann nicht gelöscht werden, etwa weil noch abhängige Daten bestehen.
 * <p>
 * Trägt den Schlüssel des Meldungstextes und dessen Argumente; getMessage() liefert den Schlüssel.
 */
public class AliseDeleteException extends AliseException {

    private static final long serialVersionUID = 1L;

    /**
     * @param messageKey Schlüssel des Meldungstextes
     * @param identifier Argumente des Meldungstextes
     */
    public AliseDeleteException(String messageKey, Object... identifier) {
        super(null, messageKey, identifier);
    }

    /**
     * @param cause Ursache
     * @param messageKey Schlüssel des Meldungstextes
     * @param identifier Argumente des Meldungstextes
     */
    public AliseDeleteException(Throwable cause, String messageKey, Object... identifier) {
        super(cause, messageKey, identifier);
    }
}
