package de.zenlevia.pvlight.client.managedbeans.utility;

/**
 * Dieses Interface bietet konfigurationsabhaengige Informationen rund um Suchfunktionen in der GUI.
 */
public interface SearchConfigurationBean {
   /**
    *
    * @return Kleingeschrieben, ein valider Javascript- bzw. JQuery-Eventname. Also blur, keyup, change, ...
    */
   String getFilterEvent();

}
