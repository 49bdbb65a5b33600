/*
 * Serializable holder for one card reader of a SAM cluster: a name, an error text and three
 * deactivation properties. Only plain getters and setters, so the properties do not depend on each
 * other.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Kartenleser des SAM-Clusters für die Datatable (Felder wie die Entity CardReader).
 */
public class CardReaderDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String bezeichnung;
    /**
     * Free text; null and empty are both possible and are not told apart here.
     */
    private String error;
    /**
     * Time, user and comment of a deactivation are set separately; no check keeps them consistent,
     * so a time can exist without a user.
     */
    private Calendar deactivTime;
    private String deactivUser;
    private String deactivComment;

    /**
     * Explicit no-argument constructor leaving every property null.
     */
    public CardReaderDto() {
    }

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
