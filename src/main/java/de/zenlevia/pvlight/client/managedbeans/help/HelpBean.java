/*
 * Looks up the help page URL for a PVHelpKey through HelpService. Any exception is logged with its
 * stack trace and answered with "#", so a link bound to the result still gets a target.
 */
package de.zenlevia.pvlight.client.managedbeans.help;

import de.lorberex.jaws.service.HelpService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("helpBean")
@Scope("session")
public class HelpBean {

	private Logger log = LoggerFactory.getLogger(HelpBean.class);
	
	@Autowired
	private HelpService helpService;
	
	public String getHelpPage(PVHelpKey helpKey) {
		try {
			this.log.debug("try to get help page for the key '{}'", helpKey);
			return this.helpService.getUrl(helpKey);
		}
		catch(Exception e) {
			log.error(e.getMessage(), e);
			return "#";
		}
		
	}
}
