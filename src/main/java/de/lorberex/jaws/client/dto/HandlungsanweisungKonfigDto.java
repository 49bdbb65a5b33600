/*
 * Carries one configured action instruction between persistence and the view: its texts, follow-up
 * interval, whether a receipt is required, the role it belongs to, its parent message
 * configuration and its mail recipients. Apart from plain accessors, the only logic is
 * getSelectedRollenId. That method lets a selection control show the current role's id as text
 * until another id has been chosen.
 */
package de.lorberex.jaws.client.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO einer konfigurierten Handlungsanweisung
 * ({@link de.lorberex.jaws.model.meldewesen.HandlungsanweisungKonfig}) mit Rolle und E-Mail-Empfängern.
 */
public class HandlungsanweisungKonfigDto implements IDto {

    /**
     * Fixed version id for the Serializable contract inherited through IDto.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String handlung;
    private String beschreibung;

    /**
     * Wiedervorlageintervall; 0 bedeutet keine Wiedervorlage.
     */
    private int wiedervorlageintervall;

    private boolean quittungErforderlich;
    private RolleDto rolle;

    /**
     * Die in der Auswahl gewählte Rollen-Id als Text (nur im DTO).
     */
    private String selectedRollenId;

    private MeldungKonfigDto meldungKonfig;
    /**
     * Starts as an empty list so recipients can be added without a null check; setMailAdressen
     * replaces the list itself and accepts null.
     */
    private List<MailAnDto> mailAdressen = new ArrayList<>();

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

    public int getWiedervorlageintervall() {
        return wiedervorlageintervall;
    }

    public void setWiedervorlageintervall(int wiedervorlageintervall) {
        this.wiedervorlageintervall = wiedervorlageintervall;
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

    /**
     * Die gewählte Rollen-Id; solange keine gewählt ist, die Id der gesetzten Rolle.
     */
    public String getSelectedRollenId() {
        // Falls back to the role's id only while nothing has been selected. For example, a rolle
        // with id 7 and no selection yields "7", while a selection of "12" wins even though rolle
        // still has id 7. A null rolle, or a rolle without an id, yields null.
        if (selectedRollenId == null && rolle != null && rolle.getId() != null) {
            return rolle.getId().toString();
        }
        return selectedRollenId;
    }

    public void setSelectedRollenId(String selectedRollenId) {
        this.selectedRollenId = selectedRollenId;
    }

    public MeldungKonfigDto getMeldungKonfig() {
        return meldungKonfig;
    }

    public void setMeldungKonfig(MeldungKonfigDto meldungKonfig) {
        this.meldungKonfig = meldungKonfig;
    }

    public List<MailAnDto> getMailAdressen() {
        return mailAdressen;
    }

    public void setMailAdressen(List<MailAnDto> mailAdressen) {
        this.mailAdressen = mailAdressen;
    }
}
