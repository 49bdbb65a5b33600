/*
 * Parameters of type LONG or DATE appear only in the text map, because initConfigparams parses no
 * other types. Callers read the maps through the getters, and an explicit reload swaps all four
 * maps together.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.model.konfiguration.ConfigurationParameter;
import de.lorberex.jaws.service.ConfigparamCache;
import de.lorberex.jaws.service.ConfigurationParameterType;
import de.lorberex.jaws.service.ConfigurationService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Service;

/**
 * Hält alle Parameter als Text und die typisierten (INTEGER, SHORT, BOOLEAN) zusätzlich als Wert.
 * Wird beim ersten Zugriff und mit {@link #initConfigparams()} geladen, erst nach den Stammdaten.
 */
@Service
@DependsOn("stammdaten")
public class ConfigparamCacheImpl implements ConfigparamCache {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigparamCacheImpl.class);

    @Autowired
    private ConfigurationService configurationService;

    private Map<String, String> strings;
    private Map<String, Integer> integers;
    private Map<String, Short> shorts;
    private Map<String, Boolean> booleans;

    @Override
    public synchronized void initConfigparams() {
        // The maps are filled as locals and assigned only at the end, so a reload puts complete
        // maps in place and maps returned earlier keep their old contents.
        Map<String, String> s = new HashMap<>();
        Map<String, Integer> i = new HashMap<>();
        Map<String, Short> sh = new HashMap<>();
        Map<String, Boolean> b = new HashMap<>();
        for (ConfigurationParameter p : configurationService.getAllConfigParameter()) {
            // The text map keeps the untrimmed value and only the typed maps use the trimmed one;
            // for example, " 30 " stays " 30 " as text and becomes 30 as an INTEGER.
            String value = p.getConfValue() == null ? null : p.getConfValue().trim();
            s.put(p.getConfKey(), p.getConfValue());
            try {
                if (p.getConfType() == ConfigurationParameterType.INTEGER) {
                    i.put(p.getConfKey(), Integer.valueOf(value));
                } else if (p.getConfType() == ConfigurationParameterType.SHORT) {
                    sh.put(p.getConfKey(), Short.valueOf(value));
                } else if (p.getConfType() == ConfigurationParameterType.BOOLEAN) {
                    b.put(p.getConfKey(), Boolean.valueOf(value));
                }
            } catch (NumberFormatException e) {
                // A value that does not parse, including null for INTEGER or SHORT, is logged and
                // left out of the typed map. BOOLEAN never fails: it gives true only for "true" in
                // any letter case and false for anything else, null included.
                LOGGER.warn("Konfigurationsparameter {} hat keinen gültigen Wert: {}", p.getConfKey(), value);
            }
        }
        strings = s;
        integers = i;
        shorts = sh;
        booleans = b;
        LOGGER.info("{} Konfigurationsparameter geladen", s.size());
    }

    private synchronized void ensureLoaded() {
        // strings is null only before the first load; after any load it holds a map, even an empty
        // one, so an empty parameter table does not trigger repeated reloads.
        if (strings == null) {
            initConfigparams();
        }
    }

    @Override
    public Map<String, String> getSystemparameterMapString() {
        ensureLoaded();
        return strings;
    }

    @Override
    public Map<String, Integer> getSystemparameterMapInteger() {
        ensureLoaded();
        return integers;
    }

    @Override
    public Map<String, Short> getSystemparameterMapShort() {
        ensureLoaded();
        return shorts;
    }

    @Override
    public Map<String, Boolean> getSystemparameterMapBoolean() {
        ensureLoaded();
        return booleans;
    }
}
