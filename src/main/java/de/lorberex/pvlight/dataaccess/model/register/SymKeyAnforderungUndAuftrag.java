/*
 * Persists one SymKey entry tied to a Mkpv through the two columns of MkpvId. It is the owning
 * side of Mkpv.symKeyAnforderungUndAuftragList, so the link is stored only through setMkpv. The
 * remaining fields are nullable codes and the two timestamps datum and bearbeitung, with no logic
 * beyond getters and setters.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Sperr-/Freigabeanforderung oder -auftrag zu einem symmetrischen Schlüssel (Mkpv). Aktion: 1 = eigener
 * Auftrag, 3 = Sperren, 4 = Freigeben; Bearbeitungsstatus 1 = erledigt; Mitteilungscode 0..4.
 */
@Entity
@Table(name = "reg_sym_key_anf_auftrag")
public class SymKeyAnforderungUndAuftrag implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert; null until the row is flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Lazy and not cascaded, so the referenced Mkpv must already be persisted. The two join
     * columns take its schluesselnummer and schluesselversion; for example, key 12/3 stores 12 and
     * 3.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "mkpv_schluesselnummer", referencedColumnName = "schluesselnummer"),
            @JoinColumn(name = "mkpv_schluesselversion", referencedColumnName = "schluesselversion")})
    private Mkpv mkpv;

    /**
     * Declared Integer, not int, so an unset code stays null in the database instead of defaulting
     * to 0; the same holds for sperrgrund, mitteilungCode and bearbeitungsstatus.
     */
    @Column(name = "aktion")
    private Integer aktion;

    /** Sequenznummer der Anforderung bzw. des Auftrags. */
    @Column(name = "seq_nummer")
    private Long seq;

    @Column(name = "sperrgrund")
    private Integer sperrgrund;

    /**
     * datum and bearbeitung are both stored with time of day and may be null.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "datum")
    private Date datum;

    @Column(name = "mitteilungscode")
    private Integer mitteilungCode;

    @Column(name = "bearbeitungsstatus")
    private Integer bearbeitungsstatus;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "bearbeitung")
    private Date bearbeitung;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Mkpv getMkpv() {
        return mkpv;
    }

    /**
     * The only way to fill the two mkpv_ columns; adding this entry to the Mkpv's list alone
     * stores nothing.
     */
    public void setMkpv(Mkpv mkpv) {
        this.mkpv = mkpv;
    }

    public Integer getAktion() {
        return aktion;
    }

    public void setAktion(Integer aktion) {
        this.aktion = aktion;
    }

    public Long getSeq() {
        return seq;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public Integer getSperrgrund() {
        return sperrgrund;
    }

    public void setSperrgrund(Integer sperrgrund) {
        this.sperrgrund = sperrgrund;
    }

    public Date getDatum() {
        return datum;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public Integer getMitteilungCode() {
        return mitteilungCode;
    }

    public void setMitteilungCode(Integer mitteilungCode) {
        this.mitteilungCode = mitteilungCode;
    }

    public Integer getBearbeitungsstatus() {
        return bearbeitungsstatus;
    }

    public void setBearbeitungsstatus(Integer bearbeitungsstatus) {
        this.bearbeitungsstatus = bearbeitungsstatus;
    }

    public Date getBearbeitung() {
        return bearbeitung;
    }

    public void setBearbeitung(Date bearbeitung) {
        this.bearbeitung = bearbeitung;
    }
}
