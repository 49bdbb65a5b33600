/*
 * Embeds the two-part key of Mkpv, schluesselnummer and schluesselversion, both on not-null
 * columns. equals and hashCode compare the two values, which JPA relies on to match ids across
 * instances.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Schlüssel eines symmetrischen Schlüssels (Mkpv): Schlüsselnummer und Schlüsselversion.
 */
@Embeddable
public class MkpvId implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "schluesselnummer", nullable = false)
    private Long schluesselnummer;

    @Column(name = "schluesselversion", nullable = false)
    private Long schluesselversion;

    public MkpvId() {
    }

    /**
     * Nulls are accepted here; the not-null constraint only applies when the row is written.
     */
    public MkpvId(Long schluesselnummer, Long schluesselversion) {
        this.schluesselnummer = schluesselnummer;
        this.schluesselversion = schluesselversion;
    }

    public Long getSchluesselnummer() {
        return schluesselnummer;
    }

    /**
     * Changing a part after the id is used as a hash key or entity id breaks lookups, because
     * hashCode changes with it.
     */
    public void setSchluesselnummer(Long schluesselnummer) {
        this.schluesselnummer = schluesselnummer;
    }

    public Long getSchluesselversion() {
        return schluesselversion;
    }

    public void setSchluesselversion(Long schluesselversion) {
        this.schluesselversion = schluesselversion;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check also rejects null; two ids with both parts null are equal.
        if (!(obj instanceof MkpvId)) {
            return false;
        }
        MkpvId other = (MkpvId) obj;
        return Objects.equals(schluesselnummer, other.schluesselnummer)
                && Objects.equals(schluesselversion, other.schluesselversion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(schluesselnummer, schluesselversion);
    }

    @Override
    public String toString() {
        // Prints number/version, e.g. 12/3, or null/null for an empty id.
        return schluesselnummer + "/" + schluesselversion;
    }
}
