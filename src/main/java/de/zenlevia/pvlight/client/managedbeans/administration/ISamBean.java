/*
 * Contract for a SAM administration bean that mirrors the card-reader one. It combines a lazily
 * loaded table of Sam entities, an edit dialog with bound deactivation time, user and comment, and
 * a listener for date-text changes together with a validity flag and a bound input for that date.
 * Both updateEntityDialog and refreshDtos are marked transactional.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.pvlight.dataaccess.model.samcluster.Sam;

import java.util.Calendar;
import java.util.TimeZone;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.event.DateTextChangeEvent;
import org.icefaces.ace.model.table.LazyDataModel;
import org.springframework.transaction.annotation.Transactional;

public interface ISamBean {

	public abstract LazyDataModel<Sam> getLazyModel();

	public abstract void setLazyModel(LazyDataModel<Sam> lazyModel);

	@Transactional
	public abstract boolean updateEntityDialog(ActionEvent event);

	@Transactional
	public abstract void refreshDtos(ActionEvent event);

	public abstract void dateTextSamChangeListener(DateTextChangeEvent event);

	public abstract Calendar getDeactivTime();

	public abstract void setDeactivTime(Calendar deactivTime);

	public abstract String getDeactivUser();

	public abstract void setDeactivUser(String deactivUser);

	public abstract String getDeactivComment();

	public abstract void setDeactivComment(String deactivComment);

	public abstract boolean isDateSamInvalid();

	public abstract void setDateSamInvalid(boolean dateSamInvalid);

	public abstract UIInput getDateTextSam();

	public abstract void setDateTextSam(UIInput dateTextSam);

	public abstract TimeZone getTimeZone();

	public abstract void setTimeZone(TimeZone timeZone);

}
