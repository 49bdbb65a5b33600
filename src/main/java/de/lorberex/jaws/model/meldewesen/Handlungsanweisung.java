/*
 * JPA entity in ms_handlungsanweisung for one instruction attached to an occurred message. It
 * holds its own name, action text, description, acknowledgement requirement and responsible role.
 * It points to its message through ms_me_id. The database link to its Quittung is kept on the
 * Quittung side, and cascade operations flow from here to the Quittung.
 */
package de.lorberex.jaws.model.meldewesen;

import de.lorberex.jaws.model.benutzerverwaltung.Rolle;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Handlungsanweisung zu einer aufgetretenen Meldung, angelegt aus einer
 * {@link HandlungsanweisungKonfig}. Quittieren darf sie, wer die Rolle hat; die Quittung hängt
 * an ihr.
 */
@Entity
@Table(name = "ms_handlungsanweisung")
public class Handlungsanweisung implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Owning side of Meldung.handlungsanweisungen; this field, not the list, writes ms_me_id, so
     * it must be set for the link to be stored.
     */
    @ManyToOne
    @JoinColumn(name = "ms_me_id")
    private Meldung meldung;

    private String name;

    @Column(length = 4000)
    private String handlung;

    @Column(length = 4000)
    private String beschreibung;

    private boolean quittungErforderlich;

    /**
     * The role is loaded with a separate select instead of a join, and its rights then load
     * eagerly with it.
     */
    @ManyToOne
    @Fetch(FetchMode.SELECT)
    @JoinColumn(name = "rolle_id")
    private Rolle rolle;

    /**
     * Inverse one-to-one: the foreign key lives in Quittung's handlungsanweisung field, so both
     * sides must be set. Cascade ALL persists and removes the Quittung together with this
     * instruction.
     */
    @OneToOne(mappedBy = "handlungsanweisung", cascade = CascadeType.ALL)
    private Quittung quittung;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Meldung getMeldung() {
        return meldung;
    }

    public void setMeldung(Meldung meldung) {
        this.meldung = meldung;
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

    public Rolle getRolle() {
        return rolle;
    }

    public void setRolle(Rolle rolle) {
        this.rolle = rolle;
    }

    public Quittung getQuittung() {
        return quittung;
    }

    public void setQuittung(Quittung quittung) {
        this.quittung = quittung;
    }
}
