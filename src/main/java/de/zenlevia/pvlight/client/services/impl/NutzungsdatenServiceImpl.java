/*
 * Lists the Nutzungsdaten rows of one header as DTOs, with the generic datatable service, backed
 * by NutzungsregisterDao, handling the rest.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.NutzungsregisterDao;
import de.lorberex.pvlight.dataaccess.model.register.Nutzungsdaten;
import de.lorberex.pvlight.share.dto.NutzungsdatenDto;
import de.zenlevia.pvlight.client.services.NutzungsdatenService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NutzungsdatenServiceImpl
	extends GenericDatatableService<NutzungsdatenDto, Nutzungsdaten>
	implements NutzungsdatenService
{
	@Autowired
	private NutzungsregisterDao nutzungsregisterDao;

	@Autowired
	private DozerBeanMapper dozerMapper;

	@Override
	protected GenericDao<Nutzungsdaten> getDao()
	{
		return nutzungsregisterDao;
	}

	/**
	 * Maps each row found for kopfId to a NutzungsdatenDto, in the order the DAO returns them. A
	 * kopfId with no rows gives an empty list, never null.
	 */
	@Override
	public List<NutzungsdatenDto> getNutzungsdatenForKopf(Long kopfId)
	{
		List<NutzungsdatenDto> result = new ArrayList<>();
		List<Nutzungsdaten> nutzungsdaten = nutzungsregisterDao.findNutzungsdatenByKopfId(kopfId);

		for (Nutzungsdaten nutzungsdatum : nutzungsdaten)
		{
			// Each DTO is a new object created by Dozer, so changing it does not touch the entity.
			NutzungsdatenDto dto = dozerMapper.map(nutzungsdatum, NutzungsdatenDto.class);
			result.add(dto);			
		}

		return result;
	}
}
