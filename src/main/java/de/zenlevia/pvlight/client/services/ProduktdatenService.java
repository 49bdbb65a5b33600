package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;
import de.lorberex.pvlight.share.dto.ProduktdatenDto;

import java.util.Map;

/**
 * Datatable access to product data, plus a uniqueness check by product number and deletion by id.
 */
public interface ProduktdatenService extends DatatableService<ProduktdatenDto> {

    /**
     * Durchsucht Produktdaten-Tabelle nach Eintrag mit gegebener produktnummer.
     * 
     * @param produktdatenDto
     * @return true, falls kein Eintrag in Produktdaten-Tabelle mit gegebener produktnummer.
     *         </br>
     *         Sonst false.
     */
    public boolean isUnique(ProduktdatenDto produktdatenDto);

    /**
     * Definiert eine Map, für welche die Werte als Schlüssel aus Produktnummer beziehen.
     * Zwischen Produktname und Produktnummer besteht 1:1-Beziehung. 
     * @return
     */
    public Map<String, Long> getProdukte();

    /**
     * Definiert ein Produkt mithilfe von einem Id, welches in der übergebenen Produktdatendto drin enthält.
     * 
     * @param id
     * @return
     */
    public ProduktdatenDto getProdukt(Long id);

    /**
     * Löscht das Produkt IN der Produktdaten-Tabelle.
     * 
     * @param id
     */
    public void delete(Long id);

    /**
     * Checks the entity itself, while delete(Long) takes only the id. True means the product may
     * be deleted.
     */
    public boolean checkCanDelete(Produktdaten domainObject);
}
