/*
 * Embeddable value that identifies a transaction by sender id, sender role and sequence number;
 * the entity that embeds it stores these as its own columns. Equality and hash code are built from
 * all three parts with Objects.equals and Objects.hash. Two instances with the same values,
 * including matching nulls, are therefore equal and can serve as map keys or set members. Changing
 * a part through a setter after the object is in a hash-based collection changes its hash. The
 * no-argument constructor serves JPA, and the three-argument constructor fills every part at once.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Embedded;

/**
 * Kennung einer Transaktion: Sender (Organisations-ID und Rolle) und Sequenznummer.
 */
@Embeddable
public class TransaktionsKennung implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "transsenderid")
    private Long transSenderID;

    /**
     * The role is itself embedded, so its columns come from SenderRolle's mapping, and its equals
     * decides whether two identifiers with the same sender id match.
     */
    @Embedded
    private SenderRolle transSenderRolle;

    @Column(name = "transsequenznummer")
    private Long transSequenznummer;

    public TransaktionsKennung() {
    }

    public TransaktionsKennung(Long transSenderID, SenderRolle transSenderRolle, Long transSequenznummer) {
        this.transSenderID = transSenderID;
        this.transSenderRolle = transSenderRolle;
        this.transSequenznummer = transSequenznummer;
    }

    public Long getTransSenderID() {
        return transSenderID;
    }

    public void setTransSenderID(Long transSenderID) {
        this.transSenderID = transSenderID;
    }

    public SenderRolle getTransSenderRolle() {
        return transSenderRolle;
    }

    public void setTransSenderRolle(SenderRolle transSenderRolle) {
        this.transSenderRolle = transSenderRolle;
    }

    public Long getTransSequenznummer() {
        return transSequenznummer;
    }

    public void setTransSequenznummer(Long transSequenznummer) {
        this.transSequenznummer = transSequenznummer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof returns false for null and also accepts subclasses.
        if (!(o instanceof TransaktionsKennung)) {
            return false;
        }
        TransaktionsKennung other = (TransaktionsKennung) o;
        return Objects.equals(transSenderID, other.transSenderID)
                && Objects.equals(transSenderRolle, other.transSenderRolle)
                && Objects.equals(transSequenznummer, other.transSequenznummer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(transSenderID, transSenderRolle, transSequenznummer);
    }

    @Override
    public String toString() {
        // Joins the three parts with slashes, and a null part prints as "null"; for example,
        // sender 42 with no role and sequence 7 gives "42/null/7".
        return transSenderID + "/" + transSenderRolle + "/" + transSequenznummer;
    }
}
