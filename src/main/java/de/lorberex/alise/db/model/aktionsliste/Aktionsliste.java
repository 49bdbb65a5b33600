/*
 * Holds one generated action list as a row of alise_aktionsliste: its kind, number, creation time,
 * receiving organisation and compressed content. AktlistbereitstellungStatus and
 * Aktionslistenanforderungensregister both point at rows of this table. Equality is by database
 * id, so the same row loaded in two different sessions compares equal.
 */
package de.lorberex.alise.db.model.aktionsliste;

import java.io.Serializable;
import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Bereitgestellte Aktionsliste (Tabelle alise_aktionsliste): Listentyp (Gesamt- oder
 * Differenzliste), Listennummer (AMListenummer), Erstellungszeitpunkt, Empfänger und der Inhalt als
 * gzip-komprimiertes JSON der Liste (TXAMLType bzw. TXAMDLType, siehe JSONUtil.fromZipToObject).
 */
@Entity
@Table(name = "alise_aktionsliste")
public class Aktionsliste implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With IDENTITY the id stays null until the insert, and equals and hashCode below depend on
     * that.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored by name in at most 16 characters; GESAMTLISTE needs 11 and DIFFERENZLISTE needs 14.
     * Renaming a constant makes rows with the old name fail to load.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "liste_typ", length = 16)
    private AktionslistenType listeTyp;

    @Column(name = "amlistenummer")
    private Long amlistenummer;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "erstellungszeitpunkt")
    private Calendar erstellungszeitpunkt;

    /**
     * Id (pv_ka_organisation.id) des KVP, dem die Liste bereitgestellt wurde.
     */
    @Column(name = "empfaenger_kvp_id")
    private Long empfaengerKvpId;

    /**
     * Mapped as a large object. The getter returns this same array and the setter stores the given
     * reference, so changing the array's bytes from outside changes the entity's state.
     */
    @Lob
    @Column(name = "inhalt")
    private byte[] inhalt;

    public Aktionsliste() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public AktionslistenType getListeTyp() {
        return listeTyp;
    }

    public void setListeTyp(AktionslistenType listeTyp) {
        this.listeTyp = listeTyp;
    }

    public Long getAmlistenummer() {
        return amlistenummer;
    }

    public void setAmlistenummer(Long amlistenummer) {
        this.amlistenummer = amlistenummer;
    }

    public Calendar getErstellungszeitpunkt() {
        return erstellungszeitpunkt;
    }

    public void setErstellungszeitpunkt(Calendar erstellungszeitpunkt) {
        this.erstellungszeitpunkt = erstellungszeitpunkt;
    }

    public Long getEmpfaengerKvpId() {
        return empfaengerKvpId;
    }

    public void setEmpfaengerKvpId(Long empfaengerKvpId) {
        this.empfaengerKvpId = empfaengerKvpId;
    }

    /**
     * Der Listeninhalt: gzip-komprimiertes JSON.
     */
    public byte[] getInhalt() {
        return inhalt;
    }

    public void setInhalt(byte[] inhalt) {
        this.inhalt = inhalt;
    }

    /**
     * Gleichheit über die Datenbank-Id; ungespeicherte Instanzen sind nur sich selbst gleich.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using instanceof rather than a class comparison also accepts subclasses, such as proxies
        // created by the persistence provider.
        if (!(o instanceof Aktionsliste)) {
            return false;
        }
        Aktionsliste other = (Aktionsliste) o;
        // An unsaved instance (id null) is unequal to everything except itself, even to another
        // unsaved instance with identical fields. Two instances with the same id are equal
        // whatever their other fields hold.
        return id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same id gives the same hash. An unsaved instance uses its
        // identity hash, which changes once the insert assigns an id. A hash-based collection
        // built before saving therefore no longer finds that instance by lookup.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
