/*
 * Holds one mail recipient address of an action instruction, with its id, for transfer to the
 * view.
 */
package de.lorberex.jaws.client.dto;

/**
 * DTO eines E-Mail-Empfängers einer Handlungsanweisung ({@link de.lorberex.jaws.model.meldewesen.MailAn}).
 */
public class MailAnDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String adresse;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }
}
