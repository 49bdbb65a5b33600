/*
 * Loads the shared configuration parameter cache once at startup. Spring calls initializeCache
 * after injecting cc, so the cache is filled before this bean is handed out.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.service.ConfigparamCache;
import de.zenlevia.pvlight.client.services.UIParamCache;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UIParamCacheImpl implements UIParamCache{
	
	@Autowired
    private ConfigparamCache cc;
	
	@Override 
	@PostConstruct
	public void initializeCache() {
		cc.initConfigparams();
	}
	
}
