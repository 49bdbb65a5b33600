/*
 * Records one acknowledgement for the view: which message and which action instruction it answers,
 * the account that gave it, when, an optional remark, and whether it counts as acknowledged. The
 * linked message, instruction and account are held as whole DTO objects rather than as ids, so
 * reading any of them needs no further lookup.
 */
package de.lorberex.jaws.client.dto;

import java.util.Date;

/**
 * DTO einer Quittung ({@link de.lorberex.jaws.model.meldewesen.Quittung}).
 */
public class QuittungDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    private MeldungDto meldung;
    private HandlungsanweisungDto handlungsanweisung;
    private AccountDto account;
    private Date zeitstempel;
    private String bemerkung;
    /**
     * Kept separately from the object's existence, so a QuittungDto can exist while quittiert is
     * still false.
     */
    private boolean quittiert;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public MeldungDto getMeldung() {
        return meldung;
    }

    public void setMeldung(MeldungDto meldung) {
        this.meldung = meldung;
    }

    public HandlungsanweisungDto getHandlungsanweisung() {
        return handlungsanweisung;
    }

    public void setHandlungsanweisung(HandlungsanweisungDto handlungsanweisung) {
        this.handlungsanweisung = handlungsanweisung;
    }

    public AccountDto getAccount() {
        return account;
    }

    public void setAccount(AccountDto account) {
        this.account = account;
    }

    public Date getZeitstempel() {
        return zeitstempel;
    }

    public void setZeitstempel(Date zeitstempel) {
        this.zeitstempel = zeitstempel;
    }

    public String getBemerkung() {
        return bemerkung;
    }

    public void setBemerkung(String bemerkung) {
        this.bemerkung = bemerkung;
    }

    public boolean isQuittiert() {
        return quittiert;
    }

    public void setQuittiert(boolean quittiert) {
        this.quittiert = quittiert;
    }
}
