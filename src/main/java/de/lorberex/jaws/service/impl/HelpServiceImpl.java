/*
 * Builds help page URLs from a base URL read from the configuration key "hilfe_basis_url". The
 * base is cached after the first read until reInitialize reloads it.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.help.IHelpKey;
import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.jaws.service.HelpService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Die Hilfeseite zu einem Schlüssel ist &lt;hilfe_basis_url&gt;&lt;SCHLUESSEL&gt;.html.
 */
@Service
public class HelpServiceImpl implements HelpService {

    @Autowired
    private ConfigurationService configurationService;

    private String basis;

    @Override
    public synchronized String getUrl() {
        // Loads the base lazily on first use. Both methods are synchronized on the instance, so
        // reads and reloads of basis do not interleave. If the configuration yields null, it is
        // read again on every call.
        if (basis == null) {
            reInitialize();
        }
        return basis;
    }

    @Override
    public String getUrl(IHelpKey key) {
        // Appends without a separator, e.g. base "hilfe/" and a key whose name() is START give
        // "hilfe/START.html".
        return getUrl() + key.name() + ".html";
    }

    @Override
    public synchronized void reInitialize() {
        basis = configurationService.getAsString("hilfe_basis_url");
    }
}
