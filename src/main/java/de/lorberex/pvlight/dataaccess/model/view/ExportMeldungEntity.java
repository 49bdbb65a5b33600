/*
 * Read-only entity for the message export. Hibernate's @Subselect runs the given query in place of
 * a table: it starts from ms_meldung and left-joins each message to its configuration in
 * ms_meldungkonfig and to that configuration's module in ms_modul. Because the joins are left
 * joins, a message whose configuration or module is missing still appears, with code,
 * beschreibung, mid and name then null. @Immutable means values changed through the setters are
 * never written back. @Synchronize names the three source tables so Hibernate flushes pending
 * changes to them before it queries this entity.
 */
package de.lorberex.pvlight.dataaccess.model.view;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Subselect;
import org.hibernate.annotations.Synchronize;

/**
 * Exportzeile einer Meldung (CSV-Export der Meldungen): Meldung mit Code, Beschreibung und Modul
 * (mid, name) ihrer Konfiguration, als Sicht auf ms_meldung.
 */
@Entity
@Immutable
@Subselect("select m.id as id, m.quittiert as quittiert, m.zeitstempel as zeitstempel,"
        + " cast(k.code as varchar(20)) as code, k.beschreibung as beschreibung, m.fehlertext as fehlertext,"
        + " o.id as mid, o.name as name from ms_meldung m left join ms_meldungkonfig k on k.id = m.ms_mk_id"
        + " left join ms_modul o on o.id = k.ms_mo_id")
@Synchronize({"ms_meldung", "ms_meldungkonfig", "ms_modul"})
public class ExportMeldungEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // Taken from ms_meldung.id. Hibernate uses it to tell rows apart, so the joins must not
    // produce more than one row per message.
    @Id
    @Column(name = "id")
    private Long id;

    // Boolean wrapper, so a NULL in the source column comes through as null rather than false.
    @Column(name = "quittiert")
    private Boolean quittiert;

    // Message timestamp with date and time of day.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "zeitstempel")
    private Date zeitstempel;

    // The query casts the configuration code to varchar(20), so it arrives as a String. It is null
    // when there is no configuration.
    @Column(name = "code")
    private String code;

    // length = 4000 only matters when a schema is generated. It has no effect when reading from
    // the query.
    @Column(name = "beschreibung", length = 4000)
    private String beschreibung;

    // The error text comes straight from ms_meldung. The length setting only affects schema
    // generation.
    @Column(name = "fehlertext", length = 4000)
    private String fehlertext;

    // Module id from ms_modul, aliased as mid. It is null when the configuration or module is
    // missing.
    @Column(name = "mid")
    private Long mid;

    // Module name. It is null in the same cases as mid.
    @Column(name = "name")
    private String name;

    // Hibernate needs this constructor to build instances from query rows.
    public ExportMeldungEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getQuittiert() {
        return quittiert;
    }

    public void setQuittiert(Boolean quittiert) {
        this.quittiert = quittiert;
    }

    public Date getZeitstempel() {
        return zeitstempel;
    }

    public void setZeitstempel(Date zeitstempel) {
        this.zeitstempel = zeitstempel;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBeschreibung() {
        return beschreibung;
    }

    public void setBeschreibung(String beschreibung) {
        this.beschreibung = beschreibung;
    }

    public String getFehlertext() {
        return fehlertext;
    }

    public void setFehlertext(String fehlertext) {
        this.fehlertext = fehlertext;
    }

    public Long getMid() {
        return mid;
    }

    public void setMid(Long mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
