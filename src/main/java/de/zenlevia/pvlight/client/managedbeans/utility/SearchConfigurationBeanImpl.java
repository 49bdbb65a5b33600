/*
 * Returns the JavaScript event that triggers table filtering. The value is read from the cached
 * system parameter ui_table_filter_event on every call. Missing, blank or unknown values fall back
 * to "enter", and unknown ones also log a warning.
 */
package de.zenlevia.pvlight.client.managedbeans.utility;

import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.jaws.service.ConfigparamCache;

import java.io.Serializable;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("request")
@Component("searchConfigurationBean")
public class SearchConfigurationBeanImpl implements Serializable, SearchConfigurationBean {

   private final static String DEFAULT_FILTER_EVENT = "enter";

   private Logger logger = LoggerFactory.getLogger(getClass());

   @Autowired
   private ConfigparamCache configparamCache;

   @Override
   public String getFilterEvent() {
      Map<String, String> systemparameterMapString = configparamCache.getSystemparameterMapString();
      String parameterName = ConfigParameterPVLight.ui_table_filter_event.name();
      // This check comes before the switch, so an absent or whitespace-only entry returns the
      // default without a warning.
      if (!systemparameterMapString.containsKey(parameterName) || systemparameterMapString.get(parameterName).trim().isEmpty()) {
         return DEFAULT_FILTER_EVENT;
      }

      // The value is trimmed and lowercased before matching, so " KeyUp " yields "keyup".
      String value = systemparameterMapString.get(parameterName).trim().toLowerCase();
      switch (value) {
         case "enter":
         case "blur":
         case "keyup":
         case "change":
            return value;
         // Any other value, such as "click", is logged together with the default and replaced by
         // it.
         default:
            logger.warn("Wert für Konfigurationsparameter: " + parameterName + " ungültig. Default verwendet. (konfiguriert: "
                    + value +" verwendet: " + DEFAULT_FILTER_EVENT +")");
            return DEFAULT_FILTER_EVENT;
      }

   }
}
