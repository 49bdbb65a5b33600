/*
 * Extends FacesContext only to reach its protected static setCurrentInstance. setzen installs a
 * Mockito mock whose view root reports German and returns it so tests can verify messages;
 * entfernen clears it in the matching teardown.
 */
package de.zenlevia.pvlight.client;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Locale;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

/**
 * Setzt für Beans, die Faces-Meldungen schreiben, einen Mockito-FacesContext als aktuellen.
 */
public abstract class FacesKontext extends FacesContext {

    public static FacesContext setzen() {
        FacesContext context = mock(FacesContext.class);
        UIViewRoot root = mock(UIViewRoot.class);
        when(root.getLocale()).thenReturn(Locale.GERMAN);
        when(context.getViewRoot()).thenReturn(root);
        setCurrentInstance(context);
        return context;
    }

    public static void entfernen() {
        setCurrentInstance(null);
    }
}
