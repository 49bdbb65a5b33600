package de.lorberex.pvlight.dataaccess.model.efm;

import de.lorberex.jaws.model.JawsBaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * EFM-Wabe eines Zielcodes. Die Zeile hat eine technische Id (die Repositories sind über Long
 * typisiert); der fachliche Schlüssel {@link EfmWabeId} (Zielcode, Waben-Nummer) ist eindeutig.
 * Der Gültigkeitszeitraum ist der des Zielcodes.
 */
@Entity
@Table(name = "pv_efm_wabe",
       uniqueConstraints = @UniqueConstraint(name = "uk_efm_wabe", columnNames = {"zielcode_id", "id_wabe"}))
public class EfmWabe extends JawsBaseEntity {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Embedded
    private EfmWabeId wabeId;

    @Column(name = "ordnungs_nr")
    private Integer ordnungsNr;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public EfmWabeId getWabeId() {
        return wabeId;
    }

    public void setWabeId(EfmWabeId wabeId) {
        this.wabeId = wabeId;
    }

    public Integer getOrdnungsNr() {
        return ordnungsNr;
    }

    public void setOrdnungsNr(Integer ordnungsNr) {
        this.ordnungsNr = ordnungsNr;
    }

    /**
     * @return Waben-Nummer aus dem fachlichen Schlüssel
     */
    public Integer getIdWabe() {
        return wabeId != null ? wabeId.getIdWabe() : null;
    }

    /**
     * @return Nummer des Zielcodes
     */
    public Long getIdEfmZc() {
        final EfmZielcode zielcode = zielcode();
        return zielcode != null ? zielcode.getIdEfmZc() : null;
    }

    /**
     * @return Beginn der Gültigkeit (die des Zielcodes)
     */
    public Date getGueltigVon() {
        final EfmZielcode zielcode = zielcode();
        return zielcode != null ? zielcode.getGueltigVon() : null;
    }

    /**
     * @return Ende der Gültigkeit (die des Zielcodes)
     */
    public Date getGueltigBis() {
        final EfmZielcode zielcode = zielcode();
        return zielcode != null ? zielcode.getGueltigBis() : null;
    }

    private EfmZielcode zielcode() {
        return wabeId != null ? wabeId.getZielcode() : null;
    }
}
