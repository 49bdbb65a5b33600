/*
 * Reads configuration parameters through ConfParamDao, and every typed getter goes through
 * getConfParam by key.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.dao.ConfParamDao;
import de.lorberex.jaws.model.konfiguration.ConfigurationParameter;
import de.lorberex.jaws.service.ConfigurationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigurationServiceImpl implements ConfigurationService {

    @Autowired
    private ConfParamDao confParamDao;

    @Override
    public ConfigurationParameter getConfParam(String key) {
        // getSingleResult throws NoResultException for an unknown key and NonUniqueResultException
        // when several rows share the key.
        return confParamDao.getEm()
                .createQuery("select c from ConfigurationParameter c where c.confKey = :key", ConfigurationParameter.class)
                .setParameter("key", key).getSingleResult();
    }

    @Override
    public String getAsString(String key) {
        return getConfParam(key).getConfValue();
    }

    @Override
    public int getAsInt(String key) {
        // The value is trimmed before parsing, so " 25 " gives 25, while non-numeric text throws
        // NumberFormatException; getAsShort behaves the same way.
        return Integer.parseInt(getAsString(key).trim());
    }

    @Override
    public short getAsShort(String key) {
        return Short.parseShort(getAsString(key).trim());
    }

    @Override
    public List<ConfigurationParameter> getAllConfigParameter() {
        return confParamDao.findAll();
    }
}
