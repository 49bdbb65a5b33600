/*
 * Maps rows of the view alise_aktionsauftrag_view to an entity that shares IAktionsauftragData
 * with Aktionsauftrag, so code written against that interface can take either class. On top of
 * that it adds the type and time of the last order sent for the action. Its id is not generated:
 * it is read from the view row, which makes it match the id of the underlying Aktionsauftrag.
 */
package de.lorberex.alise.db.model;

import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;
import de.lorberex.pvlight.schema.AuftragsTypCODEType;

import java.io.Serializable;
import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Auftragsbestand (Tabelle alise_aktionsauftrag_view, nur gelesen): je Aktionsauftrag seine
 * Berechtigung, die Gültigkeit und Typ und Zeitpunkt des zuletzt dazu gesendeten Auftrags
 * (lastaap...). Die Id ist die des Aktionsauftrags.
 * <p>
 * Die Berechtigung wird erst bei Bedarf geladen; wer sie außerhalb der Abfrage braucht, holt sie mit
 * (fetch) in derselben Abfrage.
 */
@Entity
@Table(name = "alise_aktionsauftrag_view")
public class AktionsauftragView implements IAktionsauftragData, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;

    /**
     * This is lazy, while Aktionsauftrag loads eagerly. Code that treats both classes alike
     * through IAktionsauftragData can therefore get an unloaded proxy here but a loaded object
     * there.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "berechtigter_id")
    private BerechtigungRegistriert berechtigter;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "amaktiongueltigkeitsbis")
    private Calendar amaktiongueltigkeitsbis;

    /**
     * Stored as the constant's name in at most 32 characters. Renaming an AuftragsTypCODEType
     * constant makes stored rows with the old name fail to load.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "lastaapauftragstyp", length = 32)
    private AuftragsTypCODEType lastaapauftragstyp;

    /**
     * A TIMESTAMP column, so the time of the last order keeps its time of day and not only the
     * date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "lastaapzeitpunkt")
    private Calendar lastaapzeitpunkt;

    public AktionsauftragView() {
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public BerechtigungRegistriert getBerechtigter() {
        return berechtigter;
    }

    public void setBerechtigter(BerechtigungRegistriert berechtigter) {
        this.berechtigter = berechtigter;
    }

    @Override
    public Calendar getAmaktiongueltigkeitsbis() {
        return amaktiongueltigkeitsbis;
    }

    public void setAmaktiongueltigkeitsbis(Calendar amaktiongueltigkeitsbis) {
        this.amaktiongueltigkeitsbis = amaktiongueltigkeitsbis;
    }

    public AuftragsTypCODEType getLastaapauftragstyp() {
        return lastaapauftragstyp;
    }

    public void setLastaapauftragstyp(AuftragsTypCODEType lastaapauftragstyp) {
        this.lastaapauftragstyp = lastaapauftragstyp;
    }

    public Calendar getLastaapzeitpunkt() {
        return lastaapzeitpunkt;
    }

    public void setLastaapzeitpunkt(Calendar lastaapzeitpunkt) {
        this.lastaapzeitpunkt = lastaapzeitpunkt;
    }
}
