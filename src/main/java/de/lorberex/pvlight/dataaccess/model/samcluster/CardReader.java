/*
 * JPA entity for a card reader in table sys_card_reader. It holds a name, the last reported error
 * text, and the time, user and comment of its deactivation. The deactivation time is stored as a
 * Calendar, and getDeactivDatum and setDeactivDatum expose the same value as a Date for the page's
 * date entry. Both property pairs therefore read and write the single deactivTime field. Passing
 * null to setDeactivDatum clears the stored time.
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
 * Kartenleser des SAM-Clusters mit dem zuletzt gemeldeten Fehler und den Daten seiner
 * Deaktivierung.
 */
@Entity
@Table(name = "sys_card_reader")
public class CardReader implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No column name is given, so the default column id is used, and the database assigns the
     * value on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /** Bezeichnung des Kartenlesers (z.B. Name des Lesegeräts). */
    @Column(name = "bezeichnung")
    private String bezeichnung;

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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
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
        // Calendar.getTime returns a new Date, so editing the returned value does not change the
        // stored Calendar.
        return deactivTime == null ? null : deactivTime.getTime();
    }

    public void setDeactivDatum(Date datum) {
        if (datum == null) {
            deactivTime = null;
        } else {
            // A new Calendar in the default time zone and locale is created on every call, so a
            // Calendar previously obtained from getDeactivTime is not modified.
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
