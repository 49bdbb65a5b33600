/*
 * Holds one SAM row for a table view: IDs, number, card reader, an error text, and who deactivated
 * it, when and why. It is a serializable bean whose getters and setters store values unchanged.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * SAM des SAM-Clusters für die Datatable (Felder wie die Entity Sam).
 */
public class SamDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long samID;
    private Long samNummer;
    private Long cardReaderId;
    private String error;
    /**
     * The three deactivation fields are independent, and nothing here keeps them consistent. A row
     * can therefore have a time without a user or a comment.
     */
    private Calendar deactivTime;
    private String deactivUser;
    private String deactivComment;

    /**
     * A public no-argument constructor, so the bean can be created reflectively and filled through
     * its setters.
     */
    public SamDto() {
    }

    public Long getSamID() {
        return samID;
    }

    public void setSamID(Long samID) {
        this.samID = samID;
    }

    public Long getSamNummer() {
        return samNummer;
    }

    public void setSamNummer(Long samNummer) {
        this.samNummer = samNummer;
    }

    public Long getCardReaderId() {
        return cardReaderId;
    }

    public void setCardReaderId(Long cardReaderId) {
        this.cardReaderId = cardReaderId;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Calendar getDeactivTime() {
        return deactivTime;
    }

    public void setDeactivTime(Calendar deactivTime) {
        this.deactivTime = deactivTime;
    }

    public String getDeactivUser() {
        return deactivUser;
    }

    public void setDeactivUser(String deactivUser) {
        this.deactivUser = deactivUser;
    }

    public String getDeactivComment() {
        return deactivComment;
    }

    public void setDeactivComment(String deactivComment) {
        this.deactivComment = deactivComment;
    }
}
