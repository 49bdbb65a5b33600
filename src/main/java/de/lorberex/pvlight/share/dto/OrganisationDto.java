/*
 * Holds one entry of an organisation list: IDs, role, names, contact data, URL and port, version,
 * status fields, three flags and a switching-office value. Besides getters and setters it defines
 * equals and hashCode on the database ID and a short text form. Two objects without an ID are
 * equal only when they are the same object.
 */
package de.lorberex.pvlight.share.dto;

import de.lorberex.pvlight.dataaccess.model.KAOrganisation;

import java.io.Serializable;
import java.util.Objects;

/**
 * Eintrag der KA-Organisationsliste (Dozer-Abbild von KAOrganisation).
 */
public class OrganisationDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer organisationsID;
    private Integer rolle;
    private String bezeichnung;
    private String kurzBezeichnung;
    private String bemerkung;
    private String ansprechpartner;
    private String emailAdresse;
    private String telefonnummer;
    private String telefax;
    private String url;
    private Integer port;
    private Integer version;
    private Long statTyp;
    /**
     * The three flags are primitive booleans, so they default to false and can never be null,
     * unlike the boxed fields above.
     */
    private boolean sperrschalter;
    private boolean statAdresse;
    private boolean relevanzPv;
    /**
     * Typed with the entity's nested VM type, which ties this class to the data-access model.
     */
    private KAOrganisation.VM vermittlungsstelle;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getOrganisationsID() {
        return organisationsID;
    }

    public void setOrganisationsID(Integer organisationsID) {
        this.organisationsID = organisationsID;
    }

    public Integer getRolle() {
        return rolle;
    }

    public void setRolle(Integer rolle) {
        this.rolle = rolle;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public String getKurzBezeichnung() {
        return kurzBezeichnung;
    }

    public void setKurzBezeichnung(String kurzBezeichnung) {
        this.kurzBezeichnung = kurzBezeichnung;
    }

    public String getBemerkung() {
        return bemerkung;
    }

    public void setBemerkung(String bemerkung) {
        this.bemerkung = bemerkung;
    }

    public String getAnsprechpartner() {
        return ansprechpartner;
    }

    public void setAnsprechpartner(String ansprechpartner) {
        this.ansprechpartner = ansprechpartner;
    }

    public String getEmailAdresse() {
        return emailAdresse;
    }

    public void setEmailAdresse(String emailAdresse) {
        this.emailAdresse = emailAdresse;
    }

    public String getTelefonnummer() {
        return telefonnummer;
    }

    public void setTelefonnummer(String telefonnummer) {
        this.telefonnummer = telefonnummer;
    }

    public String getTelefax() {
        return telefax;
    }

    public void setTelefax(String telefax) {
        this.telefax = telefax;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Long getStatTyp() {
        return statTyp;
    }

    public void setStatTyp(Long statTyp) {
        this.statTyp = statTyp;
    }

    public boolean isSperrschalter() {
        return sperrschalter;
    }

    public void setSperrschalter(boolean sperrschalter) {
        this.sperrschalter = sperrschalter;
    }

    public boolean isStatAdresse() {
        return statAdresse;
    }

    public void setStatAdresse(boolean statAdresse) {
        this.statAdresse = statAdresse;
    }

    public boolean isRelevanzPv() {
        return relevanzPv;
    }

    public void setRelevanzPv(boolean relevanzPv) {
        this.relevanzPv = relevanzPv;
    }

    public KAOrganisation.VM getVermittlungsstelle() {
        return vermittlungsstelle;
    }

    public void setVermittlungsstelle(KAOrganisation.VM vermittlungsstelle) {
        this.vermittlungsstelle = vermittlungsstelle;
    }

    /**
     * Gleichheit über die Datenbank-Id (Auswahllisten vergleichen ihre Werte mit equals).
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once, which keeps an instance without an ID equal to
        // itself.
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. Subclass instances still
        // pass this check.
        if (!(o instanceof OrganisationDto)) {
            return false;
        }
        OrganisationDto other = (OrganisationDto) o;
        // With a null id the result is false, even against another object whose id is also null,
        // so two unsaved entries never match. For example, ids 7 and 7 match, but 7 and 8, or null
        // and null, do not.
        return id != null && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, and an entry without an id uses its
        // identity hash. Setting the id after the entry is put in a HashSet changes its hash, so
        // the set would no longer find it.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    /**
     * "Organisations-ID: Bezeichnung", wie in den Auswahllisten.
     */
    @Override
    public String toString() {
        // String concatenation prints null for a missing value, so an empty entry shows as null:
        // null. For example, organisationsID 12 and bezeichnung Nord give 12: Nord.
        return organisationsID + ": " + bezeichnung;
    }
}
