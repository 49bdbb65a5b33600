/*
 * JPA entity for one e-mail recipient of an instruction template in ms_mailan; the address is
 * required and stored as plain text with no format check in this mapping.
 */
package de.lorberex.jaws.model.meldewesen;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * E-Mail-Empfänger einer konfigurierten Handlungsanweisung.
 */
@Entity
@Table(name = "ms_mailan")
public class MailAn implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(nullable = false)
    private String adresse;

    /**
     * Owning side of HandlungsanweisungKonfig.mailAdressen; it writes ms_hk_id, so a recipient
     * whose field is null is stored without a template.
     */
    @ManyToOne
    @JoinColumn(name = "ms_hk_id")
    private HandlungsanweisungKonfig handlungsanweisungKonfig;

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

    public HandlungsanweisungKonfig getHandlungsanweisungKonfig() {
        return handlungsanweisungKonfig;
    }

    public void setHandlungsanweisungKonfig(HandlungsanweisungKonfig handlungsanweisungKonfig) {
        this.handlungsanweisungKonfig = handlungsanweisungKonfig;
    }
}
