/*
 * JPA entity for a SAM in table sys_sam. It holds its number, the id of the card reader it sits
 * in, the last reported error text, and the time, user and comment of its deactivation. The card
 * reader link is a plain Long column, not a mapped association, so loading a Sam does not load its
 * CardReader. The deactivation time is stored as a Calendar, and getDeactivDatum and
 * setDeactivDatum expose the same field as a Date for the page's date entry. Passing null to
 * setDeactivDatum clears the stored time.
 */
package de.lorberex.pvlight.dataaccess.model.samcluster;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * SAM des SAM-Clusters mit dem Kartenleser, in dem es steckt, und den Daten seiner Deaktivierung.
 */
@Entity
@Table(name = "sys_sam")
public class Sam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key lives in column sam_id and is assigned by the database on insert, so it stays null
     * until the entity is flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "sam_id")
    private Long samID;

    /** Nummer des SAM. */
    @Column(name = "sam_nummer")
    private Long samNummer;

    /** Id des Kartenlesers ({@link CardReader}), in dem das SAM steckt. */
    @Column(name = "card_reader_id")
    private Long cardReaderId;

    /** Zuletzt gemeldeter Fehler; leer, wenn keiner vorliegt. */
    @Column(name = "error_text", length = 4000)
    private String error;

    /**
     * Mapped as TIMESTAMP so that the time of day of the deactivation is kept; null means no
     * deactivation time is set.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "deactiv_time")
    private Calendar deactivTime;

    @Column(name = "deactiv_user")
    private String deactivUser;

    /**
     * Declared with length 4000, the same limit as the error text.
     */
    @Column(name = "deactiv_comment", length = 4000)
    private String deactivComment;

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

    /**
     * Only stores the number; nothing here checks that a CardReader with this id exists.
     */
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

    /**
     * Deaktivierungszeitpunkt als Date für die Datumseingabe der Seite (ace:dateTimeEntry kennt
     * keinen Calendar); null, wenn keiner gesetzt ist.
     */
    public Date getDeactivDatum() {
        // Calendar.getTime returns a new Date, so changing the result leaves deactivTime
        // untouched.
        return deactivTime == null ? null : deactivTime.getTime();
    }

    public void setDeactivDatum(Date datum) {
        if (datum == null) {
            deactivTime = null;
        } else {
            // Creates a fresh Calendar in the default time zone on every call instead of mutating
            // the old one, so earlier references to the Calendar keep their value.
            deactivTime = Calendar.getInstance();
            deactivTime.setTime(datum);
        }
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
