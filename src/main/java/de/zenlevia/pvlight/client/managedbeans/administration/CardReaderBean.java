/*
 * Backs a session-scoped card reader page with a lazy table model over CardReaderRepo, built with
 * "id" and true. Row actions receive their CardReader through the "rowvalue" attribute of the
 * triggering component: one clears the reader's error text and sets a success message, the other
 * saves dialog edits and then asks the samcluster service to check the cluster. The page sets
 * isDateCrInvalid and binds dateTextCr, and updateEntityDialog checks both before saving.
 * hideSuccessMessage clears the success text.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.pvlight.dataaccess.dao.repository.CardReaderRepo;
import de.lorberex.pvlight.dataaccess.model.samcluster.CardReader;
import de.lorberex.pvlight.share.service.rmi.SamclusterControlService;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.managedbeans.datarouting.GenericDetailsSpezifikation;
import de.zenlevia.pvlight.client.services.CardReaderService;

import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.annotation.PostConstruct;
import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Verwaltung von CardReadern.
 * 
 */

@Component
@Scope("session")
public class CardReaderBean implements ICardReaderBean {

	private final Logger log = LoggerFactory.getLogger(getClass());

	private final String VIEW_NAME = "samCluster";

	private Calendar deactivTime;

	private String deactivUser;

	private String deactivComment;

	@Autowired
	private CardReaderService cardReaderService;

	/**
	 * Set by the page when the date input could not be parsed; updateEntityDialog refuses to save
	 * while it is true.
	 */
	private boolean isDateCrInvalid;

	/**
	 * Component bound to the date input, so its submitted text can be cleared after a rejected
	 * date.
	 */
	private UIInput dateTextCr;

	/**
	 * Starts as the JVM default time zone at the moment the bean is created.
	 */
	private TimeZone timeZone = TimeZone.getDefault();

	@Autowired
	private SamclusterControlService samCluster;

	private LazyDataModel<CardReader> lazyModel;

	@Autowired
	private CardReaderRepo cardReaderRepo;

	private String successMessage = "";

	/**
	 * Loaded once with the locale current when the bean is created, so the success text keeps that
	 * language for the whole session.
	 */
	final private ResourceBundle resourceBundle = ResourceBundle.getBundle("de.zenlevia.pvlight.client.i18n.messages", FacesUtils.getLocale());

	/**
	 * Runs once after injection, because the model needs cardReaderRepo.
	 */
	@PostConstruct
	protected void init() {
		this.lazyModel = new IcefacesSpringDataLazyModel<CardReader>(cardReaderRepo, new GenericDetailsSpezifikation<CardReader>(
				"id", true));
	}

	@Override
	@Transactional
	public void deleteCardreaderError(final ActionEvent e) {
		// A value that is not a CardReader only produces a log entry, with no message for the
		// user.
		final Object rowvalue = e.getComponent().getAttributes().get("rowvalue");
		if (rowvalue instanceof CardReader) {
			final CardReader dto = (CardReader) rowvalue;
			// The error is cleared to an empty string, not null.
			dto.setError("");
			this.cardReaderRepo.save(dto);
			// refreshDtos only reads the existing model and does not rebuild it.
			refreshDtos(null);
			this.successMessage = resourceBundle.getString("cardReader.deleteError.successMsg");
		} else {
			this.log.error("wrong object passed");
		}
	}

	@Override
	public String hideSuccessMessage() {
		this.successMessage = "";
		return VIEW_NAME;
	}

	@Override
	public String getSuccessMessage() {
		return this.successMessage;
	}

	/**
	 * Returns false without saving on an invalid date and true after a save, even when the
	 * monitoring check fails.
	 */
	@Override
	public boolean updateEntityDialog(final ActionEvent e) {

		if (this.isDateCrInvalid) {
			FacesUtils.errorMessage("datumsfelder.ungueltigesDatum", null, null);
			// Clears the rejected text so the field is empty when the dialog is shown again.
			this.dateTextCr.setSubmittedValue("");
			return false;
		}
		// Unchecked cast: a row value that is not a CardReader throws ClassCastException here.
		final CardReader dto = (CardReader) e.getComponent().getAttributes().get("rowvalue");
		if (dto.getDeactivTime() == null) {
			dto.setDeactivTime(null);
		} else {
			dto.setDeactivTime(dto.getDeactivTime());
		}

		this.cardReaderRepo.save(dto);
		refreshDtos(null);
		try {
			// The reader is already saved at this point, so a monitoring failure is only logged
			// and does not undo it.
			this.samCluster.checkSamCluster();
		} catch (final Exception ex) {
			this.log.error("Keine Verbindung zum Monitoring!");
		}
		return true;
	}

	@Override
	@Transactional
	public void refreshDtos(final ActionEvent event) {
		getLazyModel();
	}

	@Override
	public LazyDataModel<CardReader> getLazyModel() {
		return this.lazyModel;
	}

	@Override
	public void setLazyModel(final LazyDataModel<CardReader> lazyModel) {
		this.lazyModel = lazyModel;
	}

	@Override
	public boolean isDateCrInvalid() {
		return this.isDateCrInvalid;
	}

	@Override
	public void setDateCrInvalid(final boolean isDateCrInvalid) {
		this.isDateCrInvalid = isDateCrInvalid;
	}

	@Override
	public UIInput getDateTextCr() {
		return this.dateTextCr;
	}

	@Override
	public void setDateTextCr(final UIInput dateTextCr) {
		this.dateTextCr = dateTextCr;
	}

	@Override
	public Calendar getDeactivTime() {
		return this.deactivTime;
	}

	@Override
	public void setDeactivTime(final Calendar deactivTime) {
		this.deactivTime = deactivTime;
	}

	@Override
	public String getDeactivUser() {
		return this.deactivUser;
	}

	@Override
	public void setDeactivUser(final String deactivUser) {
		this.deactivUser = deactivUser;
	}

	@Override
	public String getDeactivComment() {
		return this.deactivComment;
	}

	@Override
	public void setDeactivComment(final String deactivComment) {
		this.deactivComment = deactivComment;
	}

	@Override
	public TimeZone getTimeZone() {
		return this.timeZone;
	}

	@Override
	public void setTimeZone(final TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	@Override
	public long getEntityCount() {
		// Counted through cardReaderService, not through the lazy model.
		return this.cardReaderService.countEntities();
	}

}
