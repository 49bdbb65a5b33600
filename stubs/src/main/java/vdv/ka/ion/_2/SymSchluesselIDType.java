/*
 * Stand-in for the JAXB class generated from the VDV-KA ION schema (complex type SymSchluesselIDType):
 * only the members the program uses. Additionally a JPA embeddable, because KryptogrammKeyKontingent
 * uses it as its id.
 */
package vdv.ka.ion._2;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Kennung eines symmetrischen Schlüssels: Schlüsselinhaber (Organisation), Schlüsselnummer und -version.
 */
@Embeddable
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SymSchluesselIDType", propOrder = {"schluesselInhaberID", "schluesselNummer", "schluesselVersion"})
public class SymSchluesselIDType implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "SchluesselInhaberID", required = true)
    @Column(name = "schluessel_inhaber_id", nullable = false)
    protected Long schluesselInhaberID;

    @XmlElement(name = "SchluesselNummer", required = true)
    @Column(name = "schluessel_nummer", nullable = false)
    protected Long schluesselNummer;

    @XmlElement(name = "SchluesselVersion", required = true)
    @Column(name = "schluessel_version", nullable = false)
    protected Long schluesselVersion;

    public Long getSchluesselInhaberID() {
        return schluesselInhaberID;
    }

    public void setSchluesselInhaberID(Long value) {
        this.schluesselInhaberID = value;
    }

    public Long getSchluesselNummer() {
        return schluesselNummer;
    }

    public void setSchluesselNummer(Long value) {
        this.schluesselNummer = value;
    }

    public Long getSchluesselVersion() {
        return schluesselVersion;
    }

    public void setSchluesselVersion(Long value) {
        this.schluesselVersion = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SymSchluesselIDType)) {
            return false;
        }
        SymSchluesselIDType other = (SymSchluesselIDType) obj;
        return Objects.equals(schluesselInhaberID, other.schluesselInhaberID)
                && Objects.equals(schluesselNummer, other.schluesselNummer)
                && Objects.equals(schluesselVersion, other.schluesselVersion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(schluesselInhaberID, schluesselNummer, schluesselVersion);
    }

    @Override
    public String toString() {
        return "SymSchluesselIDType[inhaber=" + schluesselInhaberID + ", nummer=" + schluesselNummer
                + ", version=" + schluesselVersion + "]";
    }
}
