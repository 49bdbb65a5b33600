/*
 * Creates and updates Mkpv register entries from MkpvDto objects, plugging MkpvDao and a
 * newest-first default ordering into the generic datatable service that handles the remaining
 * table operations.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.dao.OrderByCriteria;
import de.lorberex.jaws.dao.OrderByTypes;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.MkpvDao;
import de.lorberex.pvlight.dataaccess.model.register.Mkpv;
import de.lorberex.pvlight.dataaccess.model.register.MkpvId;
import de.lorberex.pvlight.share.dto.MkpvDto;
import de.zenlevia.pvlight.client.services.MkpvService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MkpvServiceImpl
	extends GenericDatatableService<MkpvDto, Mkpv>
	implements MkpvService
{
	@Autowired
	private MkpvDao mkpvDao;

	@Override
	protected GenericDao<Mkpv> getDao()
	{
		return mkpvDao;
	}

	@Override
	protected OrderByCriteria[] getDefaultOrdering()
	{
		// Default sort is id descending, the single criterion returned here.
		return new OrderByCriteria[] {new OrderByCriteria("id", OrderByTypes.desc)};
	}

	@Override
	public void createEntity(MkpvDto dto)
	{
		Mkpv entity = new Mkpv();
		// The key is composite: Schluesselnummer and Schluesselversion together identify the
		// entry, while the Produktnummer from the DTO is added to the entity rather than being
		// part of the key.
		MkpvId key = new MkpvId();
		key.setSchluesselnummer(dto.getSchluesselnummer());
		key.setSchluesselversion(dto.getSchluesselversion());
		entity.setId(key);
		entity.addProduktnummer(dto.getProduktnummer());
		mkpvDao.persist(entity);
	}

	@Override
	public void updateEntity(MkpvDto dto)
	{
		// Builds the key the same way as createEntity, but starts from the inherited
		// createNewEntity(dto) and saves with merge, so a row with this key is updated instead of
		// inserted.
		Mkpv entity = createNewEntity(dto);
		MkpvId key = new MkpvId();
		key.setSchluesselnummer(dto.getSchluesselnummer());
		key.setSchluesselversion(dto.getSchluesselversion());
		entity.setId(key);
		entity.addProduktnummer(dto.getProduktnummer());
		getDao().merge(entity);
	}
}
