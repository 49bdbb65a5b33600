package de.lorberex.pvlight.share.service;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Hält den Spring-ApplicationContext in einem statischen Feld, damit Code außerhalb von Spring
 * (z.B. Objekte, die nicht von Spring erzeugt werden) Beans holen kann. Spring setzt den Kontext
 * beim Start, sobald diese Bean angelegt wird.
 */
@Component
public class SingeltonApplicationContextLocator implements ApplicationContextAware {

    private static volatile ApplicationContext context;

    /**
     * @return der ApplicationContext der Anwendung; null, solange Spring ihn noch nicht gesetzt hat
     */
    public static ApplicationContext getInstance() {
        return context;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        setContext(applicationContext);
    }

    private static void setContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }
}
