/*
 * Embeddable business key of an EfmZielcode: the Zielcode number plus the start and end of its
 * validity period. equals and hashCode reduce each date to its millisecond value through time(),
 * so the concrete Date subclass does not matter. Only idEfmZc is declared non-null. Either date
 * may be null, and a null date matches only another null date.
 */
package de.lorberex.pvlight.dataaccess.model.efm;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Fachlicher Schlüssel eines EFM-Zielcodes: die Zielcode-Nummer und der Gültigkeitszeitraum, für
 * den sie hochgeladen wurde. Dieselbe Nummer kann so einmal je Zeitraum vorkommen.
 */
@Embeddable
public class EfmZielcodeId implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Declared non-null in the mapping, but neither the constructor nor the setter checks it.
     */
    @Column(name = "id_efm_zc", nullable = false)
    private Long idEfmZc;

    /**
     * TIMESTAMP keeps the time of day, so that part takes part in equality. Bounds whose getTime()
     * values are 1000 and 1001 form different keys.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltig_von")
    private Date gueltigVon;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltig_bis")
    private Date gueltigBis;

    /**
     * Für JPA.
     */
    public EfmZielcodeId() {
    }

    /**
     * @param idEfmZc
     *            Zielcode-Nummer (idEFM_ZC)
     * @param gueltigVon
     *            Beginn der Gültigkeit
     * @param gueltigBis
     *            Ende der Gültigkeit
     */
    public EfmZielcodeId(final Long idEfmZc, final Date gueltigVon, final Date gueltigBis) {
        this.idEfmZc = idEfmZc;
        this.gueltigVon = gueltigVon;
        this.gueltigBis = gueltigBis;
    }

    public Long getIdEfmZc() {
        return idEfmZc;
    }

    public void setIdEfmZc(Long idEfmZc) {
        this.idEfmZc = idEfmZc;
    }

    public Date getGueltigVon() {
        return gueltigVon;
    }

    public void setGueltigVon(Date gueltigVon) {
        this.gueltigVon = gueltigVon;
    }

    public Date getGueltigBis() {
        return gueltigBis;
    }

    public void setGueltigBis(Date gueltigBis) {
        this.gueltigBis = gueltigBis;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EfmZielcodeId)) {
            return false;
        }
        final EfmZielcodeId other = (EfmZielcodeId) obj;
        // Plain Objects.equals on the dates would fail when one side is a java.sql.Timestamp,
        // because Timestamp.equals(Object) returns false for any argument that is not a Timestamp.
        // sameTime avoids this.
        return Objects.equals(idEfmZc, other.idEfmZc) && sameTime(gueltigVon, other.gueltigVon)
                && sameTime(gueltigBis, other.gueltigBis);
    }

    @Override
    public int hashCode() {
        // Hashes the millisecond values so that it agrees with equals. For example, number 7 with
        // a start of 1000 ms and a null end hashes the same whether the start is a Date or a
        // Timestamp. Sub-millisecond nanos of a Timestamp are not part of getTime() and so are
        // ignored.
        return Objects.hash(idEfmZc, time(gueltigVon), time(gueltigBis));
    }

    @Override
    public String toString() {
        // The dates print through their own toString. The same instant can therefore look
        // different for a Date and for a Timestamp, even though the keys are equal.
        return "EfmZielcodeId[idEfmZc=" + idEfmZc + ", gueltigVon=" + gueltigVon + ", gueltigBis=" + gueltigBis + "]";
    }

    /** Vergleicht über die Millisekunden, damit Date und Timestamp aus der Datenbank gleich sind. */
    private static boolean sameTime(final Date a, final Date b) {
        return Objects.equals(time(a), time(b));
    }

    /**
     * Maps null to null, so an open bound compares equal only to another open bound.
     */
    private static Long time(final Date d) {
        return d != null ? d.getTime() : null;
    }
}
