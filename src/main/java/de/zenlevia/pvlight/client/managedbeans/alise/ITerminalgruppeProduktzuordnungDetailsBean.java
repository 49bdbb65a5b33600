package de.zenlevia.pvlight.client.managedbeans.alise;

import com.icesoft.faces.context.Resource;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeProduktzuordnung;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import org.springframework.transaction.annotation.Transactional;

/**
 * Interface für TerminalgruppenProduktzuordnungDetailsBean
 */
public interface ITerminalgruppeProduktzuordnungDetailsBean extends Serializable, RefreshableBean {

	/**
	 * Status codes for the terminal group status selection: 0 active, 1 inactive. The -1 NONE
	 * value stays outside both real states, so these values must remain distinct.
	 */
	public static final int TGSTATUS_AKTIV_VALUE = 0;
	public static final int TGSTATUS_INAKTIV_VALUE = 1;
	public static final int TGSTATUS_NONE_VALUE = -1;

	/**
	 * Label of the placeholder entry shown before the user picks a value in a select list.
	 */
	public static final String SELECTITEM_DEFAULT_LABEL = "-- Bitte wählen --";

	/**
	 * Error text for the rule that a product or a terminal group must be set.
	 */
	public static final String NO_PRODUKT_ODER_TERMINALGRUPPE_ERROR_MSG = "Produkt oder Terminalgruppe muss gesetzt werden!";

	public TerminalgruppeProduktzuordnung getSelectedRow();

	public void setSelectedRow(TerminalgruppeProduktzuordnung row);

	public void resetSelectedRow();

	public String initProduktDaten(final ITerminalgruppe terminalgruppe);

	public String loadTgpzinBean(final TerminalgruppeProduktzuordnung tgpz);

	/**
	 * This overload is the action listener form, which receives the event. The overload below is
	 * the transactional action that returns the navigation outcome.
	 */
	public void createEntity(final ActionEvent event);

	@Transactional
	public String createEntity();

	/**
	 * Load all {@link ITerminalgruppeProduktzuordnung} of the given terminalgroup
	 */
	@Transactional
	public String load(Terminalgruppe terminalgruppe);

	/**
	 * @return the t gruppe
	 */
	public ITerminalgruppe getTg();

	/**
	 * @param gruppe
	 *            the t gruppe to set
	 */
	public void setTg(ITerminalgruppe gruppe);

	/**
	 * @return the entityToCreate
	 */
	public ITerminalgruppeProduktzuordnung getEntityToCreate();

	/**
	 * @param entityToCreate
	 *            the entityToCreate to set
	 */
	public void setEntityToCreate(ITerminalgruppeProduktzuordnung entityToCreate);

	/**
	 * Select items for the product drop-down. Their values are objects, so getConvertProduktdaten
	 * must turn them to strings and back.
	 */
	public Collection<SelectItem> getProduktdaten();

	public Collection<SelectItem> getTerminalGruppeTypList();

	public void changeTerminalGruppenTyp(final ValueChangeEvent event);

	public void changeTerminalGruppenStatus(final ValueChangeEvent event);

	public void changeProduktdaten(final ValueChangeEvent event);

	/**
	 * JSF validator signature. ValidatorException is unchecked, so the other validators can reject
	 * a value the same way without declaring it.
	 */
	public void validateTerminalGruppeType(final FacesContext context, final UIComponent component,
			final Object value) throws ValidatorException;

	public void validateTerminalGruppeStatus(final FacesContext context, final UIComponent component,
			final Object value);

	public Collection<SelectItem> getTerminalGruppeStatusList();

	public void validateProduktdaten(final FacesContext context, final UIComponent component, final Object value);

	/**
	 * JSF submits select values as strings. This converter maps them back to the product objects
	 * in getProduktdaten, so both must agree on the same set.
	 */
	public Converter getConvertProduktdaten();

	/**
	 * @return the errors
	 */
	public boolean getErrors();

	public void export(final ActionEvent event);

	/**
	 * The default method to hide the error message.
	 */
	public void hideErrorMessageSmall();

	/**
	 * The default method to hide the success message.
	 */
	public void hideSuccessMessageSmall();

	/**
	 * @return the errorMessage
	 */
	public String getErrorMessageSmall();

	/**
	 * @param errorMessage
	 *            the errorMessage to set
	 */
	public void setErrorMessageSmall(String errorMessage);

	/**
	 * @return the successMessage
	 */
	public String getSuccessMessageSmall();

	/**
	 * @param successMessage
	 *            the successMessage to set
	 */
	public void setSuccessMessageSmall(String successMessage);

	/**
	 * @return the showErrorMessage
	 */
	public boolean isShowErrorMessageSmall();

	/**
	 * @param showErrorMessage
	 *            the showErrorMessage to set
	 */
	public void setShowErrorMessageSmall(boolean showErrorMessage);

	/**
	 * @return the showSuccessMessage
	 */
	public boolean isShowSuccessMessageSmall();

	/**
	 * @param showSuccessMessage
	 *            the showSuccessMessage to set
	 */
	public void setShowSuccessMessageSmall(boolean showSuccessMessage);

	/**
	 * Download resource filled by export(ActionEvent).
	 */
	public Resource getExportResource();

	/**
	 * @return the tgpzList
	 */
	public List<ITerminalgruppeProduktzuordnung> getTgpzList();

	/**
	 * @param tgpzList
	 *            the tgpzList to set
	 */
	public void setTgpzList(List<ITerminalgruppeProduktzuordnung> tgpzList);

	/**
	 * Shows the hint popup.
	 * 
	 * @param event
	 *            the {@link ActionEvent}
	 */
	public void showDeleteRowDialog(final ActionEvent event);

	/**
	 * Delete the given TerminalgruppenProduktzuordnung
	 * 
	 * @param tgpz
	 *            the TerminalgruppenProduktzuordnung to delete
	 * @return the view
	 */
	@Transactional
	public String delete(final TerminalgruppeProduktzuordnung tgpz);

	/**
	 * @return True, if dialog window should be visible, otherwise false
	 */
	public boolean dialogVisiblity();

	/**
	 * Activates the status of the given TerminalgruppenProduktzuordnung.
	 */
	public String activateStatus(final ITerminalgruppeProduktzuordnung tgpz);

	/**
	 * Deactivates the status of the given TerminalgruppenProduktzuordnung.
	 */
	public String deactivateStatus(final ITerminalgruppeProduktzuordnung tgpz);

	public String editEntity();

	public String closeEditWindow();

	public void assignRowToTGPZ(final ActionEvent event);

	/**
	 * @return the tgpz
	 */
	public TerminalgruppeProduktzuordnung getTgpz();

	/**
	 * @param tgpz
	 *            the tgpz to set
	 */
	public void setTgpz(TerminalgruppeProduktzuordnung tgpz);

	/**
	 * Boolean getters named get... still resolve as EL properties.
	 */
	public boolean getTgactivated();

	public void setTgactivated(boolean tgactivated);

	public boolean getExportable();

	public void setEditedtgpz(ITerminalgruppeProduktzuordnung editedtgpz);

	public ITerminalgruppeProduktzuordnung getEditedtgpz();

	public boolean isShowEditMask();

	public void setShowEditMask(boolean showEditMask);
	
	/**
	 * Status as an int, in the range of the TGSTATUS_* constants above.
	 */
	public void setTgpzStatus(int tgpzStatus);
	
	public int getTgpzStatus();
	
	public void setTgpzTyp(String tgpzTyp);
	
	public String getTgpzTyp();

    public boolean isBearbeitungActive();
}
