/*
 * Wraps the number stored in transsenderrolle as an embeddable value compared by value.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Rolle des Senders einer Transaktion (Kommunikationspartner-Rolle als Zahl).
 */
@Embeddable
public class SenderRolle implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "transsenderrolle")
    private Long wert;

    public SenderRolle() {
    }

    public SenderRolle(Long wert) {
        this.wert = wert;
    }

    /**
     * Zahlenwert der Rolle.
     */
    public Long value() {
        // Same result as getWert; both return the stored number, which may be null.
        return wert;
    }

    public Long getWert() {
        return wert;
    }

    public void setWert(Long wert) {
        this.wert = wert;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SenderRolle)) {
            return false;
        }
        // Two roles are equal when their numbers are equal, including both null; hashCode follows
        // the same value.
        return Objects.equals(wert, ((SenderRolle) o).wert);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(wert);
    }

    @Override
    public String toString() {
        // Prints an empty string instead of the text null, while e.g. 4 prints as 4.
        return wert == null ? "" : wert.toString();
    }
}
