/*
 * JPA entity for a single right in sys_recht; its unique, non-null name is the string that
 * UserDetailsITPImpl turns into a granted authority.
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
 * Ein Recht; sein Name ist die Authority in Spring Security (z. B. "Administration").
 */
@Entity
@Table(name = "sys_recht")
public class Recht implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Changing a name changes the authority string that every security check against this right
     * must match.
     */
    @Column(nullable = false, unique = true)
    private String name;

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
}
