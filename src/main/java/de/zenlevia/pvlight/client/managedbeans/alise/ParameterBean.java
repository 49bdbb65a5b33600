package de.zenlevia.pvlight.client.managedbeans.alise;

import org.springframework.stereotype.Controller;

/**
 * Are important parameter for use by jsp-es.
 */
@Controller
public class ParameterBean {

	/**
	 * @return the name of the TerminalgruppeProduktzuordnung id parameter
	 */
	public String getTgpzParamName() {
		// Name of the request parameter that carries a TerminalgruppeProduktzuordnung id.
		return "terminalgruppeProduktzuordnungIdParam";
	}

}
