/*
 * Binds the job-protocol DAO to the generic datatable service, typed with JobProtokollDto and
 * JobProtokollRegister, so the base class's datatable logic works on job-protocol records.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.dao.JobProtokollDao;
import de.lorberex.jaws.model.logging.JobProtokollRegister;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.share.dto.JobProtokollDto;
import de.zenlevia.pvlight.client.services.JobProtokollDatatableService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JobProtokollDatatableServiceImpl extends GenericDatatableService<JobProtokollDto, JobProtokollRegister> implements JobProtokollDatatableService {
	@Autowired
	private JobProtokollDao jobProtokollDao;

	@Override
	protected GenericDao<JobProtokollRegister> getDao() {
		// The only override; the base class reaches the stored rows through this DAO.
		return jobProtokollDao;
	}
	
	
	
}
