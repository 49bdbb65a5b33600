/*
 * Keeps Spring beans in the current JSF view map and tracks their destruction callbacks in one
 * static map shared by all instances and sessions, keyed as sessionId-viewId-beanName. A stored
 * callback runs when a new callback replaces it, or when progressCallbacks gets a matching key
 * prefix, for one view from ViewScopeViewMapListener or for a whole session from valueUnbound.
 * remove drops the callback without running it. Static counters feed a logged statistic of
 * registered, progressed and waiting callbacks.
 */
package de.zenlevia.pvlight.client.spring;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.config.Scope;
import org.springframework.web.context.request.FacesRequestAttributes;

public class ViewScope implements Scope, Serializable, HttpSessionBindingListener {
	private static final Logger					LOGGER				= LoggerFactory.getLogger(ViewScope.class);
	// lets map the ViewContext ID to the callbacks, to remove the appropriate callback if view is removed
	private static HashMap<String, Runnable>	callbackSessionMap	= new HashMap<String, Runnable>();
	/**
	 * Every access to callbackSessionMap synchronizes on that map.
	 */
	private static AtomicLong					callbacksRegistered	= new AtomicLong();
	private static AtomicLong					callbacksProgressed	= new AtomicLong();

	@Override
	public Object get(final String name, final ObjectFactory objectFactory) {
		final Map<String, Object> viewMap = getViewMap();
		// Locking the view map makes the check and the creation one step, so concurrent requests
		// on the same view get a single instance per name.
		synchronized (viewMap) {
			if (viewMap.containsKey(name)) {
				return viewMap.get(name);
			} else {
				return createAndRegisterNewBeanInstance(name, objectFactory, viewMap);
			}
		}
	}

	private static Object createAndRegisterNewBeanInstance(final String name, final ObjectFactory objectFactory, final Map<String, Object> viewMap) {
		final Object newObj = objectFactory.getObject();
		viewMap.put(name, newObj);
		return newObj;
	}

	private Map<String, Object> getViewMap() {
		// Needs an active FacesContext with a view root.
		return FacesContext.getCurrentInstance().getViewRoot().getViewMap();
	}

	@Override
	public Object remove(final String name) {
		final Map<String, Object> viewMap = getViewMap();
		Object instance;
		synchronized (viewMap) {
			// Lock order is the view map first, then the callback map.
			instance = viewMap.remove(name);
			if (instance != null) {
				synchronized (callbackSessionMap) {
					// The bean's callback is discarded without running, yet still counted as
					// progressed.
					callbackSessionMap.remove(getConversationId() + "-" + name);
					callbacksProgressed.incrementAndGet();
				}
			}
		}
		return instance;
	}

	@Override
	public void registerDestructionCallback(final String name, final Runnable callback) {
		LOGGER.trace("ViewScope registerDestructionCallback called for name: " + name);
		synchronized (callbackSessionMap) {
			// With session "S1", view "/page.xhtml" and bean "bean", the key is
			// "S1-/page.xhtml-bean"; registering that key again returns the earlier callback.
			final Runnable oldUnprogressed = callbackSessionMap.put(getConversationId() + "-" + name, callback);
			callbacksRegistered.incrementAndGet();
			if (oldUnprogressed != null) {
				// we register a new callback, but there is an old callback which where not executed yet, so start executing
				oldUnprogressed.run();
				callbacksProgressed.incrementAndGet();
				LOGGER.warn("unprogressed callback gathered (possible JSF 2.1 F5 leak) (" + name + ")");
			}
		}
		// bind this scope to the session once so its callbacks run when the session ends
		if (!FacesContext.getCurrentInstance().getExternalContext().getSessionMap().containsKey("sessionBindingListener")) {
			LOGGER.trace("register sessionBindingListener");
			FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("sessionBindingListener", this);
		}
	}

	private Object getSession() {
		return FacesContext.getCurrentInstance().getExternalContext().getSession(false);
	}

	@Override
	public Object resolveContextualObject(final String key) {
		final FacesContext facesContext = FacesContext.getCurrentInstance();
		final FacesRequestAttributes facesRequestAttributes = new FacesRequestAttributes(facesContext);
		return facesRequestAttributes.resolveReference(key);
	}

	@Override
	public String getConversationId() {
		final FacesContext facesContext = FacesContext.getCurrentInstance();
		final FacesRequestAttributes facesRequestAttributes = new FacesRequestAttributes(facesContext);
		// Session "S1" and view "/page.xhtml" yield "S1-/page.xhtml".
		return facesRequestAttributes.getSessionId() + "-" + facesContext.getViewRoot().getViewId();
	}

	@Override
	public void valueBound(final HttpSessionBindingEvent event) {
		LOGGER.trace("http valueBound SessionId: " + event.getSession().getId());
	}

	@Override
	public void valueUnbound(final HttpSessionBindingEvent event) {
		LOGGER.info("http valueUnbound SessionId: " + event.getSession().getId());
		// The trailing "-" limits the prefix match to keys of exactly this session id.
		String id = event.getSession().getId() + "-";
		progressCallbacks(id);
	}

	public static void progressCallbacks(final String id) {
		synchronized (callbackSessionMap) {
			Iterator<Map.Entry<String, Runnable>> iterator = callbackSessionMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Runnable> entry = iterator.next();
				// Each matching callback runs and is removed through the iterator, which allows
				// removal during iteration.
				if (entry.getKey().startsWith(id)) {
					LOGGER.info("progress callback: " + entry.getKey());
					entry.getValue().run();
					iterator.remove();
					callbacksProgressed.incrementAndGet();
				}
			}
			LOGGER.info("Callback Statistic: registered: " + callbacksRegistered.get() + " progressed: " + callbacksProgressed.get() + " waiting: "
					+ callbackSessionMap.size());
		}
	}

}
