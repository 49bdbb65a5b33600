/*
 * JPA entity for pv_ka_organisation. Its primary key is a database-generated id, kept separate
 * from the business organisation number. Nothing in this mapping makes organisationsID unique, so
 * the same number can appear in several rows, for example with different roles. equals and
 * hashCode go only by the generated id. toString builds a label from the organisation number and
 * the name.
 */
package de.lorberex.pvlight.dataaccess.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Eintrag der KA-Organisationsliste: eine Organisation in einer Rolle mit ihrer Adresse (URL, Port,
 * Version), Sperrschalter, Relevanz für das PV und zuständiger Vermittlungsstelle.
 */
@Entity
@Table(name = "pv_ka_organisation")
public class KAOrganisation implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Vermittlungsstelle, über die die Organisation erreicht wird.
     */
    public enum VM {
        /**
         * Stored by constant name, so the order of constants does not matter. Renaming one leaves
         * existing rows with a name that no longer maps to a constant.
         */
        ZVM, RVS
    }

    /**
     * IDENTITY key: null until the entity is persisted. Both equals and hashCode depend on it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Business number of the organisation, independent of the generated id. It is a wrapper type,
     * so it can be null.
     */
    @Column(name = "organisationsid")
    private Integer organisationsID;

    @Column(name = "rolle")
    private Integer rolle;

    @Column(name = "bezeichnung")
    private String bezeichnung;

    @Column(name = "kurzbezeichnung")
    private String kurzBezeichnung;

    @Column(name = "bemerkung", length = 2000)
    private String bemerkung;

    @Column(name = "ansprechpartner")
    private String ansprechpartner;

    @Column(name = "emailadresse")
    private String emailAdresse;

    @Column(name = "telefonnummer")
    private String telefonnummer;

    @Column(name = "telefax")
    private String telefax;

    @Column(name = "url", length = 1000)
    private String url;

    @Column(name = "port")
    private Integer port;

    @Column(name = "ka_version")
    private Integer version;

    @Column(name = "stattyp")
    private Long statTyp;

    /**
     * This and the next two flags are primitive booleans, so a new instance starts with all three
     * false. They cannot represent an unknown value.
     */
    @Column(name = "sperrschalter")
    private boolean sperrschalter;

    @Column(name = "statadresse")
    private boolean statAdresse;

    @Column(name = "relevanzpv")
    private boolean relevanzPv;

    /**
     * Holds the enum name in at most 8 characters. ZVM and RVS both fit, but a new constant with a
     * longer name would exceed the column.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "vermittlungsstelle", length = 8)
    private VM vermittlungsstelle;

    public KAOrganisation() {
    }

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

    public VM getVermittlungsstelle() {
        return vermittlungsstelle;
    }

    public void setVermittlungsstelle(VM vermittlungsstelle) {
        this.vermittlungsstelle = vermittlungsstelle;
    }

    /**
     * Gleichheit über die Datenbank-Id; ungespeicherte Instanzen sind nur sich selbst gleich.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KAOrganisation)) {
            return false;
        }
        KAOrganisation other = (KAOrganisation) o;
        // Two loaded instances of the same row are equal even if one has changed fields. Two
        // distinct unsaved instances are never equal, because a null id fails the first test.
        return id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // While id is null the identity hash is used; after persisting, the hash switches to
        // id.hashCode(). An instance put into a HashSet before it was saved can then no longer be
        // found there.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    /**
     * Gleicher Text wie die Beschriftung der Organisations-Auswahllisten ("Organisations-ID:
     * Bezeichnung"), damit deren Konverter den übermittelten Wert wiederfinden.
     */
    @Override
    public String toString() {
        // String concatenation turns nulls into the text "null": organisation 42 with no name
        // gives "42: null".
        return organisationsID + ": " + bezeichnung;
    }
}
