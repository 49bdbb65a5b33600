/*
 * Session-scoped bean that loads the complete block list of user media and keeps it for the view
 * to display.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteNMGesamt;
import de.zenlevia.pvlight.client.services.SperrlistenNutzermedienGesamtService;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class SperrlistenGesamtsperrlisteBean  {

	/** Viewname */
	private static final String VIEW_NAME = "sperrlistenGesamtsperrliste";

	@Autowired
	private SperrlistenNutzermedienGesamtService sperrlistenNutzermedienGesamtService;

	private List<SperrlisteNMGesamt> sperrlisteNmGesamt;

	@Transactional
	public String load() {
		sperrlisteNmGesamt = sperrlistenNutzermedienGesamtService.getGesamtsperrliste();
		return VIEW_NAME;
	}

	public List<SperrlisteNMGesamt> getSperrlisteNmGesamt() {
		return sperrlisteNmGesamt;
	}

	public void setSperrlisteNmGesamt(List<SperrlisteNMGesamt> sperrlisteNmGesamt) {
		this.sperrlisteNmGesamt = sperrlisteNmGesamt;
	}
}
