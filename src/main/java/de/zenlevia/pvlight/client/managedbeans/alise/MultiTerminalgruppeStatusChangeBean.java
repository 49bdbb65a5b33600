/*
 * Session-scoped controller for switching one product's terminal-group assignments between active
 * and inactive in bulk. Through the callback given to productSelection.init, initProductAssiotions
 * loads that product's assignments and sorts their groups into tgStatusActiveList and
 * tgStatusInActiveList, and the view moves items between the two. saveState sends the groups of
 * both lists, with the product, to aliseWsControlService.changeStatus, then reloads and sets a
 * success message. getErrorMessage combines this bean's error text with productSelection's.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;
import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.rmi.service.IAliseWsControlService;
import de.lorberex.alise.terminalgruppen.service.ITerminalGruppenBestand;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;
import de.zenlevia.pvlight.client.faces.util.IMessageResourceBundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Managed bean controller a view for changing the status of multiple terminalgruppen of one product
 * 
 */
@Component
@Scope("session")
public class MultiTerminalgruppeStatusChangeBean implements IMultiTerminalgruppeStatusChangeBean {
	private static final Logger LOGGER = LoggerFactory.getLogger(MultiTerminalgruppeStatusChangeBean.class);
	@Autowired
	private ITerminalGruppenBestand terminalGruppenBestand;

	private String successMessage;
	private String errorMessage;

	/**
	 * Item values are the terminal groups and labels are "number: name"; saveState casts the
	 * values back to ITerminalgruppe.
	 */
	List<SelectItem> tgStatusActiveList = new ArrayList<>();
	List<SelectItem> tgStatusInActiveList = new ArrayList<>();

	@Autowired
	private IMessageResourceBundle messageResourceBundle;

	@Autowired
	private IProductSelectionBean productSelection;

	@Autowired
	private IAliseWsControlService aliseWsControlService;

	@Override
	public String init() {
		initBean();
		return "multiTerminalgruppeStatusChange";
	}

	@PostConstruct
	protected void initBean() {
		clearState();
		// clearState empties the lists and messages before productSelection receives the callback
		// that refills them.
		productSelection.init(p -> initProductAssiotions(p));
	}

	/**
	 * Splits the terminalgruppen of the given product into active and inactive ones.
	 * 
	 * @param produktdaten
	 *            the selected product
	 */
	protected void initProductAssiotions(final Produktdaten produktdaten) {
		// Cleared first so reloading for another product does not keep old items.
		tgStatusActiveList.clear();
		tgStatusInActiveList.clear();
		final Collection<? extends ITerminalgruppeProduktzuordnung> tgpzs = terminalGruppenBestand
				.getAllTerminalGruppenProduktzuordnungen(produktdaten);
		tgpzs.forEach(tgpz -> {
			final ITerminalgruppe tg = tgpz.getTerminalgruppe();
			// A null status is treated as inactive; the null check also prevents unboxing a null
			// Boolean.
			if (tgpz.getTerminalgruppeStatus() != null && tgpz.getTerminalgruppeStatus()) {
				tgStatusActiveList.add(new SelectItem(tg, String.format("%d: %s",
						tg.getTerminalGruppeId().getTerminalgruppennummer(), tg.getBezeichnung())));
			} else {
				tgStatusInActiveList.add(new SelectItem(tg, String.format("%d: %s",
						tg.getTerminalGruppeId().getTerminalgruppennummer(), tg.getBezeichnung())));
			}
		});
	}

	private void clearState() {
		tgStatusInActiveList.clear();
		tgStatusActiveList.clear();
		errorMessage = "";
		successMessage = "";
	}

	@Override
	public void saveState(final ActionEvent event) {
		if (checkInput()) {
			try {

				// Both complete lists are sent, not only the items the user moved, so the call
				// receives the full target state of the product's groups.
				aliseWsControlService.changeStatus(productSelection.getSelectedProduct(),
						tgStatusActiveList.stream().map(s -> (ITerminalgruppe) s.getValue())
								.collect(Collectors.toList()),
						tgStatusInActiveList.stream().map(s -> (ITerminalgruppe) s.getValue())
								.collect(Collectors.toList()));

				// Reload before setting the message, because initBean clears successMessage; in
				// the reverse order the message would be lost.
				initBean();
				successMessage = messageResourceBundle.getMessage("multiTerminalgruppeStatusChange.successMsg");
			} catch (final AliseException e) {
				LOGGER.error(e.getMessage(), e);
				// An AliseException message is shown as it is; any other exception is logged and
				// replaced by the generic unknown-error text.
				errorMessage = e.getMessage();
			} catch (final Exception e) {
				LOGGER.error("fatal error", e);
				errorMessage = messageResourceBundle.getMessage("unkownError.msg");
			}
		}
	}

	/**
	 * Checks if exactly one produktdaten object are selected
	 * 
	 * @return true if selected
	 */
	private boolean checkInput() {
		// Valid input clears any error left from an earlier attempt.
		if (productSelection.checkInput()) {
			errorMessage = "";
			return true;
		}
		// The selection keeps its own error text, which getErrorMessage appends.
		errorMessage = "";
		return false;

	}

	/**
	 * Reset the state.
	 * 
	 * @param event
	 */
	@Override
	public void resetState(final ActionEvent event) {
		// Discards unsaved moves by reloading the lists from the stored statuses.
		init();
	}

	@Override
	public void hideErrorMessage() {
		// Both sources are cleared because getErrorMessage combines them.
		errorMessage = "";
		productSelection.hideErrorMessage();
	}

	@Override
	public void hideSuccessMessage() {
		successMessage = "";
	}

	@Override
	public String getErrorMessage() {
		// Example: own text "X" and selection text "Y" give "X\nY"; a blank own text returns only
		// "Y".
		return StringUtils.isNotBlank(errorMessage) ? errorMessage + "\n" + productSelection.getErrorMessage()
				: productSelection.getErrorMessage();
	}

	@Override
	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public String getSuccessMessage() {
		return successMessage;
	}

	@Override
	public void setSuccessMessage(final String successMessage) {
		this.successMessage = successMessage;
	}

	@Override
	public List<SelectItem> getTgStatusActiveList() {
		return tgStatusActiveList;
	}

	@Override
	public void setTgStatusActiveList(final List<SelectItem> tgStatusActiveList) {
		// Replaces the list object that saveState reads; initProductAssiotions then clears and
		// refills this object.
		this.tgStatusActiveList = tgStatusActiveList;
	}

	@Override
	public List<SelectItem> getTgStatusInActiveList() {
		return tgStatusInActiveList;
	}

	@Override
	public void setTgStatusInActiveList(final List<SelectItem> tgStatusInActiveList) {
		this.tgStatusInActiveList = tgStatusInActiveList;
	}

	@Override
	public IProductSelectionBean getProductSelection() {
		return productSelection;
	}

}
