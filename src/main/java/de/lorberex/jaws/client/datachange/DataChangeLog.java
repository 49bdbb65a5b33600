/*
 * JPA entity for one row of the change log table sys_datachangelog, recording who changed which
 * entity when, with its data before and after. It holds no logic beyond accessors, and
 * DataChangeLogDAO selects and orders rows by changedate.
 */
package de.lorberex.jaws.client.datachange;

import java.io.Serializable;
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
 * Eintrag des Änderungsprotokolls: eine Entity vor und nach einer Änderung. Die Daten stehen als
 * "name=wert|name=wert"; leere Vorher-Daten bedeuten neu angelegt, leere Nachher-Daten gelöscht.
 */
@Entity
@Table(name = "sys_datachangelog")
public class DataChangeLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database identity column assigns it on insert, so it is null for an entry not yet
     * persisted. The DAO uses it as a tiebreaker when sorting.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored with date and time and required by the column. This is the field the DAO filters and
     * sorts on.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = false)
    private Date changedate;

    private String username;

    /**
     * Name der geänderten Entity-Klasse.
     */
    private String entityname;

    /**
     * Id der geänderten Entity als Text.
     */
    private String entityid;

    /**
     * Each snapshot column is declared with length 65535 to hold an entity's whole name=value
     * list.
     */
    @Column(length = 65535)
    private String prechangedata;

    @Column(length = 65535)
    private String postchangedata;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getChangedate() {
        return changedate;
    }

    public void setChangedate(Date changedate) {
        this.changedate = changedate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEntityname() {
        return entityname;
    }

    public void setEntityname(String entityname) {
        this.entityname = entityname;
    }

    public String getEntityid() {
        return entityid;
    }

    public void setEntityid(String entityid) {
        this.entityid = entityid;
    }

    public String getPrechangedata() {
        return prechangedata;
    }

    public void setPrechangedata(String prechangedata) {
        this.prechangedata = prechangedata;
    }

    public String getPostchangedata() {
        return postchangedata;
    }

    public void setPostchangedata(String postchangedata) {
        this.postchangedata = postchangedata;
    }
}
