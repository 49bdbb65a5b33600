package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.dataaccess.model.MonitoringView;

/**
 * Service-Methode für View
 */
public interface MonitoringViewService extends DatatableService<MonitoringView> {

   /**
    * Durchsucht MonitoringView nach einer View mit bestimmtem Id.
    * 
    * @param id
    * @return
    */
   MonitoringView getDtoById(Long id);

   /**
    * Liefert den Inhalt der xmls_data-Column von der ausgewählter View zurück.
    *  
    * Xml wird zurückgegeben, wenn die Monitoring View incoming ist.<br />
    * Holt die Response xml.
    * 
    * Wenn die ausgewählte Monitoring View outgoing ist, wird nur ein String mit Monitoring.id zurückgegeben. 
    * Holt Response und setzt sie in ein Objekt Namens <code>PVRequest</code>. Liefert als xml-String zurück.
    * 
    * @param id
    * @return
    */
   String getXml(Long id);

   /**
    * Folgt die ebenfall der Beschreibung der Methode <code>getXml(Long id)</code>. 
    * <p><strong>Benutzen Sie dies nicht!</strong></p>
    * 
    * @param id
    * @return
    */
   @Deprecated
   String getResponseXml(Long id);	

   /**
    * Liefert den Inhalt der xmls_data-Column von einer View mit bestimmtem Id zurück.
    * 
    * @param id
    * @return
    */
   byte[] getRequestJson(Long id);

   /**
    * Liefert den Inhalt der result_json_data-Column von einer View mit bestimmtem Id zurück.
    *
    * @param id
    * @return
    */
   byte[] getResponseJson(Long id);

   /**
    *
    * Löscht die direkt gehaltenen Daten der Monitoringviews
    *
    */
   void clearCache();
}
