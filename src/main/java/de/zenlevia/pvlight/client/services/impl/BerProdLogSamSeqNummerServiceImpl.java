/*
 * Spring service that returns, as DTOs, the rows of the BerProdLogSamSeqNummer auxiliary table
 * that belong to one Sameintrag. It loads all rows ordered by version, keeps those whose
 * Sameintrag id equals samId, and maps each match with Dozer, so the result keeps the order the
 * DAO returned.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.BerProdLogSamSeqNummerHilfTableDAO;
import de.lorberex.pvlight.dataaccess.model.register.BerProdLogSamSeqNummerHilfTable;
import de.lorberex.pvlight.share.dto.BerProdLogSamSeqNummerDto;
import de.zenlevia.pvlight.client.services.BerProdLogSamSeqNummerService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BerProdLogSamSeqNummerServiceImpl extends
		GenericDatatableService<BerProdLogSamSeqNummerDto, BerProdLogSamSeqNummerHilfTable>
		implements BerProdLogSamSeqNummerService {

	@Autowired
	private BerProdLogSamSeqNummerHilfTableDAO berProdLogSamSeqNummerHilfTableDAO;

	@Autowired
	private DozerBeanMapper dozerMapper;

	@Override
	protected GenericDao<BerProdLogSamSeqNummerHilfTable> getDao() {
		return null;
	}

	@Override
	public List<BerProdLogSamSeqNummerDto> getBerProdLogSamSeqNummerForSamEintrag(Long samId) {
		List<BerProdLogSamSeqNummerDto> result = new ArrayList<BerProdLogSamSeqNummerDto>();
		// The whole table is loaded and filtered in Java, so the work grows with the size of the
		// table rather than with the number of matches.
		List<BerProdLogSamSeqNummerHilfTable> hilfTable = berProdLogSamSeqNummerHilfTableDAO.findAllOrderByVersionBerprod();
		for (BerProdLogSamSeqNummerHilfTable hilfTableEntry : hilfTable) {
			// hier beim Vergleichen der IDs .equals statt == nutzen, da aus der
			// Datenbank geholte IDs sonst immer
			// unterschiedlich sein können.
			if (hilfTableEntry.getSameintrag().getId().equals(samId)) {
				// Dozer builds a new DTO for each match, so the returned list holds no entity
				// references.
				BerProdLogSamSeqNummerDto dto = dozerMapper.map(hilfTableEntry, BerProdLogSamSeqNummerDto.class);
				result.add(dto);
			}
		}
		// With no matching rows, or a null samId, the list is empty, because Long.equals(null) is
		// false.
		return result;
	}

}
