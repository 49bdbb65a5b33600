/*
 * Maps a terminal group to alise_terminalgruppe, with its business key embedded as
 * TerminalgruppeID and its product assignments held as a one-to-many collection. The assignment
 * side owns that relation through mappedBy "terminalgruppe". addTerminalgruppeProduktzuordnung
 * sets the link in both directions, but removeTerminalgruppeProduktzuordnung only drops the entry
 * from this list. Equality is by database id, and toString gives the "number: name" label.
 */
package de.lorberex.alise.db.model.terminalgruppe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Terminalgruppe (Tabelle alise_terminalgruppe): eine Gruppe von Terminals eines PV mit Nummer,
 * Bezeichnung und Zusatzinfo sowie ihren Produktzuordnungen. Die Nummer ist je PV eindeutig.
 * <p>
 * Die Produktzuordnungen werden mit der Gruppe geladen (eigene Abfrage), weil die Seiten sie an
 * abgelösten Instanzen lesen.
 */
@Entity
@Table(name = "alise_terminalgruppe", uniqueConstraints = @UniqueConstraint(columnNames = { "terminalgruppennummer",
        "pv_id" }))
public class Terminalgruppe implements ITerminalgruppe, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    // The overrides make both key columns NOT NULL, so a group saved without a number or a PV id
    // is rejected by the database. Together with the unique constraint, one PV cannot have two
    // groups with the same number.
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "terminalgruppennummer", column = @Column(name = "terminalgruppennummer", nullable = false)),
            @AttributeOverride(name = "pvId", column = @Column(name = "pv_id", nullable = false)) })
    private TerminalgruppeID terminalGruppeId = new TerminalgruppeID();

    @Column(name = "bezeichnung")
    private String bezeichnung;

    @Column(name = "zusatzinfo", length = 1000)
    private String zusatzinfo;

    // Because of mappedBy, each assignment's terminalgruppe reference decides what is stored, so
    // adding to this list alone writes nothing. targetEntity names the concrete class because the
    // list is typed by an interface. EAGER with SUBSELECT loads the assignments of all groups
    // returned by one query in a single second query, instead of one query per group.
    @OneToMany(mappedBy = "terminalgruppe", targetEntity = TerminalgruppeProduktzuordnung.class, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SUBSELECT)
    private List<ITerminalgruppeProduktzuordnung> terminalgruppeProduktzuordnungen = new ArrayList<>();

    public Terminalgruppe() {
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Nie null: fehlt die Kennung (neue Instanz oder Zeile ohne Werte), wird eine leere angelegt.
     */
    @Override
    public TerminalgruppeID getTerminalGruppeId() {
        // The newly created key is kept in the field, so later setter calls on the returned object
        // change this group's own key.
        if (terminalGruppeId == null) {
            terminalGruppeId = new TerminalgruppeID();
        }
        return terminalGruppeId;
    }

    @Override
    public void setTerminalGruppeId(TerminalgruppeID terminalGruppeId) {
        // Accepts null; the next call to getTerminalGruppeId then replaces it with an empty key.
        this.terminalGruppeId = terminalGruppeId;
    }

    @Override
    public String getBezeichnung() {
        return bezeichnung;
    }

    @Override
    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    @Override
    public String getZusatzinfo() {
        return zusatzinfo;
    }

    @Override
    public void setZusatzinfo(String zusatzinfo) {
        this.zusatzinfo = zusatzinfo;
    }

    @Override
    public List<ITerminalgruppeProduktzuordnung> getTerminalgruppeProduktzuordnungen() {
        return terminalgruppeProduktzuordnungen;
    }

    public void setTerminalgruppeProduktzuordnungen(List<ITerminalgruppeProduktzuordnung> terminalgruppeProduktzuordnungen) {
        this.terminalgruppeProduktzuordnungen = terminalgruppeProduktzuordnungen;
    }

    @Override
    public void addTerminalgruppeProduktzuordnung(ITerminalgruppeProduktzuordnung terminalgruppeProduktzuordnung) {
        // A null assignment is ignored without any error.
        if (terminalgruppeProduktzuordnung == null) {
            return;
        }
        // Sets the owning side first, because only that reference is stored. Nothing checks for
        // duplicates, so adding the same assignment twice puts it in the list twice.
        terminalgruppeProduktzuordnung.setTerminalgruppe(this);
        terminalgruppeProduktzuordnungen.add(terminalgruppeProduktzuordnung);
    }

    @Override
    public void removeTerminalgruppeProduktzuordnung(ITerminalgruppeProduktzuordnung terminalgruppeProduktzuordnung) {
        // Removes the first entry that is equal by the assignment's equals. The assignment's own
        // terminalgruppe reference still points at this group, so the stored link stays until the
        // caller clears that reference or deletes the assignment.
        terminalgruppeProduktzuordnungen.remove(terminalgruppeProduktzuordnung);
    }

    /**
     * Gleichheit über die Datenbank-Id; ungespeicherte Instanzen sind nur sich selbst gleich.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Terminalgruppe)) {
            return false;
        }
        Terminalgruppe other = (Terminalgruppe) o;
        // An unsaved group (id null) is equal only to itself. Groups with the same id are equal
        // even when their key or name differ.
        return id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals. The value changes once an id is assigned, so keep unsaved groups
        // out of hash-based collections that must still find them after saving.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    /**
     * Gleicher Text wie die Beschriftung der Terminalgruppen-Auswahllisten ("Nummer: Bezeichnung").
     */
    @Override
    public String toString() {
        // Goes through the getter so that a group without a key prints "null: name" instead of
        // throwing. For example, number 7 with name "Nord" gives "7: Nord", and a missing name
        // shows as "null".
        return getTerminalGruppeId().getTerminalgruppennummer() + ": " + bezeichnung;
    }
}
