/*
 * Carries one raised message to the view: when it occurred, which message configuration it belongs
 * to, its error text, a reference text, whether it is confirmed, and the action instructions
 * attached to it. It only holds state. The instruction list starts empty so it can be filled
 * without a null check.
 */
package de.lorberex.jaws.client.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * DTO einer Meldung ({@link de.lorberex.jaws.model.meldewesen.Meldung}) mit ihren Handlungsanweisungen.
 */
public class MeldungDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Date zeitstempel;
    /**
     * The configuration behind this message. The property is named meldungKonf here, while
     * HandlungsanweisungKonfigDto uses meldungKonfig, so mappings by property name must use the
     * exact spelling of each class.
     */
    private MeldungKonfigDto meldungKonf;
    private String fehlertext;
    private String referenz;
    private boolean confirmed;
    private List<HandlungsanweisungDto> handlungsanweisungen = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getZeitstempel() {
        return zeitstempel;
    }

    public void setZeitstempel(Date zeitstempel) {
        this.zeitstempel = zeitstempel;
    }

    public MeldungKonfigDto getMeldungKonf() {
        return meldungKonf;
    }

    public void setMeldungKonf(MeldungKonfigDto meldungKonf) {
        this.meldungKonf = meldungKonf;
    }

    public String getFehlertext() {
        return fehlertext;
    }

    public void setFehlertext(String fehlertext) {
        this.fehlertext = fehlertext;
    }

    public String getReferenz() {
        return referenz;
    }

    public void setReferenz(String referenz) {
        this.referenz = referenz;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public List<HandlungsanweisungDto> getHandlungsanweisungen() {
        return handlungsanweisungen;
    }

    public void setHandlungsanweisungen(List<HandlungsanweisungDto> handlungsanweisungen) {
        this.handlungsanweisungen = handlungsanweisungen;
    }
}
