/*
 * Exposes SysLog entities through the generic datatable service by handing it SysLogDao. All
 * listing and paging behaviour is inherited from GenericDatatableService.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.SysLogDao;
import de.lorberex.pvlight.dataaccess.model.SysLog;
import de.lorberex.pvlight.share.dto.SysLogDto;
import de.zenlevia.pvlight.client.services.SysLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysLogServiceImpl extends GenericDatatableService<SysLogDto, SysLog> implements SysLogService {

	@Autowired
	private SysLogDao sysLogDao;

	@Override
	protected GenericDao<SysLog> getDao() {
		return sysLogDao;
	}

}
