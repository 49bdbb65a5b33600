package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringStatus;
import de.lorberex.pvlight.share.dto.MonitoringDto;
import de.zenlevia.pvlight.client.services.impl.DeleteRegisterException;

import java.util.Date;
import java.util.List;

/**
 * Ids from idsForRange can be passed one by one to delete(Long). deleteRows works on entities
 * instead, and it is all-or-nothing. Both report failures as DeleteRegisterException.
 * fourParamsForRange returns entities, not DTOs.
 */
public interface MonitoringService extends DatatableService<MonitoringDto> {

   /**
    * Liefert alle Meldungen.	<b>Veraltet!</b>
    * Für Datatable verwenden
    * @return
    */
   @Deprecated
   public List<Monitoring> getAll();

   /**
    * Liefert einen Monitoring-Datensatz mit der übergebenen Id.
    *
    * @param id
    * @return
    */
   public MonitoringDto getDtoById(Long id);

   /**
    * Liefert die IDs, innerhalb eines Bereiches. Verwendet zum löschen.
    *
    * @param sicherungRangeVon
    * @param sicherungRangeBis
    *
    * @return
    */
   public List<Long> idsForRange(Long sicherungRangeVon, Long sicherungRangeBis);

   /**
    * Liefert Meldungen, die den übergebenen Parametern entsprechen.
    *
    * @param status
    * @param richtung
    * @param datum
    * @param monitoringTyp
    * @return
    */
   public List<Monitoring> fourParamsForRange(MonitoringStatus status, Monitoring.Richtung richtung, Date datum, Long monitoringTyp);

   /**
    * löscht einen Datensatz.
    *
    * @param id
    *
    * @throws DeleteRegisterException
    */
   public void delete(Long id) throws DeleteRegisterException;

   /**
    * Löscht mehrere Datensätze. Wenn die Liste fehlerhaft Daten enthält, wird nichts gelöscht
    *
    * @param loeschkandidaten
    * @return Anzahl der gelöschten Daten
    *
    * @throws DeleteRegisterException
    */
   public int deleteRows(List<Monitoring> loeschkandidaten) throws DeleteRegisterException;
}
