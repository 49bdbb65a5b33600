/*
 * JPA entity in sys_person holding the personal data behind an account: salutation, first name,
 * last name and e-mail address. No column has a constraint, so every field may be null. The fields
 * are read and written only through plain accessors, and the database assigns the id on insert.
 */
package de.lorberex.jaws.model.benutzerverwaltung;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Die Person hinter einem Benutzerkonto.
 */
@Entity
@Table(name = "sys_person")
public class Person implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored as the constant's name (maennlich or weiblich), so renaming an enum constant breaks
     * existing rows, while reordering the constants does not.
     */
    @Enumerated(EnumType.STRING)
    private Geschlecht geschlecht;

    private String vorname;

    private String nachname;

    private String email;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Geschlecht getGeschlecht() {
        return geschlecht;
    }

    public void setGeschlecht(Geschlecht geschlecht) {
        this.geschlecht = geschlecht;
    }

    public String getVorname() {
        return vorname;
    }

    public void setVorname(String vorname) {
        this.vorname = vorname;
    }

    public String getNachname() {
        return nachname;
    }

    public void setNachname(String nachname) {
        this.nachname = nachname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
