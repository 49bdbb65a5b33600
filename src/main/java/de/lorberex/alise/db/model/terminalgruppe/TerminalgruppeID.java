/*
 * Business key of a terminal group, made of the group number and the PV's organisation id and
 * embedded in Terminalgruppe. Unlike the entities, it compares by value. Two keys with the same
 * pair of numbers are equal, even when one or both parts are null.
 */
package de.lorberex.alise.db.model.terminalgruppe;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Fachliche Kennung einer Terminalgruppe: Terminalgruppennummer und Organisations-ID des PV
 * (Spalten terminalgruppennummer und pv_id der Tabelle alise_terminalgruppe).
 */
@Embeddable
public class TerminalgruppeID implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Terminalgruppe overrides this column mapping and additionally marks it NOT NULL.
     */
    @Column(name = "terminalgruppennummer")
    private Integer terminalgruppennummer;

    @Column(name = "pv_id")
    private Integer pvId;

    public TerminalgruppeID() {
    }

    /**
     * @param terminalgruppennummer Nummer der Terminalgruppe
     * @param pvId Organisations-ID des PV
     */
    public TerminalgruppeID(Integer terminalgruppennummer, Integer pvId) {
        this.terminalgruppennummer = terminalgruppennummer;
        this.pvId = pvId;
    }

    public Integer getTerminalgruppennummer() {
        return terminalgruppennummer;
    }

    public void setTerminalgruppennummer(Integer terminalgruppennummer) {
        this.terminalgruppennummer = terminalgruppennummer;
    }

    public Integer getPvId() {
        return pvId;
    }

    public void setPvId(Integer pvId) {
        this.pvId = pvId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TerminalgruppeID)) {
            return false;
        }
        TerminalgruppeID other = (TerminalgruppeID) o;
        // Objects.equals treats two nulls as equal, so two empty keys made by the no-argument
        // constructor are equal.
        return Objects.equals(terminalgruppennummer, other.terminalgruppennummer) && Objects.equals(pvId, other.pvId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals. The setters can change both parts, and a key changed while it
        // sits in a hash-based collection can no longer be found there.
        return Objects.hash(terminalgruppennummer, pvId);
    }

    @Override
    public String toString() {
        // PV id first, then the number: pvId 12 with number 7 prints "12/7", and an empty key
        // prints "null/null".
        return pvId + "/" + terminalgruppennummer;
    }
}
