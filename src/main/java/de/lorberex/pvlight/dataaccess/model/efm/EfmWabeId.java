/*
 * Embeddable business key of an EfmWabe, made of its owning EfmZielcode and the Wabe number.
 * equals, hashCode and toString identify the Zielcode by its own business key, EfmZielcodeId,
 * rather than by entity identity or technical id. As a result, two keys that point at separately
 * loaded or not yet persisted copies of the same Zielcode compare equal. EfmWabe backs this pair
 * with a unique constraint on zielcode_id and id_wabe.
 */
package de.lorberex.pvlight.dataaccess.model.efm;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Fachlicher Schlüssel einer EFM-Wabe: der Zielcode (mit seinem Gültigkeitszeitraum) und die
 * Waben-Nummer.
 */
@Embeddable
public class EfmWabeId implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Mandatory many-to-one whose join column zielcode_id holds the technical id of the
     * EfmZielcode row. No fetch type is given, so the JPA default for many-to-one applies, which
     * is eager loading.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "zielcode_id", nullable = false)
    private EfmZielcode zielcode;

    @Column(name = "id_wabe", nullable = false)
    private Integer idWabe;

    /**
     * Für JPA.
     */
    public EfmWabeId() {
    }

    /**
     * @param zielcode
     *            Zielcode, zu dem die Wabe gehört
     * @param idWabe
     *            Waben-Nummer (idWabe)
     */
    public EfmWabeId(final EfmZielcode zielcode, final Integer idWabe) {
        // Neither constructor checks its arguments, so a key with a null zielcode or idWabe can be
        // built. Such a key still compares and hashes without error.
        this.zielcode = zielcode;
        this.idWabe = idWabe;
    }

    public EfmZielcode getZielcode() {
        return zielcode;
    }

    public void setZielcode(EfmZielcode zielcode) {
        this.zielcode = zielcode;
    }

    public Integer getIdWabe() {
        return idWabe;
    }

    public void setIdWabe(Integer idWabe) {
        this.idWabe = idWabe;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EfmWabeId)) {
            return false;
        }
        final EfmWabeId other = (EfmWabeId) obj;
        // The Zielcodes are compared through zielcodeKey(), not with equals on the entities. For
        // example, two Zielcodes with number 7 and the same period match even if their technical
        // ids differ.
        return Objects.equals(zielcodeKey(), other.zielcodeKey()) && Objects.equals(idWabe, other.idWabe);
    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares, so equal keys hash equally. If the
        // Zielcode's key changes while this object sits in a hash-based collection, the object can
        // no longer be found there.
        return Objects.hash(zielcodeKey(), idWabe);
    }

    @Override
    public String toString() {
        return "EfmWabeId[zielcode=" + zielcodeKey() + ", idWabe=" + idWabe + "]";
    }

    /**
     * Returns null when no zielcode is set. Two keys without a zielcode but with the same idWabe
     * therefore count as equal.
     */
    private EfmZielcodeId zielcodeKey() {
        return zielcode != null ? zielcode.getZielcodeId() : null;
    }
}
