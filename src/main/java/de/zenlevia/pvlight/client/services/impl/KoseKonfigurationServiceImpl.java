/*
 * Reads KOSE configurations by organisation, role or product number and returns them as DTOs
 * mapped by Dozer, one DTO per entity. It can also create a configuration from a DTO. A DAO result
 * with no rows gives an empty list. Only findByOrganisation and createKoseKonfiguration are marked
 * @Transactional.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.pvlight.dataaccess.dao.KoseKonfigurationDao;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.KoseKonfiguration;
import de.lorberex.pvlight.share.dto.KoseKonfigurationDto;
import de.zenlevia.pvlight.client.services.KoseKonfigurationService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class KoseKonfigurationServiceImpl implements KoseKonfigurationService {
	@Autowired
	private KoseKonfigurationDao koseKonfigurationDao;
	@Autowired
	private DozerBeanMapper dozerMapper;

	
	@Override
	@Transactional
	public List<KoseKonfigurationDto> findByOrganisation(Integer orgId) {
		List<KoseKonfigurationDto> dtos = new ArrayList<>();
		for (KoseKonfiguration e : koseKonfigurationDao.findByOrganisation(orgId)) {
			// Dozer builds a new DTO for each entity and copies the matching properties into it.
			dtos.add(dozerMapper.map(e, KoseKonfigurationDto.class));
		}
		return dtos;
	}
	
	@Override
	@Transactional
	public void createKoseKonfiguration(KoseKonfigurationDto dto) {
		KoseKonfiguration entity = new KoseKonfiguration();
		// Dozer copies the DTO's properties onto a new entity, which persist then stores as a new
		// row.
		dozerMapper.map(dto, entity);
		koseKonfigurationDao.persist(entity);
	}

	@Override
	public List<KoseKonfigurationDto> findByRolle(Integer rolle) {
		List<KoseKonfigurationDto> dtos = new ArrayList<>();
		// This method is not @Transactional, so it maps within whatever transaction the caller
		// has, if any.
		for (KoseKonfiguration e : koseKonfigurationDao.findByRolle(rolle)) {
			dtos.add(dozerMapper.map(e, KoseKonfigurationDto.class));
		}
		return dtos;
	}

	@Override
	public List<KoseKonfigurationDto> findByProduktnummer(Long produktNummer) {
		List<KoseKonfigurationDto> dtos = new ArrayList<>();
		// Like findByRolle, this method maps without a transaction of its own.
		for (KoseKonfiguration e : koseKonfigurationDao.findByProduktnummer(produktNummer)) {
			dtos.add(dozerMapper.map(e, KoseKonfigurationDto.class));
		}
		return dtos;
	}
	
	
	
}
