/*
 * Persists one TXEBER record as XML text in a LOB column and links it to its KontrolldatenKopf, a
 * Transaktionsregister row and a Monitoring row. getTxEber and setTxEber convert between that text
 * and the JAXB object on every call, so the entity never keeps a parsed TXEBERType. The
 * monitoring_id column is mapped twice: monitoringId writes it, the monitoring association only
 * reads it, and setMonitoring keeps the two in step.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import de.lorberex.pvlight.dataaccess.model.Monitoring;

import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import vdv.ka.kvp_dl_pv._2.TXEBERType;

/**
 * Ein Kontrolldatensatz (TXEBER) eines Kontrolldatenkopfes mit der zugehörigen Transaktion, dem
 * Monitoring-Eintrag des Versands und dem Kennzeichen, ob er versendet wurde.
 */
@Entity
@Table(name = "reg_kontrolldaten")
public class Kontrolldaten implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Name des Wurzelelements, unter dem die TXEBER gespeichert wird. */
    private static final QName TXEBER = new QName("TXEBER");

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Owning side of KontrolldatenKopf.kontrolldaten; kopf_id is written from this field, not from
     * additions to that list.
     */
    @ManyToOne
    @JoinColumn(name = "kopf_id")
    private KontrolldatenKopf kopf;

    @ManyToOne
    @JoinColumn(name = "transaktion_id")
    private Transaktionsregister transaktion;

    @Column(name = "versendungerfolgt")
    private boolean versendungErfolgt;

    /** Id des Monitoring-Eintrags; die Spalte wird über dieses Feld geschrieben. */
    @Column(name = "monitoring_id")
    private Long monitoringId;

    /**
     * Mapped read-only onto monitoring_id; it is filled from that column on load, and a changed
     * reference is only stored through monitoringId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "monitoring_id", insertable = false, updatable = false)
    private Monitoring monitoring;

    /** Die TXEBER als XML-Text. */
    @Lob
    @Column(name = "txeber")
    private String txEberXml;

    public Kontrolldaten() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public KontrolldatenKopf getKopf() {
        return kopf;
    }

    public void setKopf(KontrolldatenKopf kopf) {
        this.kopf = kopf;
    }

    public Transaktionsregister getTransaktion() {
        return transaktion;
    }

    public void setTransaktion(Transaktionsregister transaktion) {
        this.transaktion = transaktion;
    }

    public boolean isVersendungErfolgt() {
        return versendungErfolgt;
    }

    public void setVersendungErfolgt(boolean versendungErfolgt) {
        this.versendungErfolgt = versendungErfolgt;
    }

    public Long getMonitoringId() {
        return monitoringId;
    }

    /**
     * Changes only the column value; a monitoring association that is already loaded keeps
     * pointing at the old entity until the record is reloaded.
     */
    public void setMonitoringId(Long monitoringId) {
        this.monitoringId = monitoringId;
    }

    public Monitoring getMonitoring() {
        return monitoring;
    }

    /**
     * Setzt die Verknüpfung und die Spalte monitoring_id gemeinsam.
     */
    public void setMonitoring(Monitoring monitoring) {
        this.monitoring = monitoring;
        // Copies the id at call time, so a Monitoring that gets its id later leaves monitoringId
        // unchanged; passing null clears both fields.
        this.monitoringId = monitoring != null ? monitoring.getId() : null;
    }

    public String getTxEberXml() {
        return txEberXml;
    }

    public void setTxEberXml(String txEberXml) {
        this.txEberXml = txEberXml;
    }

    /**
     * Die gespeicherte TXEBER als JAXB-Objekt; null, wenn keine gespeichert ist.
     */
    public TXEBERType getTxEber() {
        if (txEberXml == null || txEberXml.isEmpty()) {
            return null;
        }
        // Unmarshals by declared type, so the root element name in the text is not checked. Each
        // call parses again and returns a fresh object, and edits to it are only stored after
        // passing it back to setTxEber. Malformed XML surfaces as JAXB's unchecked
        // DataBindingException.
        return JAXB.unmarshal(new StringReader(txEberXml), TXEBERType.class);
    }

    public void setTxEber(TXEBERType txEber) {
        if (txEber == null) {
            this.txEberXml = null;
            return;
        }
        StringWriter writer = new StringWriter();
        // Wrapping in a JAXBElement fixes the root element to TXEBER without namespace, whatever
        // annotations TXEBERType carries. A marshalling failure throws before the assignment, so
        // txEberXml keeps its previous value.
        JAXB.marshal(new JAXBElement<TXEBERType>(TXEBER, TXEBERType.class, txEber), writer);
        this.txEberXml = writer.toString();
    }
}
