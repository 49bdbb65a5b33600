/*
 * Mutable bean implementing IDto that holds one EFM ticket type record: id, ticket type, display
 * text, service identifier, product number, remark and load time. Values pass through the getters
 * and setters unchanged, with no checks between them.
 */
package de.lorberex.pvlight.share.dto.efm;

import de.lorberex.jaws.client.dto.IDto;

import java.util.Calendar;

/**
 * EFM-Daten (Tickettyp) für die Übergabe an den Web-Service (Felder wie die Entity Efm).
 */
public class EfmDataDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String ticketTyp;
    private String darstellungstext;
    /**
     * servicekennung and produktNummer are Integer, so an unset value is null, and unboxing it
     * into an int throws NullPointerException.
     */
    private Integer servicekennung;
    private Integer produktNummer;
    private String bemerkung;
    /**
     * The Calendar is stored and returned by reference, so callers that share it see each other's
     * changes.
     */
    private Calendar ladezeitpunkt;

    /**
     * Leaves every field null.
     */
    public EfmDataDto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTicketTyp() {
        return ticketTyp;
    }

    public void setTicketTyp(String ticketTyp) {
        this.ticketTyp = ticketTyp;
    }

    public String getDarstellungstext() {
        return darstellungstext;
    }

    public void setDarstellungstext(String darstellungstext) {
        this.darstellungstext = darstellungstext;
    }

    public Integer getServicekennung() {
        return servicekennung;
    }

    public void setServicekennung(Integer servicekennung) {
        this.servicekennung = servicekennung;
    }

    public Integer getProduktNummer() {
        return produktNummer;
    }

    public void setProduktNummer(Integer produktNummer) {
        this.produktNummer = produktNummer;
    }

    public String getBemerkung() {
        return bemerkung;
    }

    public void setBemerkung(String bemerkung) {
        this.bemerkung = bemerkung;
    }

    public Calendar getLadezeitpunkt() {
        return ladezeitpunkt;
    }

    public void setLadezeitpunkt(Calendar ladezeitpunkt) {
        this.ladezeitpunkt = ladezeitpunkt;
    }
}
