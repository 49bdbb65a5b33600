/*
 * Provides SAM cluster records to datatables through the generic base class, with samID ascending
 * as the default ordering, and builds new entities from DTOs with Dozer.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.dao.OrderByCriteria;
import de.lorberex.jaws.dao.OrderByTypes;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.SamDao;
import de.lorberex.pvlight.dataaccess.model.samcluster.Sam;
import de.lorberex.pvlight.share.dto.SamDto;
import de.zenlevia.pvlight.client.services.SamService;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SamServiceImpl extends GenericDatatableService<SamDto, Sam> implements SamService {

	@Autowired
	private SamDao samDao;

	@Autowired
	private DozerBeanMapper dozerMapper;

	@Override
	protected GenericDao<Sam> getDao() {
		return samDao;
	}

	@Override
	protected OrderByCriteria[] getDefaultOrdering() {
		return new OrderByCriteria[] { new OrderByCriteria("samID", OrderByTypes.asc) };
	}

	@Override
	public void updateEntity(Sam sam) {
		// The entity goes straight to the DAO's merge, with no DTO conversion.
		this.getDao().merge(sam);
	}

	@Override
	protected Sam createNewEntity(SamDto dto) {
		try {
			// The id is set to null first, and then Dozer copies the DTO fields onto the fresh
			// entity.
			Sam entity = new Sam();
			entity.setSamID(null);
			dozerMapper.map(dto, entity);
			return entity;
		} catch (Exception e) {
			// Any mapping failure is raised as an IllegalArgumentException that keeps the original
			// exception as its cause.
			throw new IllegalArgumentException("Der SAM kann nicht aus dem DTO übernommen werden.", e);
		}
	}
}
