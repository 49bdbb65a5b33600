package de.zenlevia.pvlight.client.managedbeans.datarouting;

import de.lorberex.pvlight.share.dto.MkpvDto;
import de.lorberex.pvlight.share.dto.ProduktdatenDto;
import de.zenlevia.pvlight.client.managedbeans.utility.GenericDatatableBean;
import de.zenlevia.pvlight.client.services.MkpvService;
import de.zenlevia.pvlight.client.services.ProduktdatenService;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class MkpvBean extends GenericDatatableBean<MkpvDto> {
	@Autowired
	private MkpvService mkpvService;
	
	@Autowired
	private ProduktdatenService produktdatenService;
	
	@Override
	protected void initializeBean() {
		// Gives the generic datatable base its service and a blank DTO for the create form.
		super.setService(mkpvService);
		super.setEntityToCreate(new MkpvDto());
	}
	
	/**
	 * Erzeugt Liste mit allen Produkten
	 *
	 * @return Map<Produktname, Produktnummer>
	 */
	public Map<String, Long> getProdukte() {
		// LinkedHashMap keeps "- Alle -" with value 0 as the first option. Products are keyed by
		// toString, so of two products with the same text only the later number remains.
		final Map<String, Long> produkte = new LinkedHashMap<String, Long>();
		
		produkte.put("- Alle -", 0l);
		
		for (ProduktdatenDto produkt : this.produktdatenService
				.getAllEntities()) {
			produkte.put(produkt.toString(), produkt.getProduktId().getProduktNummer());
		}
		
		return produkte;
	}
}
