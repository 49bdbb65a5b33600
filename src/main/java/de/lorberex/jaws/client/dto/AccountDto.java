/*
 * Carries one user account with its person and roles between form and service. Equality and hash
 * code rest only on the username.
 */
package de.lorberex.jaws.client.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO eines Benutzerkontos ({@link de.lorberex.jaws.model.benutzerverwaltung.Account}) mit Person und Rollen.
 * Gleich sind Konten mit demselben Benutzernamen.
 */
public class AccountDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String username;

    /**
     * Passwort-Hash (SecurityUtil.hashPasswort)
     */
    private String passwort;

    /**
     * New accounts start active, while initialPasswort starts false.
     */
    private boolean aktiv = true;
    private boolean initialPasswort;

    /**
     * Nie null bei einem neuen DTO, damit das Formular die Felder der Person binden kann.
     */
    private PersonDto person = new PersonDto();

    /**
     * Starts as an empty list, so a new DTO has no roles rather than null.
     */
    private List<RolleDto> rollen = new ArrayList<>();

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

    public PersonDto getPerson() {
        return person;
    }

    public void setPerson(PersonDto person) {
        this.person = person;
    }

    public List<RolleDto> getRollen() {
        return rollen;
    }

    public void setRollen(List<RolleDto> rollen) {
        this.rollen = rollen;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null username equals nothing but the same instance, so two new unsaved DTOs stay
        // distinct. Otherwise two DTOs with username "u1" are equal whatever their other fields
        // hold.
        return obj instanceof AccountDto && username != null && username.equals(((AccountDto) obj).username);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal usernames give equal hashes, and null gives 0. Because the
        // username can be set, renaming a DTO held in a hash set or as a map key leaves it in the
        // wrong bucket.
        return username == null ? 0 : username.hashCode();
    }
}
