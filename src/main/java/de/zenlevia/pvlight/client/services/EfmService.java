package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.client.dto.IDto;
import de.lorberex.jaws.model.JawsBaseEntity;
import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.exceptions.UserValidationException;

import java.io.File;
import java.util.Date;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Allgemeine Sammlung von Service-Methoden, die die CRUD-Operationen und ihre Ablaufe kapseln.
 */
public interface EfmService<D extends IDto, E extends JawsBaseEntity> extends JpaSpecificationExecutor<E> {

   // ==================AUXILARY OPERATIONS==================

   /**
    * Hochlade-Funktion fuer Daten-CSV-Dateien.
    * 
    * @param dataFile
    *           Upload-Datei
    * @param vonDate
    *           Datum der Gueltigkeit, ab dem diese Daten angewendet werden.
    * @param bisDate
    *           Datum der Gueltigkeit, bis zu dem diese Daten angewendet werden.
    * 
    * @return ob der Upload erfolgreich war
    * 
    * @throws PVLightException
    */
   public boolean uploadData(File dataFile, Date vonDate, Date bisDate) throws UserValidationException, PVLightException;

   /**
    * Prueft, ob ein Gueltigkeitszeitraum bereits existiert (ein Datum liegt im vorhandenen Zeitraum)
    *
    * @param vonDate
    *           - Gueltigvon-Datum; kann auch Null sein
    * @param bisDate
    *           - Gueltigbis-Datum; kann auch Null sein
    * @return TRUE, wenn der Gueltigkeitszeitraum \u00fcberschritten wurde
    */
   public boolean existsRangeOfValidity(Date vonDate, Date bisDate);

   /**
    * Prueft, ob ein Gueltigkeitszeitraum bereits existiert (jedes Datum liegt im vorhandenen Zeitraum)
    *
    * @param vonDate
    * @param bisDate
    * @return TRUE, wenn der Gueltigkeitszeitraum \u00fcberschritten wurde
    */
   public boolean insideIntervalRangeOfValidity(Date vonDate, Date bisDate);

   /**
    * Ermittelt den naechsten Wert des Gueltigvon-Datums. Das Minimale ist das kommende Datum und das Maximale kommender
    * Monatserste.
    * 
    * @return naechster Wert des Gueltigvon-Datums
    */
   public abstract Date findNextValidGueltigVonDate();

   /**
    * Aendert das Gueltigvon-Datum auf korrekten Wert, sodass er hoechstens auf den ersten kommenden Monatsersten
    * hindeuten kann
    * 
    * @param userInputValue
    *           - das Gueltigvon-Datum, das von Benutzer eingegeben wurde
    *
    * @return das modifizierte Gueltigvon-Datum
    */
   public abstract Date modifyGueltigVon(Date userInputValue);

   /**
    * Aendert das Gueltigbis-Datum auf korrekten Wert, sodass er hoechstens auf das letzte Millisekunde des folgenden
    * Monats hindeuten kann
    *
    * @param userInputValue
    *           - das Gueltigbis-Datum, das von Benutzer eingegeben wurde
    *
    * @return das modifizierte Gueltigbis-Datum
    */
   public abstract Date modifyGueltigBis(Date userInputValue);

   /**
    * Löscht alle Einträge zwischen Gueltig_von und Gueltig_bis aus der Datenbank
    * 
    * @param vonDate
    *           Das Datum ab wann Daten gelöscht werden sollen
    * @param bisDate
    *           Das Datum bis wann Daten gelöscht werden sollen
    * @throws PVLightException
    *            exception wird geworfen wenn es zu einem Fehler beim löschen kommt
    */
   abstract void deleteRangeOfValidity(Date vonDate, Date bisDate) throws PVLightException;
}
