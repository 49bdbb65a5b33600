/*
 * Holds the person behind an account for the view: id, salutation as a Geschlecht value, first
 * name, last name and email address. It only stores values. Unlike RolleDto and RechtDto, it does
 * not override equals, so two instances compare by identity.
 */
package de.lorberex.jaws.client.dto;

import de.lorberex.jaws.model.benutzerverwaltung.Geschlecht;

/**
 * DTO der Person hinter einem Benutzerkonto ({@link de.lorberex.jaws.model.benutzerverwaltung.Person}).
 */
public class PersonDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * Anrede
     */
    private Geschlecht geschlecht;

    private String vorname;
    private String nachname;
    /**
     * Stored exactly as given; no format check happens in this class.
     */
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
