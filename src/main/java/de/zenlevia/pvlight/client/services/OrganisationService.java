package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.lorberex.pvlight.share.dto.OrganisationDto;

import java.util.List;
import java.util.Map;

public interface OrganisationService extends DatatableService<OrganisationDto> {

    /**
     * Paged fetch of entities by start and end index, unlike the DTO-based datatable methods.
     */
    List<KAOrganisation> getAll(int startIndex, int endIndex);

    /**
     * Liefert eine Map mit den Organisations-Namen als Keys und den korrespondierenden
     * Organisations-Ids als Values.
     * <b>Achtung:</b> Sollten die Organisationsnamen nicht eindeutig sein, kollabiert die Liste!
     * 
     * @return
     */
    Map<String, Long> getNameToId();

    /**
     * Liefert eine Map mit den Organisations-Ids als Keys und den Organisations-Namen als Values.
     * 
     * @return
     */
    Map<Long, String> getIdToName();

    /**
     * Prüft, ob die übergebene Organisation einen Eintrag mit der übergebenen 
     * OrgId bzw. der übergebenen ExterneOrgId besitzt.
     * @param organisation
     * @return
     */
    boolean isUnique(KAOrganisation organisation);

    /**
     * Ids come back as Integer here, while getNameToId and getIdToName use Long.
     */
    List<Integer> getAllIds();

    /**
     * 
     * Liefert eine Map mit ID<Long> der StatTypen als Value und Name <String> als Key.
     * 
     * Kann für Dropdown-Listen verwendet werden, wo Name der angezeigt und ID im Model gespeichert wird.
     * 
     * 
     * @return
     */
    Map<String, Long> getStatTypes();

    /**
     * 
     * Liefert eine Map mit ID<Long> der Medienarten <String> als Value und Name als Key.
     * 
     * Kann für Dropdown-Listen verwendet werden, wo Name der angezeigt und ID im Model gespeichert wird.
     * 
     * @return
     */
    Map<String, Long> getMedienartTypes();

    /**
     * Liefert eine Map mit ID<Long> der Prüfungen als Value und Name <String> als Key.
     * 
     * Key ist der String aus OrgDTO.getPruefung(String prüfung)
     * 
     * 
     * @return
     */
    Map<String, Long> getPruefungTypes();

    /**
     * Liefert eine Map mit ID<Long> der Aufbautypen als Value und Name <String> als Key.
     * 
     * Key ist der String aus OrgDTO.getAufbauProduktspezifischeTeile(String Aufbau)
     * 
     * @return
     */
    Map<String, Long> getAufbauProduktspezifischeTeileTypes();

    /*********************** KNOTEN-AUTOMATEN!!! **********************************************************************/
    /**
     * 
     * Liefert eine Liste mit allen KA-Organisationen zurück, bei denen gilt: OrgDto.getRolleId() = rolleId
     * 
     * @param rolleId
     * @return
     */
    List<KAOrganisation> getOrganisationWithRolle(Integer rolleId);

    /**
     * Returns organisation DTOs grouped by orgid.
     */
    List<OrganisationDto> getOrganisationGroupByOrgid();

    /**
     * True when the relevanzpv flag is set for the given orgId.
     */
    boolean isRelevanzpvSetToOrgid(Integer orgId);

    /**
     * Prüft ob ein PV-relevanter Eintrag existiert für die übergebene Organisation-Id und die übergebene Rolle
     *
     * @param orgId
     * @param rolle
     * @return
     */
    boolean hasEntityOfDtoRelevanzpv(Integer orgId, Integer rolle);

    /**
     * Takes the changed entity itself, not a DTO.
     */
    void updateOrgEntityWithVM(KAOrganisation vmAendernOrgEntity);

    /**
     * True when the organisation with orgId is in the KA organisation list with the given rolle.
     */
    boolean isOrganisationInListe(Long orgId, Integer rolle);
}
