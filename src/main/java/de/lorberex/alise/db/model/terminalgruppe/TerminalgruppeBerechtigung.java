/*
 * Maps one grant given to a KVP organisation on a terminal-group product assignment to a row of
 * alise_terminalgruppe_berechtigung, with the role stored as a KVPType. Loading a grant also loads
 * the assignment and the organisation. Grants compare by database id, and toString shows only that
 * id.
 */
package de.lorberex.alise.db.model.terminalgruppe;

import de.lorberex.pvlight.dataaccess.model.KAOrganisation;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Berechtigung einer KVP-Organisation für eine Terminalgruppen-Produktzuordnung (Tabelle
 * alise_terminalgruppe_berechtigung), als AKVP oder BKVP.
 */
@Entity
@Table(name = "alise_terminalgruppe_berechtigung")
public class TerminalgruppeBerechtigung implements ITerminalgruppeBerechtigung, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id column is named explicitly as tg_berechtigung_id. With IDENTITY it stays null until
     * the insert, and equals, hashCode and toString read it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "tg_berechtigung_id")
    private Long tgBerechtigungId;

    /**
     * targetEntity names the concrete class because the field is typed by an interface. nullable =
     * false means a grant needs an assignment before it is inserted, for example one set through
     * addTerminalgruppeBerechtigung on the assignment.
     */
    @ManyToOne(targetEntity = TerminalgruppeProduktzuordnung.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "tg_produktzuordnung_id", nullable = false)
    private ITerminalgruppeProduktzuordnung terminalgruppeProduktzuordnung;

    /**
     * Eager, so each grant arrives with its organisation and can be read after the session has
     * closed.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "kvp_id")
    private KAOrganisation kvp;

    /**
     * Stored by name in at most 8 characters; AKVP and BKVP each need 4. Renaming a constant makes
     * rows with the old name fail to load.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "kvp_typ", length = 8)
    private KVPType kvpTyp;

    public TerminalgruppeBerechtigung() {
    }

    @Override
    public Long getTgBerechtigungId() {
        return tgBerechtigungId;
    }

    public void setTgBerechtigungId(Long tgBerechtigungId) {
        this.tgBerechtigungId = tgBerechtigungId;
    }

    @Override
    public ITerminalgruppeProduktzuordnung getTerminalgruppeProduktzuordnung() {
        return terminalgruppeProduktzuordnung;
    }

    @Override
    public void setTerminalgruppeProduktzuordnung(ITerminalgruppeProduktzuordnung terminalgruppeProduktzuordnung) {
        this.terminalgruppeProduktzuordnung = terminalgruppeProduktzuordnung;
    }

    @Override
    public KAOrganisation getKvp() {
        return kvp;
    }

    @Override
    public void setKvp(KAOrganisation kvp) {
        this.kvp = kvp;
    }

    @Override
    public KVPType getKvpTyp() {
        return kvpTyp;
    }

    @Override
    public void setKvpTyp(KVPType kvpTyp) {
        this.kvpTyp = kvpTyp;
    }

    /**
     * Gleichheit über die Datenbank-Id; ungespeicherte Instanzen sind nur sich selbst gleich.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TerminalgruppeBerechtigung)) {
            return false;
        }
        TerminalgruppeBerechtigung other = (TerminalgruppeBerechtigung) o;
        // An unsaved grant (id null) is equal only to itself. Grants with the same id are equal
        // whatever their assignment, organisation or role.
        return tgBerechtigungId != null && tgBerechtigungId.equals(other.tgBerechtigungId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals. The value changes when the insert assigns an id, so an unsaved
        // grant kept in a hash-based set is not found there after saving.
        return tgBerechtigungId != null ? tgBerechtigungId.hashCode() : System.identityHashCode(this);
    }

    @Override
    public String toString() {
        // Reads only the id, so printing never touches the associations; an unsaved grant prints
        // "TerminalgruppeBerechtigung[null]".
        return "TerminalgruppeBerechtigung[" + tgBerechtigungId + "]";
    }
}
