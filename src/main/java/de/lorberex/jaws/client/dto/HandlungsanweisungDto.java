/*
 * Holds one instruction belonging to a message, together with a role and an acknowledgment, as
 * plain fields with accessors and no logic.
 */
package de.lorberex.jaws.client.dto;

/**
 * DTO einer Handlungsanweisung zu einer Meldung ({@link de.lorberex.jaws.model.meldewesen.Handlungsanweisung}).
 */
public class HandlungsanweisungDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String handlung;
    private String beschreibung;
    /**
     * False for a new DTO. It is set and read independently of the quittung field, which this
     * class never checks against it.
     */
    private boolean quittungErforderlich;
    /**
     * Role and acknowledgment are null until set, unlike the person in AccountDto, which starts
     * non-null.
     */
    private RolleDto rolle;
    private QuittungDto quittung;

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

    public String getHandlung() {
        return handlung;
    }

    public void setHandlung(String handlung) {
        this.handlung = handlung;
    }

    public String getBeschreibung() {
        return beschreibung;
    }

    public void setBeschreibung(String beschreibung) {
        this.beschreibung = beschreibung;
    }

    public boolean isQuittungErforderlich() {
        return quittungErforderlich;
    }

    public void setQuittungErforderlich(boolean quittungErforderlich) {
        this.quittungErforderlich = quittungErforderlich;
    }

    public RolleDto getRolle() {
        return rolle;
    }

    public void setRolle(RolleDto rolle) {
        this.rolle = rolle;
    }

    public QuittungDto getQuittung() {
        return quittung;
    }

    public void setQuittung(QuittungDto quittung) {
        this.quittung = quittung;
    }
}
