/*
 * Runs the stored view scope callbacks of a view when JSF is about to destroy that view's map,
 * reacting only to view roots.
 */
package de.zenlevia.pvlight.client.spring;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.PreDestroyViewMapEvent;
import javax.faces.event.SystemEvent;
import javax.faces.event.ViewMapListener;
import javax.servlet.http.HttpSession;

/**
 * Runs the view scope destruction callbacks of a view when its view map is destroyed.
 */
public class ViewScopeViewMapListener implements ViewMapListener {

	@Override
	public void processEvent(SystemEvent event) throws AbortProcessingException {
		if (event instanceof PreDestroyViewMapEvent) {
			PreDestroyViewMapEvent preDestroyViewMapEvent = (PreDestroyViewMapEvent) event;
			final UIViewRoot viewRoot = (UIViewRoot) preDestroyViewMapEvent.getComponent();
			// Builds the prefix sessionId-viewId- from the current session and the view root, so
			// only callbacks of that view in that session run.
			ViewScope.progressCallbacks(((HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(false)).getId() + "-" + viewRoot.getViewId()
					+ "-");
		}
	}

	@Override
	public boolean isListenerForSource(Object source) {
		return source instanceof UIViewRoot;
	}

}
