/*
 * JPA entity for a helper table. Each row links one SAMEintrag, through the column
 * sam_register_id, to a version of an entitlement product, the SAM sequence number logged for it,
 * and a point in time. No unique constraint is declared, so the same version and sequence number
 * may occur several times for one SAMEintrag. The class is a plain bean filled through its
 * setters.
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
 * Hilfstabelle der SAM-Sequenznummern aus den Berechtigungsprodukt-Logs: je Eintrag die Version des
 * Berechtigungsprodukts und die SAM-Sequenznummer, unter der ein SAM (SAM-Register, Spalte
 * sam_register_id) sie protokolliert hat.
 */
@Entity
@Table(name = "ber_prod_log_sam_seq_nummer_hilf_tabelle")
public class BerProdLogSamSeqNummerHilfTable implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns the id on insert (identity column), so it stays null until the row has
     * been persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * No fetch type and no optional flag are given. By JPA default, loading a row also loads its
     * SAMEintrag eagerly, and the reference may be null.
     */
    @ManyToOne
    @JoinColumn(name = "sam_register_id")
    private SAMEintrag sameintrag;

    @Column(name = "version_berprod")
    private Long versionBerprod;

    /**
     * The column name is all lower case and the field is camel case. Native SQL must use
     * berprodlogsamseqnummer, and JPQL must use berProdLogSamSeqNummer.
     */
    @Column(name = "berprodlogsamseqnummer")
    private Long berProdLogSamSeqNummer;

    /**
     * A Calendar mapped as TIMESTAMP, so the time of day is kept. The getter returns the stored
     * object itself, so changing it changes the entity.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "zeitpunkt")
    private Calendar zeitpunkt;

    /**
     * The public no-argument constructor is used by JPA; every field starts as null.
     */
    public BerProdLogSamSeqNummerHilfTable() {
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

    public Long getVersionBerprod() {
        return versionBerprod;
    }

    public void setVersionBerprod(Long versionBerprod) {
        this.versionBerprod = versionBerprod;
    }

    public Long getBerProdLogSamSeqNummer() {
        return berProdLogSamSeqNummer;
    }

    public void setBerProdLogSamSeqNummer(Long berProdLogSamSeqNummer) {
        this.berProdLogSamSeqNummer = berProdLogSamSeqNummer;
    }

    public Calendar getZeitpunkt() {
        return zeitpunkt;
    }

    public void setZeitpunkt(Calendar zeitpunkt) {
        this.zeitpunkt = zeitpunkt;
    }
}
