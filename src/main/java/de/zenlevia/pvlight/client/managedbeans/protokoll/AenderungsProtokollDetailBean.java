/*
 * Builds a before/after view, attribute by attribute, of one change-log entry for the details
 * page. load fetches the entry by id and parses its pre- and post-change snapshots, written as
 * name=value|name=value, into NamedValueTupel objects merged by attribute name. It marks each
 * tuple changed or unchanged and returns the view name for navigation. refresh repeats load for
 * the entry already shown, so load must have run first.
 */
package de.zenlevia.pvlight.client.managedbeans.protokoll;

import de.lorberex.jaws.client.datachange.DataChangeLog;
import de.lorberex.pvlight.dataaccess.dao.repository.DataChangeLogRepository;

import java.util.ArrayList;
import java.util.HashMap;

import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class AenderungsProtokollDetailBean {
	private static final Logger LOGGER = LoggerFactory.getLogger(AenderungsProtokollDetailBean.class);
	private static final String VIEW_NAME = "aenderungsProtokollDetails";

	@Autowired
	private DataChangeLogRepository dataChangeLogRepository;

	private DataChangeLog dataChangeLog;
	/**
	 * Rebuilt from a HashMap's values on every load, so the row order follows hashing, not the
	 * order in which attributes appear in the snapshot.
	 */
	private ArrayList<NamedValueTupel> dataChangeLogTupels;
	/**
	 * Helper Klasse für eine anschaulichere Darstellung eines Attributes einer
	 * Klasse.
	 * 
	 */
	public static class NamedValueTupel {
		public NamedValueTupel(String attributeName, String preChangeValue) {
			super();
			this.attributeName = attributeName;
			this.preChangeValue = preChangeValue;
		}

		private String attributeName;
		private String preChangeValue;
		private String postChangeValue;
		/**
		 * Default status; load overwrites it for every tuple it creates.
		 */
		private String changed = ChgStatus.UNCHANGED.toString();

		/**
		 * @return the attributeName
		 */
		public String getAttributeName() {
			return attributeName;
		}

		/**
		 * @param attributeName
		 *            the attributeName to set
		 */
		public void setAttributeName(String attributeName) {
			this.attributeName = attributeName;
		}

		/**
		 * @return the preChangeValue
		 */
		public String getPreChangeValue() {
			return preChangeValue;
		}

		/**
		 * @param preChangeValue
		 *            the preChangeValue to set
		 */
		public void setPreChangeValue(String preChangeValue) {
			this.preChangeValue = preChangeValue;
		}

		/**
		 * @return the postChangeValue
		 */
		public String getPostChangeValue() {
			return postChangeValue;
		}

		/**
		 * @param postChangeValue
		 *            the postChangeValue to set
		 */
		public void setPostChangeValue(String postChangeValue) {
			this.postChangeValue = postChangeValue;
		}

		/**
		 * @return the changed
		 */
		public String getChanged() {
			return changed;
		}

		/**
		 * @param changed
		 *            the changed to set
		 */
		public void setChanged(String changed) {
			this.changed = changed;
		}

	}

	@Transactional
	public String load(Long dataChangeLogId) {
		// The entry is kept so that refresh can reload it by its id.
		dataChangeLog = dataChangeLogRepository.findOne(dataChangeLogId);
		dataChangeLogTupels = new ArrayList<NamedValueTupel>();
		// Keyed by attribute name so the post-change pass can find and complete the tuple created
		// from the pre-change data.
		HashMap<String, NamedValueTupel> buffer = new HashMap<String, NamedValueTupel>();

		if (dataChangeLog.getPrechangedata() != null && !dataChangeLog.getPrechangedata().isEmpty()) { // Changed
																										// or
																										// Deleted
																										// Entry
			final String[] preChangeData = dataChangeLog.getPrechangedata().split("\\|");
			for (final String preChangeDataEntry : preChangeData) {
				// The pipe is escaped because split takes a regex. Each piece is split on its
				// first "=" only, so a value may itself contain "=": "note=a=b" yields name "note"
				// and value "a=b".
				final String[] namedValue = preChangeDataEntry.split("=", 2);
				final String attributeName = namedValue[0];
				final String value = namedValue[1];
				final NamedValueTupel namedValueTupel = new NamedValueTupel(attributeName, value);
				// Attributes found only in the pre-change data keep this changed mark; that is how
				// removed attributes, and every attribute of a deleted entry, appear.
				namedValueTupel.setChanged(ChgStatus.CHANGED.toString());
				buffer.put(attributeName, namedValueTupel);
			}
		}

		if (dataChangeLog.getPostchangedata() != null && !dataChangeLog.getPostchangedata().isEmpty()) { // Changed
																										// or
																										// New
																										// Entry.
			final String[] postChangeData = dataChangeLog.getPostchangedata().split("\\|");
			for (final String postChangeDataEntry : postChangeData) {
				final String[] namedValue = postChangeDataEntry.split("=", 2);
				final String attributeName = namedValue[0];
				final String value = namedValue[1];
				// An attribute present both before and after reuses one tuple; an attribute that
				// appears only afterwards gets a tuple with no pre-change value.
				NamedValueTupel namedValueTupel = buffer.get(attributeName);
				if (namedValueTupel == null) {
					namedValueTupel = new NamedValueTupel(attributeName, null);
					buffer.put(attributeName, namedValueTupel);
				}
				namedValueTupel.setPostChangeValue(value);
				// The status is reset first and then set to changed when the pre-change value is
				// missing or differs. Pre "3" with post "3" stays unchanged; pre "3" with post
				// "4", or post "4" with no pre value, becomes changed.
				namedValueTupel.setChanged(ChgStatus.UNCHANGED.toString());
				if (namedValueTupel.getPreChangeValue() != null) {
					if (namedValueTupel.getPostChangeValue() == null) {
						namedValueTupel.setChanged(ChgStatus.CHANGED.toString());
					} else if (!namedValueTupel.getPreChangeValue().equals(namedValueTupel.getPostChangeValue())) {
						namedValueTupel.setChanged(ChgStatus.CHANGED.toString());
					}
				} else {
					namedValueTupel.setChanged(ChgStatus.CHANGED.toString());
				}
			}
		}

		// Tuples from both passes are collected here, including those that have only a pre-change
		// or only a post-change value.
		dataChangeLogTupels.addAll(buffer.values());

		return VIEW_NAME;
	}

	/**
	 * @return the dataChangeLogTupels
	 */
	public ArrayList<NamedValueTupel> getDataChangeLogTupels() {
		return dataChangeLogTupels;
	}

	/**
	 * @param dataChangeLogTupels
	 *            the dataChangeLogTupels to set
	 */
	public void setDataChangeLogTupels(ArrayList<NamedValueTupel> dataChangeLogTupels) {
		this.dataChangeLogTupels = dataChangeLogTupels;
	}

	@Transactional
	public void refresh() {
		load(dataChangeLog.getId());
	}



}
