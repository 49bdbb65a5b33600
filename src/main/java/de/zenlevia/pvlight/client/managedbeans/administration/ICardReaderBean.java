/*
 * Contract for a card-reader administration bean. It combines a lazily loaded table of CardReader
 * entities, an edit dialog whose deactivation time, user and comment are bound through the
 * accessors, the validity flag and input component for a date field, a time zone, and
 * success-message handling. refreshDtos is marked as transactional for implementations reached
 * through a Spring proxy.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.pvlight.dataaccess.model.samcluster.CardReader;

import java.util.Calendar;
import java.util.TimeZone;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.model.table.LazyDataModel;
import org.springframework.transaction.annotation.Transactional;

public interface ICardReaderBean {

	public abstract void deleteCardreaderError(ActionEvent event);

	public abstract String hideSuccessMessage();

	public abstract String getSuccessMessage();

	public abstract boolean updateEntityDialog(ActionEvent event);

	@Transactional
	public abstract void refreshDtos(ActionEvent event);

	public abstract LazyDataModel<CardReader> getLazyModel();

	public abstract void setLazyModel(LazyDataModel<CardReader> lazyModel);

	public abstract boolean isDateCrInvalid();

	public abstract void setDateCrInvalid(boolean dateCrInvalid);

	public abstract UIInput getDateTextCr();

	public abstract void setDateTextCr(UIInput dateTextCr);

	public abstract Calendar getDeactivTime();

	public abstract void setDeactivTime(Calendar deactivTime);

	public abstract String getDeactivUser();

	public abstract void setDeactivUser(String deactivUser);

	public abstract String getDeactivComment();

	public abstract void setDeactivComment(String deactivComment);

	public abstract TimeZone getTimeZone();

	public abstract void setTimeZone(TimeZone timeZone);

	/**
	 * A long count of entities, presumably backing the lazy table's size.
	 */
	public abstract long getEntityCount();

}
