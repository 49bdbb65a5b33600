/*
 * Gives read access to MonitoringView rows for a paged table, and to the stored request and
 * response payloads of a Monitoring record. Paging and single lookups go to MonitoringViewDao. The
 * XML and JSON payloads and the cache reset go to MonitoringDao.
 */
package de.zenlevia.pvlight.client.services.impl;

import de.lorberex.jaws.dao.GenericDao;
import de.lorberex.jaws.dao.OrderByCriteria;
import de.lorberex.jaws.service.impl.GenericDatatableService;
import de.lorberex.pvlight.dataaccess.dao.MonitoringDao;
import de.lorberex.pvlight.dataaccess.dao.MonitoringViewDao;
import de.lorberex.pvlight.dataaccess.model.MonitoringView;
import de.zenlevia.pvlight.client.services.MonitoringViewService;

import java.util.Collection;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MonitoringViewServiceImpl
	extends GenericDatatableService<MonitoringView, MonitoringView>
	implements MonitoringViewService
{
	private final Logger log = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private MonitoringViewDao monitoringViewDAO;

	@Autowired
	private MonitoringDao monitoringDAO;

	@Autowired
	private DozerBeanMapper dozerMapper;

	@Override
	public Collection<MonitoringView> getAllEntities(
			int startIndex, int endIndex, OrderByCriteria[] orderByCriteria,
			Map<String, String> filters)
	{
		// An empty ordering array is replaced by the default ordering, which lets the debug line
		// below read its first entry.
		if (orderByCriteria.length == 0)
		{
			orderByCriteria = getDefaultOrdering();
		}
		Collection<MonitoringView> dtos = getDao().findAll(startIndex, endIndex, orderByCriteria, filters);
		log.debug("dtos:" + dtos.size() + ", params:" + startIndex + "," + endIndex + "," +
				orderByCriteria[0].getOrdering().name() + "," + filters);
		return dtos;
	}

	@Override
	protected GenericDao<MonitoringView> getDao()
	{
		return monitoringViewDAO;
	}

	@Override
	public MonitoringView getDtoById(Long monitoringId)
	{
		// Dozer maps the entity onto a new MonitoringView, so the caller gets a copy rather than
		// the DAO's instance. An unknown id yields an empty view instead of null.
		MonitoringView entity = monitoringViewDAO.findById(monitoringId);
		if (entity != null)
		{
			return  dozerMapper.map(entity, MonitoringView.class);
		}
		else
		{
			return new MonitoringView();
		}
	}

	@Override
	public String getXml(Long id)
	{
		return monitoringDAO.findXml(id);
	}

	@Override
	public String getResponseXml(Long id)
	{
		return monitoringDAO.findResponseXml(id);
	}

	@Override
	public void clearCache() {
		// Calls clear() on what monitoringDAO.getEm() returns; no state of this service itself
		// changes.
		monitoringDAO.getEm().clear();
	}

	@Override
	public byte[] getRequestJson(Long id)
	{
		// The JSON payloads come back as raw bytes, while the XML ones are returned as strings.
		return monitoringDAO.findRequestJson(id);
	}

	@Override
	public byte[] getResponseJson(Long id)
	{
		return monitoringDAO.findResponseJson(id);
	}
}
