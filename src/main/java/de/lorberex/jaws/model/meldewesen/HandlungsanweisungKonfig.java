/*
 * JPA entity in ms_handlungsanweisungkonfig for a configured instruction template, from which
 * Handlungsanweisung rows are created. It belongs to a MeldungKonfig through ms_mk_id, names a
 * responsible role and sets a resubmission interval. It also owns its mail recipients, which are
 * saved and deleted with it and read back sorted by id.
 */
package de.lorberex.jaws.model.meldewesen;

import de.lorberex.jaws.model.benutzerverwaltung.Rolle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Zu einer Meldungskonfiguration konfigurierte Handlungsanweisung: Name (je Konfiguration
 * eindeutig), Handlung, Beschreibung, zuständige Rolle, Wiedervorlageintervall und die
 * E-Mail-Empfänger.
 */
@Entity
@Table(name = "ms_handlungsanweisungkonfig")
public class HandlungsanweisungKonfig implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Required; an instance with a null name cannot be inserted.
     */
    @Column(nullable = false)
    private String name;

    @Column(length = 4000)
    private String handlung;

    @Column(length = 4000)
    private String beschreibung;

    /**
     * Wiedervorlageintervall; 0 bedeutet keine Wiedervorlage.
     */
    private int wiedervorlageintervall;

    /**
     * Kept alongside the role that is allowed to acknowledge; a plain boolean that defaults to
     * false on new instances.
     */
    private boolean quittungErforderlich;

    /**
     * The role is loaded with a separate select, as in Handlungsanweisung, and its rights follow
     * eagerly.
     */
    @ManyToOne
    @Fetch(FetchMode.SELECT)
    @JoinColumn(name = "rolle_id")
    private Rolle rolle;

    /**
     * Owning side of the link to the message configuration; this field writes the ms_mk_id column
     * of this table.
     */
    @ManyToOne
    @JoinColumn(name = "ms_mk_id")
    private MeldungKonfig meldungKonfig;

    @OneToMany(mappedBy = "handlungsanweisungKonfig", cascade = CascadeType.ALL)
    @OrderBy("id")
    private List<MailAn> mailAdressen = new ArrayList<>();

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

    public Rolle getRolle() {
        return rolle;
    }

    public void setRolle(Rolle rolle) {
        this.rolle = rolle;
    }

    public MeldungKonfig getMeldungKonfig() {
        return meldungKonfig;
    }

    public void setMeldungKonfig(MeldungKonfig meldungKonfig) {
        this.meldungKonfig = meldungKonfig;
    }

    public List<MailAn> getMailAdressen() {
        return mailAdressen;
    }

    public void setMailAdressen(List<MailAn> mailAdressen) {
        this.mailAdressen = mailAdressen;
    }
}
