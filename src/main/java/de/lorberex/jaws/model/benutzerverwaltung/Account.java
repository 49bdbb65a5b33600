/*
 * JPA entity for a user account in table sys_account: a unique login name, a password value,
 * active and initial-password flags, the linked Person, and a list of roles. Person and roles are
 * loaded eagerly, so an Account read through AccountDao already holds both when used outside the
 * persistence context. Operations on the account cascade to its Person. Roles are only linked
 * through the join table sys_account_rolle.
 */
package de.lorberex.jaws.model.benutzerverwaltung;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Benutzerkonto: Anmeldename, Passwort-Hash (SecurityUtil.hashPasswort), Person und Rollen.
 */
@Entity
@Table(name = "sys_account")
public class Account implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Unique and not null at the database level; AccountDao.findAccountByUsername relies on this
     * when it takes the first match.
     */
    @Column(nullable = false, unique = true)
    private String username;

    private String passwort;

    private boolean aktiv;

    private boolean initialPasswort;

    /**
     * CascadeType.ALL means that persisting, merging or removing the account does the same to its
     * Person, so removing an account also deletes its Person row.
     */
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @JoinColumn(name = "person_id")
    private Person person;

    /**
     * There is no cascade here, so roles must already exist before they are added. Removing an
     * account deletes only its rows in the join table.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "sys_account_rolle", joinColumns = @JoinColumn(name = "account_id"),
            inverseJoinColumns = @JoinColumn(name = "rolle_id"))
    private List<Rolle> rollen = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPasswort() {
        return passwort;
    }

    public void setPasswort(String passwort) {
        this.passwort = passwort;
    }

    public boolean isAktiv() {
        return aktiv;
    }

    public void setAktiv(boolean aktiv) {
        this.aktiv = aktiv;
    }

    public boolean isInitialPasswort() {
        return initialPasswort;
    }

    public void setInitialPasswort(boolean initialPasswort) {
        this.initialPasswort = initialPasswort;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public List<Rolle> getRollen() {
        return rollen;
    }

    public void setRollen(List<Rolle> rollen) {
        this.rollen = rollen;
    }
}
