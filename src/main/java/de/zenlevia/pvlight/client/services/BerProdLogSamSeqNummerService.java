/*
 * A datatable service for BerProdLogSamSeqNummer DTOs, plus a lookup of the DTOs that belong to
 * one SamEintrag id.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.service.DatatableService;
import de.lorberex.pvlight.share.dto.BerProdLogSamSeqNummerDto;

import java.util.List;

public interface BerProdLogSamSeqNummerService extends DatatableService<BerProdLogSamSeqNummerDto> {
	List<BerProdLogSamSeqNummerDto> getBerProdLogSamSeqNummerForSamEintrag(Long samEintragId);
}
