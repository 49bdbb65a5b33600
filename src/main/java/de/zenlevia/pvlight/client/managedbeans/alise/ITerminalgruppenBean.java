package de.zenlevia.pvlight.client.managedbeans.alise;

import com.icesoft.faces.context.Resource;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.pvlight.share.dto.ProduktdatenDto;

import javax.faces.event.ActionEvent;

import org.icefaces.ace.model.table.LazyDataModel;

/**
 * Contract of the terminal group list view bean. Unlike the details bean, it does not extend
 * Serializable.
 */
public interface ITerminalgruppenBean {

	// liveDS
	public abstract LazyDataModel<Terminalgruppe> getLazyModel();

	/**
	 * The lazy model loads table rows page by page on demand, not as one full list.
	 */
	public abstract void setLazyModel(LazyDataModel<Terminalgruppe> lazyModel);

	/**
	 * Prepares the state of the create popup before it is shown.
	 */
	public abstract void initAnlegenPopUp(ActionEvent event);

	/**
	 * JSF action; the returned string is the navigation outcome.
	 */
	public abstract String createEntity();

	/**
	 * Returns the navigation outcome. isTG1Created reports whether the TG1 configuration is
	 * present.
	 */
	public abstract String erstelleTG1Konfiguration();

	public abstract boolean isTG1Created();

	/**
	 * Opens the edit popup
	 * 
	 * @param actionEvent
	 *            the action event
	 * @return edit popup
	 */
	public abstract boolean updateEntityDialog(final ActionEvent actionEvent);

	/**
	 * Sets the entityToUpdate to the {@link Terminalgruppe} of the clicked row
	 * 
	 * @param event
	 *            {@link ActionEvent}
	 */
	public abstract void setTerminalgruppe(ActionEvent event);

	/**
	 * delete method to hidden delete row
	 * 
	 * @param actionEvent
	 *            ActionEvent
	 */
	public abstract void delete(final ActionEvent actionEvent);

	/**
	 * Method to call on export button.
	 * 
	 * @param event
	 *            ActionEvent
	 * 
	 */
	public abstract void export(final ActionEvent event);

	/**
	 * Download resource filled by export(ActionEvent).
	 */
	public abstract Resource getExportResource();

	public abstract void postSuccessCreated(ProduktdatenDto produktdaten);

	/**
	 * Reloads the data shown in the view.
	 */
	public abstract void refreshDtos(ActionEvent actionEvent);

	/**
	 * @return the entityToCreate
	 */
	public abstract ITerminalgruppe getEntityToCreate();

	/**
	 * @param entityToCreate
	 *            the entityToCreate to set
	 */
	public abstract void setEntityToCreate(ITerminalgruppe entityToCreate);

	/**
	 * The default method to hide the error message.
	 */
	public abstract void hideErrorMessageSmall();

	/**
	 * The default method to hide the success message.
	 */
	public abstract void hideSuccessMessageSmall();

	/**
	 * @return the entityCreated
	 */
	public boolean isEntityCreated();

	/**
	 * @param entityCreated
	 *            the entityCreated to set
	 */
	public void setEntityCreated(boolean entityCreated);

	/**
	 * @return the errorMessage
	 */
	public abstract String getErrorMessageSmall();

	/**
	 * @param errorMessage
	 *            the errorMessage to set
	 */
	public abstract void setErrorMessageSmall(String errorMessage);

	/**
	 * @return the successMessage
	 */
	public abstract String getSuccessMessageSmall();

	/**
	 * @param successMessage
	 *            the successMessage to set
	 */
	public abstract void setSuccessMessageSmall(String successMessage);

	/**
	 * @return the showErrorMessage
	 */
	public abstract boolean getShowErrorMessageSmall();

	/**
	 * @param showErrorMessage
	 *            the showErrorMessage to set
	 */
	public abstract void setShowErrorMessageSmall(boolean showErrorMessage);

	/**
	 * @return the showSuccessMessage
	 */
	public abstract boolean getShowSuccessMessageSmall();

	/**
	 * @param showSuccessMessage
	 *            the showSuccessMessage to set
	 */
	public abstract void setShowSuccessMessageSmall(boolean showSuccessMessage);

	/**
	 * @return the entityToUpdate
	 */
	public abstract ITerminalgruppe getEntityToUpdate();

	/**
	 * @param entityToUpdate
	 *            the entityToUpdate to set
	 */
	public abstract void setEntityToUpdate(ITerminalgruppe entityToUpdate);

	/**
	 * @return the entityUpdated
	 */
	public boolean isEntityUpdated();

	/**
	 * @param entityUpdated
	 *            the entityUpdated to set
	 */
	public void setEntityUpdated(boolean entityUpdated);

	/**
	 * Sets the flag for showing dialog.
	 * 
	 * @param event
	 *            ActionEvent
	 */
	public abstract void showAnlegenDialog(final ActionEvent event);

	/**
	 * @return the showAnlegenDialog
	 */
	public abstract boolean isShowAnlegenDialog();

	/**
	 * @param showAnlegenDialog
	 *            the showAnlegenDialog to set
	 */
	public abstract void setShowAnlegenDialog(boolean showAnlegenDialog);

	/**
	 * Tells the view whether the export action can be offered.
	 */
	public abstract boolean getExportable();

}
