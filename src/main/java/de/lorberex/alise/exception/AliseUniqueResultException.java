package de.lorberex.alise.exception;

/**
 * Ein Objekt, das eindeutig sein muss, gibt es schon (etwa eine Terminalgruppen-Produktzuordnung für dieses Produkt und diese Gruppe).
 * <p>
 * Trägt den Schlüssel des Meldungstextes und dessen Argumente; getMessage() liefert den Schlüssel.
 */
public class AliseUniqueResultException extends AliseException {

    private static final long serialVersionUID = 1L;

    /**
     * @param messageKey Schlüssel des Meldungstextes
     * @param identifier Argumente des Meldungstextes
     */
    public AliseUniqueResultException(String messageKey, Object... identifier) {
        super(null, messageKey, identifier);
    }

    /**
     * @param cause Ursache
     * @param messageKey Schlüssel des Meldungstextes
     * @param identifier Argumente des Meldungstextes
     */
    public AliseUniqueResultException(Throwable cause, String messageKey, Object... identifier) {
        super(cause, messageKey, identifier);
    }
}
