/*
 * Shared Faces setup for the terminal-group tests. setzen stubs a mocked external context so that
 * its application map carries the Spring context and its request parameters come from the static
 * PARAMETER map. It also gives the view root a fresh view map, so view-scoped beans start empty on
 * every call. klick and auswahl build the action and value-change events the pages would fire.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.zenlevia.pvlight.client.FacesKontext;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import org.springframework.web.context.WebApplicationContext;

/**
 * Faces-Kontext der Terminalgruppen-Tests: Spring-Kontext im Application-Map, eine View-Map für die
 * View-Beans und Request-Parameter; dazu Ereignisse, wie die Seiten sie auslösen.
 */
final class AliseKontext {

    /**
     * Static and shared by all tests. setzen clears it, so tests put their parameters in only
     * after calling setzen.
     */
    static final Map<String, String> PARAMETER = new HashMap<>();

    private AliseKontext() {
    }

    static void entfernen() {
        FacesKontext.entfernen();
    }

    static FacesContext setzen(WebApplicationContext spring) {
        FacesContext faces = FacesKontext.setzen();
        ExternalContext ext = mock(ExternalContext.class);
        Map<String, Object> app = new HashMap<>();
        app.put(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, spring);
        when(ext.getApplicationMap()).thenReturn(app);
        PARAMETER.clear();
        when(ext.getRequestParameterMap()).thenReturn(PARAMETER);
        when(faces.getExternalContext()).thenReturn(ext);
        Map<String, Object> viewMap = new HashMap<>();
        // This chained stub needs the FacesContext from FacesKontext.setzen to hand back a mocked
        // view root, since getViewRoot is called on it here.
        when(faces.getViewRoot().getViewMap()).thenReturn(viewMap);
        return faces;
    }

    /** Klick auf eine Komponente mit dem f:attribute name = wert. */
    static ActionEvent klick(String name, Object wert) {
        // A mocked component whose attribute map holds just the one name-value pair.
        UIComponent komponente = mock(UIComponent.class);
        Map<String, Object> attribute = new HashMap<>();
        attribute.put(name, wert);
        when(komponente.getAttributes()).thenReturn(attribute);
        return new ActionEvent(komponente);
    }

    static ValueChangeEvent auswahl(Object neu) {
        // The old value is always null; beans reading the new value get neu.
        return new ValueChangeEvent(mock(UIComponent.class), null, neu);
    }
}
