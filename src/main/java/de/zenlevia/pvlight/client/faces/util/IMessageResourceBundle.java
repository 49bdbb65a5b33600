package de.zenlevia.pvlight.client.faces.util;

/**
 * Zugriff auf lokalisierte Meldungstexte.
 */
public interface IMessageResourceBundle {

    /**
     * Returns the text stored under key, with args filled into its placeholders.
     */
    String getMessage(String key, Object... args);
}
