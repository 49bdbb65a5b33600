/*
 * Looks up message texts in a fixed resource bundle and fills their placeholders with
 * MessageFormat. A missing key yields a marker text and an error log entry instead of an
 * exception.
 */
package de.zenlevia.pvlight.client.faces.util;

import de.lorberex.jaws.client.FacesUtils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Liefert Meldungstexte aus dem Resource Bundle in der Locale des aktuellen Faces-Kontexts.
 */
@Service
public class MessageResourceBundle implements IMessageResourceBundle {
    private static final Logger LOGGER = LoggerFactory.getLogger(MessageResourceBundle.class);
    /**
     * Bundle and locale are fixed when the bean is created, while the formatting locale is read
     * again on each call.
     */
    private final ResourceBundle resourceBundle = ResourceBundle.getBundle(
            "de.zenlevia.pvlight.client.i18n.messages", FacesUtils.getLocale());

    @Override
    public String getMessage(String key, Object... args) {

        String text = "";

        try {
            text = resourceBundle.getString(key);
        } catch (MissingResourceException e) {
            // The marker text still goes through formatting below.
            text = "?? key " + key + " not found ??";
            LOGGER.error(text);
        }
        // A call without arguments passes an empty array, not null, so formatting still runs; a
        // single quote then starts a quoted section, for example "It's" becomes "Its".
        if (args != null) {
            MessageFormat mf = new MessageFormat(text, FacesUtils.getLocale());
            text = mf.format(args, new StringBuffer(), null).toString();
        }
        return text;
    }
}
