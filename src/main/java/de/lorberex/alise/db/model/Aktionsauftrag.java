/*
 * Maps one row of alise_aktionsauftrag to a JPA entity and exposes its id, authorization and
 * validity end through IAktionsauftragData. Callers fill a new instance through the setters before
 * saving, and the database assigns the id when the row is inserted.
 */
package de.lorberex.alise.db.model;

import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;

import java.io.Serializable;
import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Aktionsauftrag (Tabelle alise_aktionsauftrag): eine Aktion für eine registrierte Berechtigung
 * (berechtigter) mit dem Ende ihrer Gültigkeit (AMAktionGueltigkeitBis).
 */
@Entity
@Table(name = "alise_aktionsauftrag")
public class Aktionsauftrag implements IAktionsauftragData, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With IDENTITY the id stays null until the insert runs, so a new instance has no id before it
     * is persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Loaded eagerly, so getBerechtigter() still works on an instance that has been detached from
     * its session. The price is that each load also reads the authorization row.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "berechtigter_id")
    private BerechtigungRegistriert berechtigter;

    /**
     * Stored with TIMESTAMP precision, so the time of day is kept as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "amaktiongueltigkeitsbis")
    private Calendar amaktiongueltigkeitsbis;

    /**
     * JPA needs this no-argument constructor to create instances when it reads rows.
     */
    public Aktionsauftrag() {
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
}
