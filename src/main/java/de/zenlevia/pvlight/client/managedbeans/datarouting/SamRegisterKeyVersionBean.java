/*
 * Session-scoped bean for the lock history of one SAM entry. load stores the id, fetches the entry
 * through the DAO and its sequence-number log DTOs through the service, and returns the view name
 * for navigation. refreshTable repeats load with the stored id, so load or setId must run first.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import de.lorberex.pvlight.dataaccess.dao.SAMEintragDao;
import de.lorberex.pvlight.dataaccess.model.register.SAMEintrag;
import de.lorberex.pvlight.share.dto.BerProdLogSamSeqNummerDto;
import de.zenlevia.pvlight.client.services.BerProdLogSamSeqNummerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Beanklasse für die Sperrhistorie einer SAM
 */
@Component
@Scope("session")
public class SamRegisterKeyVersionBean
{

	// ********** Konstanten **********

	private static final String VIEW_NAME = "samRegisterKeyVersion";

	// ********** Services **********

	@Autowired
	private BerProdLogSamSeqNummerService service;

	// ********** Daos **********

	@Autowired
	private SAMEintragDao samEintragDao;

	// ********** Attribute **********

	private Long id;

	/**
	 * Both are replaced together on every load call.
	 */
	private SAMEintrag samEintrag;
	private List<BerProdLogSamSeqNummerDto> berProdLogSamSeqNummerDto;

	// ********** Konstruktoren **********

	/**
	 * Erzeuge eine neue Instanz von SamRegisterKeyVersionBean.
	 */
	public SamRegisterKeyVersionBean()
	{
	}

	// ********** Methoden **********

	@Transactional
	public String load(Long id)
	{
		this.id = id;
		this.samEintrag = samEintragDao.findById(id);
		this.berProdLogSamSeqNummerDto = service.getBerProdLogSamSeqNummerForSamEintrag(id);
		return VIEW_NAME;
	}

	@Transactional
	public String refreshTable()
	{
		// Reloads both the entry and its log list, then returns the same view name as load.
		return load(this.id);
	}

	// ********** Getter und Setter **********

	public SAMEintrag getSamEintrag()
	{
		return samEintrag;
	}

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public List<BerProdLogSamSeqNummerDto> getBerProdLogSamSeqNummerDto()
	{
		return berProdLogSamSeqNummerDto;
	}

}
