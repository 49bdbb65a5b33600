/*
 * Maps a row for a module that raises messages; configurations reference it through ms_mo_id, and
 * it holds a generated id, a name and a description.
 */
package de.lorberex.jaws.model.meldewesen;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Modul des Systems, das Meldungen erzeugt (z. B. "selbsttest"). Die Meldungskonfigurationen
 * verweisen über ms_meldungkonfig.ms_mo_id darauf.
 */
@Entity
@Table(name = "ms_modul")
public class Modul implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The name must be present and is declared unique, which lets a module be identified by name
     * alone, as MeldungKonfigService.getByModule does.
     */
    @Column(nullable = false, unique = true)
    private String name;

    /**
     * The optional description is limited to 1000 characters.
     */
    @Column(length = 1000)
    private String beschreibung;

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

    public String getBeschreibung() {
        return beschreibung;
    }

    public void setBeschreibung(String beschreibung) {
        this.beschreibung = beschreibung;
    }
}
