/*
 * JPA entity for one product assigned to one terminal group. The group and the product are
 * required join columns. Its terminals and permissions are inverse one-to-many lists, each loaded
 * eagerly by one subselect per list. Permissions should be added through
 * addTerminalgruppeBerechtigung, which sets the back-reference before adding the permission to the
 * list. Equality depends on the generated id, so an instance behaves differently before and after
 * its first insert.
 */
package de.lorberex.alise.db.model.terminalgruppe;

import de.lorberex.pvlight.dataaccess.model.Produktdaten;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Zuordnung eines Produkts zu einer Terminalgruppe (Tabelle alise_terminalgruppe_produktzuordnung)
 * mit Status (true = aktiv), Typ, den Terminals der Zuordnung und den vergebenen Berechtigungen. Je
 * Gruppe ist ein Produkt höchstens einmal zugeordnet.
 * <p>
 * Gruppe, Produkt, Terminals und Berechtigungen werden mitgeladen, weil die Seiten sie an abgelösten
 * Instanzen lesen.
 */
@Entity
@Table(name = "alise_terminalgruppe_produktzuordnung", uniqueConstraints = @UniqueConstraint(columnNames = {
        "terminalgruppe_id", "produkt_id" }))
public class TerminalgruppeProduktzuordnung implements ITerminalgruppeProduktzuordnung, Serializable {

    private static final long serialVersionUID = 1L;

    // Filled by the database identity column on insert. It stays null until then, and equals and
    // hashCode depend on that.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "tg_produktzuordnung_id")
    private Long tgProduktzuordnungId;

    // Declared with the interface type, so targetEntity tells JPA the concrete class to map.
    @ManyToOne(targetEntity = Terminalgruppe.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "terminalgruppe_id", nullable = false)
    private ITerminalgruppe terminalgruppe;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "produkt_id", nullable = false)
    private Produktdaten produkt;

    // Boolean rather than boolean, so a new instance holds null until a status is set.
    @Column(name = "terminalgruppe_status")
    private Boolean terminalgruppeStatus;

    // Stored as the enum constant's name, in at most 32 characters. Renaming a constant leaves
    // existing rows unreadable.
    @Enumerated(EnumType.STRING)
    @Column(name = "terminalgruppe_typ", length = 32)
    private TerminalGruppenType terminalgruppeTyp;

    // Inverse side: the foreign key belongs to TerminalProduktzuordnung's
    // terminalgruppeProduktzuordnung field. Adding to this list alone writes nothing. SUBSELECT
    // loads this list for all loaded assignments in one extra query rather than one query per
    // assignment.
    @OneToMany(mappedBy = "terminalgruppeProduktzuordnung", fetch = FetchType.EAGER)
    @Fetch(FetchMode.SUBSELECT)
    private List<TerminalProduktzuordnung> terminalProduktzuordnungen = new ArrayList<>();

    // targetEntity is required because the element type is an interface. Like the terminal list,
    // this list does not own the foreign key.
    @OneToMany(mappedBy = "terminalgruppeProduktzuordnung", targetEntity = TerminalgruppeBerechtigung.class,
            fetch = FetchType.EAGER)
    @Fetch(FetchMode.SUBSELECT)
    private List<ITerminalgruppeBerechtigung> terminalgruppeBerechtigungen = new ArrayList<>();

    public TerminalgruppeProduktzuordnung() {
    }

    @Override
    public Long getTgProduktzuordnungId() {
        return tgProduktzuordnungId;
    }

    public void setTgProduktzuordnungId(Long tgProduktzuordnungId) {
        this.tgProduktzuordnungId = tgProduktzuordnungId;
    }

    @Override
    public ITerminalgruppe getTerminalgruppe() {
        return terminalgruppe;
    }

    @Override
    public void setTerminalgruppe(ITerminalgruppe terminalgruppe) {
        this.terminalgruppe = terminalgruppe;
    }

    @Override
    public Produktdaten getProdukt() {
        return produkt;
    }

    @Override
    public void setProdukt(Produktdaten produkt) {
        this.produkt = produkt;
    }

    @Override
    public Boolean getTerminalgruppeStatus() {
        return terminalgruppeStatus;
    }

    @Override
    public void setTerminalgruppeStatus(Boolean terminalgruppeStatus) {
        this.terminalgruppeStatus = terminalgruppeStatus;
    }

    @Override
    public TerminalGruppenType getTerminalgruppeTyp() {
        return terminalgruppeTyp;
    }

    @Override
    public void setTerminalgruppeTyp(TerminalGruppenType terminalgruppeTyp) {
        this.terminalgruppeTyp = terminalgruppeTyp;
    }

    @Override
    public List<TerminalProduktzuordnung> getTerminalProduktzuordnungen() {
        return terminalProduktzuordnungen;
    }

    // Stores the given list itself, so later changes the caller makes to that list show up in this
    // entity.
    public void setTerminalProduktzuordnungen(List<TerminalProduktzuordnung> terminalProduktzuordnungen) {
        this.terminalProduktzuordnungen = terminalProduktzuordnungen;
    }

    @Override
    public List<ITerminalgruppeBerechtigung> getTerminalgruppeBerechtigungen() {
        return terminalgruppeBerechtigungen;
    }

    public void setTerminalgruppeBerechtigungen(List<ITerminalgruppeBerechtigung> terminalgruppeBerechtigungen) {
        this.terminalgruppeBerechtigungen = terminalgruppeBerechtigungen;
    }

    @Override
    public void addTerminalgruppeBerechtigung(ITerminalgruppeBerechtigung terminalgruppeBerechtigung) {
        // A null permission is ignored without an error.
        if (terminalgruppeBerechtigung == null) {
            return;
        }
        // Sets the owning side first, since only that reference writes the foreign key. The list
        // add keeps the in-memory view in step without reloading.
        terminalgruppeBerechtigung.setTerminalgruppeProduktzuordnung(this);
        terminalgruppeBerechtigungen.add(terminalgruppeBerechtigung);
    }

    /**
     * Gleichheit über die Datenbank-Id; ungespeicherte Instanzen sind nur sich selbst gleich.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TerminalgruppeProduktzuordnung)) {
            return false;
        }
        TerminalgruppeProduktzuordnung other = (TerminalgruppeProduktzuordnung) o;
        // Two unsaved instances (both ids null) are never equal, even with the same group and
        // product. Instances with id 5 are equal whichever session loaded them.
        return tgProduktzuordnungId != null && tgProduktzuordnungId.equals(other.tgProduktzuordnungId);
    }

    @Override
    public int hashCode() {
        // The hash is the identity hash before insert and the id's hash after it. An unsaved
        // instance placed in a HashSet should therefore not be looked up there after saving.
        return tgProduktzuordnungId != null ? tgProduktzuordnungId.hashCode() : System.identityHashCode(this);
    }

    @Override
    public String toString() {
        // Shows only the id, for example TerminalgruppeProduktzuordnung[null] before saving. The
        // related group, product and lists are not included.
        return "TerminalgruppeProduktzuordnung[" + tgProduktzuordnungId + "]";
    }
}
