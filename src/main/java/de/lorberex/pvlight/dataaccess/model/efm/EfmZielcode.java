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
 * EFM-Zielcode eines Gültigkeitszeitraums. Die Zeile hat eine technische Id (die Repositories
 * sind über Long typisiert); der fachliche Schlüssel {@link EfmZielcodeId} (Nummer, gültig von,
 * gültig bis) ist eindeutig.
 */
@Entity
@Table(name = "pv_efm_zielcode",
       uniqueConstraints = @UniqueConstraint(name = "uk_efm_zielcode",
                                             columnNames = {"id_efm_zc", "gueltig_von", "gueltig_bis"}))
public class EfmZielcode extends JawsBaseEntity {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Embedded
    private EfmZielcodeId zielcodeId;

    @Column(name = "name_efm_zc")
    private String nameEfmZc;

    @Column(name = "typ_efm_zc")
    private Integer typEfmZc;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public EfmZielcodeId getZielcodeId() {
        return zielcodeId;
    }

    public void setZielcodeId(EfmZielcodeId zielcodeId) {
        this.zielcodeId = zielcodeId;
    }

    public String getNameEfmZc() {
        return nameEfmZc;
    }

    public void setNameEfmZc(String nameEfmZc) {
        this.nameEfmZc = nameEfmZc;
    }

    public Integer getTypEfmZc() {
        return typEfmZc;
    }

    public void setTypEfmZc(Integer typEfmZc) {
        this.typEfmZc = typEfmZc;
    }

    /**
     * @return Zielcode-Nummer aus dem fachlichen Schlüssel
     */
    public Long getIdEfmZc() {
        return zielcodeId != null ? zielcodeId.getIdEfmZc() : null;
    }

    /**
     * @return Beginn der Gültigkeit aus dem fachlichen Schlüssel
     */
    public Date getGueltigVon() {
        return zielcodeId != null ? zielcodeId.getGueltigVon() : null;
    }

    /**
     * @return Ende der Gültigkeit aus dem fachlichen Schlüssel
     */
    public Date getGueltigBis() {
        return zielcodeId != null ? zielcodeId.getGueltigBis() : null;
    }
}
