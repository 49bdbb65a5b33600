/*
 * Stand-in for the JAXB class generated from the VDV-KA ION schema (complex type BerechtigungIDType): only
 * the members the program uses. Additionally a JPA embeddable, so that an entity can hold it as one
 * attribute.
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
 * Kennung einer Berechtigung: KVP-ID der ausgebenden Organisation und Berechtigungsnummer.
 */
@Embeddable
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BerechtigungIDType", propOrder = {"berechtigungNummer", "kvpID"})
public class BerechtigungIDType implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "BerechtigungNummer", required = true)
    @Column(name = "berechtigungnummer")
    protected Long berechtigungNummer;

    @XmlElement(name = "KVPID", required = true)
    @Column(name = "kvpid")
    protected Long kvpID;

    public Long getBerechtigungNummer() {
        return berechtigungNummer;
    }

    public void setBerechtigungNummer(Long value) {
        this.berechtigungNummer = value;
    }

    public Long getKvpID() {
        return kvpID;
    }

    public void setKvpID(Long value) {
        this.kvpID = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BerechtigungIDType)) {
            return false;
        }
        BerechtigungIDType other = (BerechtigungIDType) obj;
        return Objects.equals(berechtigungNummer, other.berechtigungNummer) && Objects.equals(kvpID, other.kvpID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(berechtigungNummer, kvpID);
    }

    @Override
    public String toString() {
        return "BerechtigungIDType[kvpID=" + kvpID + ", berechtigungNummer=" + berechtigungNummer + "]";
    }
}
