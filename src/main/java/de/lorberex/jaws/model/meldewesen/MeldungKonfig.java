/*
 * Maps one message configuration row to JPA: scalar columns for code, name, description and
 * validity period, two many-to-one links to message class and module, and the inverse list of
 * configured instructions. The instruction list is owned by the meldungKonfig field of
 * HandlungsanweisungKonfig, so adding to this list alone writes no foreign key. Removing a
 * configuration through the entity manager also removes its instructions.
 */
package de.lorberex.jaws.model.meldewesen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Konfiguration einer Meldung: Code, Name, Beschreibung, Gültigkeit, Meldungsklasse und Modul,
 * dazu die konfigurierten Handlungsanweisungen. Die Spalten sind die des SQL-Exports
 * (ms_meldungkonfig(beschreibung, code, gueltigvon, gueltigbis, name, ms_mc_id, ms_mo_id)).
 */
@Entity
@Table(name = "ms_meldungkonfig")
public class MeldungKonfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY means the database assigns the id on insert, so it stays null until the entity is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The code is the key by which messages are raised and configurations are fetched
     * (MessageService.message(code), MeldungKonfigService.getByCode); JPA applies unique = true
     * only when it generates the schema.
     */
    @Column(name = "code", unique = true)
    private Integer code;

    @Column(name = "name")
    private String name;

    @Column(name = "beschreibung", length = 4000)
    private String beschreibung;

    /**
     * Both validity bounds are stored as timestamps including time of day, and either column may
     * be null.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltigvon")
    private Date gueltigVon;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "gueltigbis")
    private Date gueltigBis;

    @ManyToOne
    @JoinColumn(name = "ms_mc_id")
    private MeldungsKlasse meldungsKlasse;

    @ManyToOne
    @JoinColumn(name = "ms_mo_id")
    private Modul modul;

    /**
     * Instructions load ordered by id ascending; only removal cascades, so a new
     * HandlungsanweisungKonfig needs its own persist.
     */
    @OneToMany(mappedBy = "meldungKonfig", cascade = CascadeType.REMOVE)
    @OrderBy("id")
    private List<HandlungsanweisungKonfig> handlungsanweisungen = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeschreibung() {
        return beschreibung;
    }

    public void setBeschreibung(String beschreibung) {
        this.beschreibung = beschreibung;
    }

    public Date getGueltigVon() {
        return gueltigVon;
    }

    public void setGueltigVon(Date gueltigVon) {
        this.gueltigVon = gueltigVon;
    }

    public Date getGueltigBis() {
        return gueltigBis;
    }

    public void setGueltigBis(Date gueltigBis) {
        this.gueltigBis = gueltigBis;
    }

    public MeldungsKlasse getMeldungsKlasse() {
        return meldungsKlasse;
    }

    public void setMeldungsKlasse(MeldungsKlasse meldungsKlasse) {
        this.meldungsKlasse = meldungsKlasse;
    }

    public Modul getModul() {
        return modul;
    }

    public void setModul(Modul modul) {
        this.modul = modul;
    }

    public List<HandlungsanweisungKonfig> getHandlungsanweisungen() {
        return handlungsanweisungen;
    }

    /**
     * Replaces the list reference; because this is the inverse side, the stored link still comes
     * from each HandlungsanweisungKonfig.
     */
    public void setHandlungsanweisungen(List<HandlungsanweisungKonfig> handlungsanweisungen) {
        this.handlungsanweisungen = handlungsanweisungen;
    }
}
