/*
 * Persists which schluesselnummer and schluesselversion a SAMEintrag has loaded, and when. The key
 * is held as two plain numbers rather than a mapped relation to Mkpv, so loading a row never joins
 * the key table.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import java.io.Serializable;
import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Schlüsselversion, die ein SAM des SAM-Registers geladen hat (Tabelle reg_sam_key_version). Beim
 * Löschen des SAM-Eintrags wird die Spalte sameintrag_id geleert.
 */
@Entity
@Table(name = "reg_sam_key_version")
public class SAMKeyVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert; null until the row is flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Uses the JPA default fetch for many-to-one, which is eager, so the SAMEintrag loads with
     * each row. No cascade is set, so the entry must already be persisted.
     */
    @ManyToOne
    @JoinColumn(name = "sameintrag_id")
    private SAMEintrag sameintrag;

    /**
     * Nullable, unlike the matching columns of MkpvId.
     */
    @Column(name = "schluesselnummer")
    private Long schluesselnummer;

    @Column(name = "schluesselversion")
    private Long schluesselversion;

    /**
     * Timestamp with time of day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "zeitpunkt")
    private Calendar zeitpunkt;

    public SAMKeyVersion() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public SAMEintrag getSameintrag() {
        return sameintrag;
    }

    public void setSameintrag(SAMEintrag sameintrag) {
        this.sameintrag = sameintrag;
    }

    public Long getSchluesselnummer() {
        return schluesselnummer;
    }

    public void setSchluesselnummer(Long schluesselnummer) {
        this.schluesselnummer = schluesselnummer;
    }

    public Long getSchluesselversion() {
        return schluesselversion;
    }

    public void setSchluesselversion(Long schluesselversion) {
        this.schluesselversion = schluesselversion;
    }

    public Calendar getZeitpunkt() {
        return zeitpunkt;
    }

    public void setZeitpunkt(Calendar zeitpunkt) {
        this.zeitpunkt = zeitpunkt;
    }
}
