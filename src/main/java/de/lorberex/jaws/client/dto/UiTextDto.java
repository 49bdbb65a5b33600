package de.lorberex.jaws.client.dto;

/**
 * DTO eines UI-Textes aus der Datenbank (z. B. Betreff und Text der Passwort-Mails), gesucht über seinen Namen.
 */
public class UiTextDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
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
