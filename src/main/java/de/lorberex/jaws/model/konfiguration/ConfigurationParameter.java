/*
 * JPA entity for one configuration entry in sys_configurationparameter: a unique key, a value
 * type, the value as text, a description, whether it is a system parameter or a job schedule, and
 * an export flag. The entity name is set explicitly, so JPQL queries refer to it as
 * ConfigurationParameter. The value is always stored as a string. Interpreting it according to
 * confType is left to the code that reads it.
 */
package de.lorberex.jaws.model.konfiguration;

import de.lorberex.jaws.service.ConfigurationParameterType;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Konfigurationsparameter (Schlüssel, Typ, Wert) der Tabelle sys_configurationparameter.
 */
@Entity(name = "ConfigurationParameter")
@Table(name = "sys_configurationparameter")
public class ConfigurationParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Art des Parameters: Systemparameter oder Zeitplan eines Jobs.
     */
    public enum ParameterArt {
        PARAMETER, SCHEDULE
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Column confkey is unique and required, so a key identifies at most one row, and inserting a
     * second row with the same key fails.
     */
    @Column(name = "confkey", nullable = false, unique = true)
    private String confKey;

    /**
     * Both enum columns store the constant name, so renaming a constant of
     * ConfigurationParameterType or ParameterArt leaves existing rows with values that no longer
     * map to a constant.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "conftype")
    private ConfigurationParameterType confType;

    /**
     * Held as text whatever confType says, with a declared column length of 4000 characters.
     */
    @Column(name = "confvalue", length = 4000)
    private String confValue;

    @Column(name = "description", length = 4000)
    private String description;

    @Enumerated(EnumType.STRING)
    @Column(name = "parameterart")
    private ParameterArt parameterArt;

    /**
     * A primitive boolean, so a new instance starts as false unless setExport is called.
     */
    @Column(name = "export")
    private boolean export;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConfKey() {
        return confKey;
    }

    public void setConfKey(String confKey) {
        this.confKey = confKey;
    }

    public ConfigurationParameterType getConfType() {
        return confType;
    }

    public void setConfType(ConfigurationParameterType confType) {
        this.confType = confType;
    }

    public String getConfValue() {
        return confValue;
    }

    public void setConfValue(String confValue) {
        this.confValue = confValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ParameterArt getParameterArt() {
        return parameterArt;
    }

    public void setParameterArt(ParameterArt parameterArt) {
        this.parameterArt = parameterArt;
    }

    public boolean isExport() {
        return export;
    }

    public void setExport(boolean export) {
        this.export = export;
    }
}
