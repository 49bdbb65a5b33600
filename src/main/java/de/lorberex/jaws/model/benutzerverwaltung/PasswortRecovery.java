/*
 * JPA entity in sys_passwort_recovery that links a recovery code to a user name. Both columns are
 * NOT NULL and the code is unique, so one code resolves to at most one user name.
 */
package de.lorberex.jaws.model.benutzerverwaltung;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Ein gemailter Code, mit dem ein Benutzer ein neues Passwort anfordert.
 */
@Entity
@Table(name = "sys_passwort_recovery")
public class PasswortRecovery implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database generates this on insert; with no setter, the id can only come from
     * persistence.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(nullable = false, unique = true)
    private String code;

    @Column(nullable = false)
    private String username;

    public Long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
