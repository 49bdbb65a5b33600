/*
 * Maps one terminal of a terminal-group product assignment to a row of
 * alise_terminal_produktzuordnung, with its terminal id and name. Each row points back to its
 * TerminalgruppeProduktzuordnung through tg_produktzuordnung_id. Instances are compared by
 * database id in the same way as the other entities in this package.
 */
package de.lorberex.alise.db.model.terminalgruppe;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Ein Terminal einer Terminalgruppen-Produktzuordnung (Tabelle alise_terminal_produktzuordnung):
 * Terminal-ID (wie AMTerminalID der Aktionslisten) und Bezeichnung des Terminals.
 */
@Entity
@Table(name = "alise_terminal_produktzuordnung")
public class TerminalProduktzuordnung implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With IDENTITY the id stays null until the insert, and equals and hashCode depend on it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "terminal_id")
    private Long terminalId;

    @Column(name = "terminal_bezeichnung")
    private String terminalBezeichnung;

    /**
     * Lazy back-reference, so loading a terminal row does not load its assignment. Reading the
     * assignment after the session has closed only works if the query fetched it. This field holds
     * the join column, so the stored link is whatever it refers to when the row is saved.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "tg_produktzuordnung_id")
    private TerminalgruppeProduktzuordnung terminalgruppeProduktzuordnung;

    public TerminalProduktzuordnung() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(Long terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalBezeichnung() {
        return terminalBezeichnung;
    }

    public void setTerminalBezeichnung(String terminalBezeichnung) {
        this.terminalBezeichnung = terminalBezeichnung;
    }

    public TerminalgruppeProduktzuordnung getTerminalgruppeProduktzuordnung() {
        return terminalgruppeProduktzuordnung;
    }

    public void setTerminalgruppeProduktzuordnung(TerminalgruppeProduktzuordnung terminalgruppeProduktzuordnung) {
        this.terminalgruppeProduktzuordnung = terminalgruppeProduktzuordnung;
    }

    /**
     * Gleichheit über die Datenbank-Id; ungespeicherte Instanzen sind nur sich selbst gleich.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using instanceof also accepts subclasses, such as proxies created by the persistence
        // provider.
        if (!(o instanceof TerminalProduktzuordnung)) {
            return false;
        }
        TerminalProduktzuordnung other = (TerminalProduktzuordnung) o;
        // An unsaved instance (id null) is equal only to itself. Two instances with the same id
        // are equal even if their terminal id or name differ.
        return id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Matches equals. The value changes when the insert assigns an id, so an unsaved instance
        // stored in a hash-based set is not found there after it is saved.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
