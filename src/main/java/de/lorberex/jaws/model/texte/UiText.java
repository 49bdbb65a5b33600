/*
 * Maps a named text row in sys_uitext, found by its name through UiTextService.findByName.
 */
package de.lorberex.jaws.model.texte;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Text der Oberfläche oder einer Mail, über seinen Namen gefunden; µ steht für einen Zeilenumbruch.
 */
@Entity
@Table(name = "sys_uitext")
public class UiText implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The name is the lookup key and is declared non-null and unique, so a lookup by name matches
     * at most one row in a schema generated from this mapping.
     */
    @Column(nullable = false, unique = true)
    private String name;

    /**
     * The text may be null and is limited to 4000 characters.
     */
    @Column(length = 4000)
    private String text;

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
