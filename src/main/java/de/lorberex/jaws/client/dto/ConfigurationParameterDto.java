/*
 * Holds one configuration parameter for display and editing in a data table. It carries only plain
 * fields with accessors and does no checking or conversion.
 */
package de.lorberex.jaws.client.dto;

import de.lorberex.jaws.model.konfiguration.ConfigurationParameter.ParameterArt;
import de.lorberex.jaws.service.ConfigurationParameterType;

/**
 * DTO eines Konfigurationsparameters für die Datatable.
 */
public class ConfigurationParameterDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String confKey;
    /**
     * The declared type travels alongside the value, which this DTO keeps only as text in
     * confValue. Nothing here checks that the two agree.
     */
    private ConfigurationParameterType confType;
    private String confValue;
    private String description;
    /**
     * The kind of parameter, typed by the nested ParameterArt of the ConfigurationParameter model.
     */
    private ParameterArt parameterArt;
    /**
     * A plain flag, false for a new DTO.
     */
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
