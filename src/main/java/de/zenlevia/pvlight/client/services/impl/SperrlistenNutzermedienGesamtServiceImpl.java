/*
 * Serves the combined user-media blocklist in two ways. Datatable operations come from the generic
 * base class with the DAO from getDao, while getGesamtsperrliste reads every entry through a
 * repository and returns it as a list of entities rather than DTOs.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.SperrlistenNutzermedienDao;
import de.lorberex.pvlight.dataaccess.dao.SperrlistenNutzermedienGesamtDao;
import de.lorberex.pvlight.dataaccess.dao.repository.ISperrlistenNMGesamtRepository;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.SperrlisteNMGesamt;
import de.lorberex.pvlight.share.dto.SperrlistenNutzermedienGesamtDto;
import de.zenlevia.pvlight.client.services.SperrlistenNutzermedienGesamtService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SperrlistenNutzermedienGesamtServiceImpl extends
		GenericDatatableService<SperrlistenNutzermedienGesamtDto, SperrlisteNMGesamt>
		implements SperrlistenNutzermedienGesamtService {

	@Autowired
	private SperrlistenNutzermedienGesamtDao sperrlistenNutzermedienGesamtDao;

	@Autowired
	private ISperrlistenNMGesamtRepository sperrlistenNMGesamtRepository;

	@Autowired
	private SperrlistenNutzermedienDao nmDao;

	@Override
	protected GenericDao<SperrlisteNMGesamt> getDao() {
		return sperrlistenNutzermedienGesamtDao;
	}

	@Override
	public List<SperrlisteNMGesamt> getGesamtsperrliste() {
		// findAll returns an Iterable, so its elements are copied into a new ArrayList. The caller
		// gets a list it can change without affecting the repository, and an empty result gives an
		// empty list.
		List<SperrlisteNMGesamt> ret = new ArrayList<>();

		for (SperrlisteNMGesamt sperrlisteNMGesamt : this.sperrlistenNMGesamtRepository.findAll()) {
			ret.add(sperrlisteNMGesamt);
		}

		return ret;
	}
}
