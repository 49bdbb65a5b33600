/*
 * Session-scoped bean that feeds the change-log table. init builds a lazy model over the
 * DataChangeLog repository with a criteria specification that adds no filter of its own, and
 * refresh rebuilds that model. The static status helper classifies a single log row by comparing
 * its before and after snapshots.
 */
package de.zenlevia.pvlight.client.managedbeans.protokoll;

import de.lorberex.jaws.client.datachange.DataChangeLog;
import de.lorberex.pvlight.dataaccess.dao.repository.DataChangeLogRepository;
import de.zenlevia.pvlight.client.icefaces.IcefaceSpringDataCriteriaSpezification;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;

import javax.annotation.PostConstruct;
import javax.transaction.Transactional;

import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class AenderungsProtokollBean {
	private static final Logger LOGGER = LoggerFactory.getLogger(AenderungsProtokollBean.class);

	@Autowired
	private DataChangeLogRepository dataChangeLogRepository;

	/**
	 * init replaces this model on every refresh, so the table gets a new model instance each time.
	 */
	private LazyDataModel<DataChangeLog> lazyModel;

	@PostConstruct
	protected void init() {
		lazyModel = new IcefacesSpringDataLazyModel<DataChangeLog>(dataChangeLogRepository,
				new IcefaceSpringDataCriteriaSpezification<DataChangeLog>());
	}

	public LazyDataModel<DataChangeLog> getLazyModel() {
		return lazyModel;
	}

	public void setLazyModel(LazyDataModel<DataChangeLog> lazyModel) {
		this.lazyModel = lazyModel;
	}

	@Transactional
	public void refresh() {
		init();
	}

	/**
	 * Ermittelt den Status eines Protokolleintrags aus den Daten vor und nach
	 * der Änderung.
	 */
	public static String status(DataChangeLog row) {
		if (row == null) {
			return ChgStatus.UNKNOWN.toString();
		}
		String pre = row.getPrechangedata();
		String post = row.getPostchangedata();
		// The checks run in order, so a row with both snapshots empty reports new, not deleted;
		// results are the lowercase enum names produced by ChgStatus.toString, for example "new".
		if (null == pre || pre.isEmpty()) {
			return ChgStatus.NEW.toString();
		}
		if (null == post || post.isEmpty()) {
			return ChgStatus.DELETED.toString();
		}
		// Compares the whole snapshot strings, so pre "a=1" with post "a=2" gives "changed", and
		// identical strings give "unchanged".
		if (pre.equals(post)) {
			return ChgStatus.UNCHANGED.toString();
		}
		return ChgStatus.CHANGED.toString();
	}
}
