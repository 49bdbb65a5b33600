/*
 * Holds a message class with id, name and description for transfer to the view; MeldungKonfigDto
 * refers to it, and it has only plain accessors.
 */
package de.lorberex.jaws.client.dto;

/**
 * DTO einer Meldungsklasse ({@link de.lorberex.jaws.model.meldewesen.MeldungsKlasse}).
 */
public class MeldungsKlasseDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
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
