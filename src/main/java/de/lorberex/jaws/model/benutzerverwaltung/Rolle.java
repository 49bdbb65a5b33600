/*
 * JPA entity for a role in sys_rolle: a unique name plus a many-to-many list of rights kept in the
 * join table sys_rolle_recht (rolle_id, recht_id). The rights load eagerly with the role, so they
 * are available wherever the role itself was loaded, for example when authorities are built.
 */
package de.lorberex.jaws.model.benutzerverwaltung;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * Rolle eines Benutzers mit ihren Rechten. Gleich sind Rollen mit derselben Id.
 */
@Entity
@Table(name = "sys_rolle")
public class Rolle implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(nullable = false, unique = true)
    private String name;

    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "sys_rolle_recht", joinColumns = @JoinColumn(name = "rolle_id"),
            inverseJoinColumns = @JoinColumn(name = "recht_id"))
    private List<Recht> rechte = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Recht> getRechte() {
        return rechte;
    }

    public void setRechte(List<Recht> rechte) {
        this.rechte = rechte;
    }

    @Override
    public boolean equals(Object obj) {
        // Two roles are equal only when both have the same non-null id; two unsaved roles are
        // never equal, even with the same name.
        return obj instanceof Rolle && id != null && id.equals(((Rolle) obj).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: every unsaved role hashes to 0, and a role's hash changes once it gets
        // an id, so don't put it in a hash set before it is persisted.
        return id == null ? 0 : id.hashCode();
    }
}
