package de.lorberex.jaws.client;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.springframework.web.jsf.FacesContextUtils;

/**
 * Zugriff auf Spring-Beans, Locale und Faces-Meldungen aus den Managed Beans.
 */
public final class FacesUtils {

    private static final String BUNDLE = "de.zenlevia.pvlight.client.i18n.messages";

    private FacesUtils() {
    }

    public static Object getBean(String name) {
        return FacesContextUtils.getRequiredWebApplicationContext(FacesContext.getCurrentInstance()).getBean(name);
    }

    /**
     * Die Locale der aktuellen View; ohne Faces-Kontext (z. B. beim Start) Deutsch.
     */
    public static Locale getLocale() {
        FacesContext context = FacesContext.getCurrentInstance();
        if (context == null || context.getViewRoot() == null) {
            return Locale.GERMAN;
        }
        return context.getViewRoot().getLocale();
    }

    /**
     * Fehlermeldung mit festem Text.
     */
    public static void errorMessage(String text, String detail) {
        addMessage(FacesMessage.SEVERITY_ERROR, text, detail, null);
    }

    /**
     * Fehlermeldung zum Schlüssel msgKey aus dem Bundle (ein unbekannter Schlüssel wird als Text
     * gezeigt), an der Komponente clientId oder global bei null.
     */
    public static void errorMessage(String msgKey, Object[] params, String clientId) {
        addMessage(FacesMessage.SEVERITY_ERROR, text(msgKey, params), null, clientId);
    }

    public static void infoMessage(String msgKey, Object[] params, String clientId) {
        addMessage(FacesMessage.SEVERITY_INFO, text(msgKey, params), null, clientId);
    }

    private static String text(String msgKey, Object[] params) {
        String text;
        try {
            text = ResourceBundle.getBundle(BUNDLE, getLocale()).getString(msgKey);
        } catch (MissingResourceException e) {
            text = msgKey;
        }
        return params == null ? text : java.text.MessageFormat.format(text, params);
    }

    private static void addMessage(FacesMessage.Severity severity, String summary, String detail, String clientId) {
        FacesContext.getCurrentInstance().addMessage(clientId, new FacesMessage(severity, summary, detail));
    }
}
