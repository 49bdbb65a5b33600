package de.lorberex.jaws.dao;

import de.lorberex.jaws.model.konfiguration.ConfigurationParameter;

import org.springframework.stereotype.Repository;

/**
 * DAO der Konfigurationsparameter.
 */
@Repository
public class ConfParamDao extends GenericDao2<ConfigurationParameter> {
}
