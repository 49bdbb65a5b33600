package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.jaws.model.konfiguration.ConfigurationParameter;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Konfigurationsparameter (Lazy-Tabellen der Systemparameter und Jobs).
 */
public interface IConfigurationParameterRepo
        extends JpaRepository<ConfigurationParameter, Long>, JpaSpecificationExecutor<ConfigurationParameter> {
}
