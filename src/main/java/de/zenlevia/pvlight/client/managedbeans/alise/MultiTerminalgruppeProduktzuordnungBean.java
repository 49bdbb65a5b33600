/*
 * Session-scoped controller for choosing one product and deciding which terminal groups are
 * assigned to it, using two SelectItem lists: tgList for unassigned groups and destTgList for
 * assigned ones. initBean clears the state and hands initProductAssiotions to productSelection as
 * a callback, so productSelection triggers the rebuild of both lists whenever it invokes that
 * callback with a product. saveAssociation collects the groups the view left in destTgList and
 * passes them, with the selected product, to syncTerminalgruppenProduktzuordnung. It then reloads
 * the lists and turns the returned statistic into a success header and a line-by-line protocol.
 * Error text is shared with productSelection, and getErrorMessage joins the two.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.exception.AliseProtocolException;
import de.lorberex.alise.terminalgruppen.service.ISyncStatistic;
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
 * Managed bean controller a view for associating multiply terminalgruppe to one product
 * 
 */
@Component
@Scope("session")
public class MultiTerminalgruppeProduktzuordnungBean implements IMultiTerminalgruppeProduktzuordnungBean {
	private static final Logger LOGGER = LoggerFactory.getLogger(MultiTerminalgruppeProduktzuordnungBean.class);
	/**
	 * Source of every terminal group shown in the lists and the service that stores the new
	 * assignments on save.
	 */
	@Autowired
	private ITerminalGruppenBestand terminalGruppenBestand;

	/**
	 * successMessage holds the protocol built by createProtokoll and successMessageHeader the
	 * headline taken from the resource bundle; clearState and hideSuccessMessage empty both.
	 */
	private String successMessage;
	private String successMessageHeader;
	private String errorMessage;

	private boolean showErrorMessage = false;
	private boolean showSuccessMessage = false;

	@Autowired
	private IProductSelectionBean productSelection;

	/**
	 * Each item's value is the Terminalgruppe itself and its label is "number: name".
	 * saveAssociation casts the values of destTgList back to Terminalgruppe, so any item placed in
	 * that list must carry a Terminalgruppe value.
	 */
	List<SelectItem> tgList = new ArrayList<>();
	List<SelectItem> destTgList = new ArrayList<>();

	@Autowired
	private IMessageResourceBundle messageResourceBundle;

	/**
	 * Navigation action: re-initialises the bean and returns the view outcome; resetAssociation
	 * also calls it.
	 */
	@Override
	public String init() {
		initBean();
		return "multiTerminalgruppeProduktzuordnung";
	}

	/**
	 * Runs once when the session bean is created, and again after each successful save and on
	 * init. clearState runs before productSelection.init gets the callback, so the lists and
	 * messages are empty until the callback refills them.
	 */
	@PostConstruct
	protected void initBean() {
		clearState();
		productSelection.init(p -> initProductAssiotions(p));
	}

	/**
	 * Splits all terminalgruppen into those assigned to the given product and the others.
	 * 
	 * @param produktdaten
	 *            the selected product
	 */
	protected void initProductAssiotions(final Produktdaten produktdaten) {
		// Both lists are emptied first, so switching products does not pile up items from the
		// previous product.
		tgList.clear();
		destTgList.clear();
		final Collection<Terminalgruppe> tgs = terminalGruppenBestand.getAllTerminalGruppen();
		tgs.forEach(tg -> {
			// A group counts as assigned if any of its assignments refers to the selected product.
			// Example: group 1 "Nord" has an assignment to product id 7 and group 2 "Süd" has
			// none; for product 7, destTgList gets "1: Nord" and tgList gets "2: Süd".
			if (contains(tg.getTerminalgruppeProduktzuordnungen(), produktdaten)) {
				destTgList.add(new SelectItem(tg, String.format("%d: %s",
						tg.getTerminalGruppeId().getTerminalgruppennummer(), tg.getBezeichnung())));
			} else {
				tgList.add(new SelectItem(tg, String.format("%d: %s",
						tg.getTerminalGruppeId().getTerminalgruppennummer(), tg.getBezeichnung())));
			}
		});
	}

	/**
	 * Checks whether one of the assignments belongs to the given product.
	 */
	private boolean contains(final List<ITerminalgruppeProduktzuordnung> terminalgruppeProduktzuordnungen,
			final Produktdaten produktdaten) {
		// Compares product ids with equals rather than comparing the objects, so separately loaded
		// copies of the same product still match; an empty assignment list yields false.
		return terminalgruppeProduktzuordnungen.stream()
				.anyMatch(tgp -> tgp.getProdukt().getId().equals(produktdaten.getId()));
	}

	private void clearState() {
		destTgList.clear();
		tgList.clear();
		errorMessage = "";
		successMessage = "";
		successMessageHeader = "";
	}

	@Override
	public void saveAssociation(final ActionEvent event) {
		// If productSelection rejects the input, nothing is saved and its own error text reaches
		// the view through getErrorMessage.
		if (checkInput()) {
			try {
				final Collection<Terminalgruppe> tgs = destTgList.stream().map(s -> (Terminalgruppe) s.getValue())
						.collect(Collectors.toList());
				final ISyncStatistic<ITerminalgruppeProduktzuordnung> stat = terminalGruppenBestand
						.syncTerminalgruppenProduktzuordnung(productSelection.getSelectedProduct(), tgs);
				// The lists are rebuilt from the stored assignments, so the view then shows what
				// was saved rather than the user's edits. initBean also clears the messages, so
				// the header and protocol must be set after this call and not before it.
				initBean();

				// An empty warning list gives the plain success headline; otherwise the headline
				// signals success with warnings, and the warnings are listed in the protocol.
				if (stat.getWarnings().isEmpty()) {
					successMessageHeader = messageResourceBundle
							.getMessage("multiTerminalgruppenProduktzuordnung.successMsg");
				} else {
					successMessageHeader = messageResourceBundle
							.getMessage("multiTerminalgruppenProduktzuordnung.successWithWarningsMsg");
				}
				successMessage = createProtokoll(stat);

			} catch (final AliseException e) {
				// AliseException messages go to the user as they are; any other exception is
				// logged and replaced by the generic unknown-error text.
				LOGGER.error(e.getMessage(), e);
				errorMessage = e.getMessage();
			} catch (final Exception e) {
				LOGGER.error("fatal error", e);
				errorMessage = messageResourceBundle.getMessage("unkownError.msg");
			}
		}
	}

	/**
	 * Creates the protocoll of the performed operation.
	 * 
	 * @param stat
	 *            the statistic.
	 * @return the protocoll string.
	 */
	private String createProtokoll(final ISyncStatistic<ITerminalgruppeProduktzuordnung> stat) {
		// Builds three sections in fixed order: created assignments, then deleted ones, then
		// warnings, with each entry ending in "\n". Example: one created assignment and one
		// warning give "<tgpadded text>\n<warning text>\n". Each reduce runs on a sequential
		// stream, so all entries are appended to that section's single builder.
		final StringBuilder protoCollBuilder = stat.getCreatedObjects()
				.stream()
				.reduce(new StringBuilder(),
						(sb, tgp) -> sb.append(messageResourceBundle.getMessage(
								"multiTerminalgruppenProduktzuordnung.tgpadded", tgp.getProdukt().getBezeichnung(),
								tgp.getTerminalgruppe().getBezeichnung())).append("\n"), StringBuilder::append)
				.append(stat.getDeletedObjects()
						.stream()
						.reduce(new StringBuilder(),
								(sb, tgp) -> sb.append(messageResourceBundle.getMessage(
										"multiTerminalgruppenProduktzuordnung.tgpremoved",
										tgp.getProdukt().getBezeichnung(), tgp.getTerminalgruppe().getBezeichnung()))
										.append("\n"), StringBuilder::append))
				.append(stat.getWarnings().stream()
						.reduce(new StringBuilder(), (sb, ex) -> sb.append(handleException(ex)).append("\n"),
						StringBuilder::append));
		return protoCollBuilder.toString();
	}

	/**
	 * Resolves the message of the given exception.
	 */
	private String handleException(final AliseException ex) {
		// Only AliseProtocolException carries a message key and identifier arguments for the
		// resource bundle; any other warning becomes the generic unknown-error text.
		if (ex instanceof AliseProtocolException) {
			final AliseProtocolException exPro = (AliseProtocolException) ex;
			final String messageKey = exPro.getMessageKey();
			final Object[] args = exPro.getIdentifier();
			return messageResourceBundle.getMessage(messageKey, args);
		}
		return messageResourceBundle.getMessage("unkownError.msg");
	}

	/**
	 * Checks if exactly one produktdaten object are selected
	 * 
	 * @return true if selected
	 */
	private boolean checkInput() {
		// Validation of the product choice is left to productSelection, which keeps its own error
		// text.
		if (!productSelection.checkInput()) {
			return false;
		}
		// A stale error from an earlier failed save is dropped once the input is valid again.
		errorMessage = "";
		return true;
	}

	/**
	 * Reset the state.
	 * 
	 * @param event
	 */
	@Override
	public void resetAssociation(final ActionEvent event) {
		// Discards any unsaved moves between the lists by reloading everything.
		init();
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#hideErrorMessage()
	 */
	@Override
	public void hideErrorMessage() {
		// Both error sources are cleared, because getErrorMessage combines them.
		errorMessage = "";
		productSelection.hideErrorMessage();
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#hideSuccessMessage()
	 */
	@Override
	public void hideSuccessMessage() {
		successMessage = "";
		successMessageHeader = "";
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#getErrorMessage()
	 */
	@Override
	public String getErrorMessage() {
		// Example: own text "X" and selection text "Y" give "X\nY"; if the own text is blank, only
		// "Y" is returned.
		return StringUtils.isNotBlank(errorMessage) ? errorMessage + "\n" + productSelection.getErrorMessage()
				: productSelection.getErrorMessage();
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#setErrorMessage(java.lang.String)
	 */
	@Override
	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#getSuccessMessage()
	 */
	@Override
	public String getSuccessMessage() {
		return successMessage;
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#setSuccessMessage(java.lang.String)
	 */
	@Override
	public void setSuccessMessage(final String successMessage) {
		this.successMessage = successMessage;
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#getSuccessMessageHeader()
	 */
	@Override
	public String getSuccessMessageHeader() {
		return successMessageHeader;
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#setSuccessMessageHeader(java.lang.String)
	 */
	@Override
	public void setSuccessMessageHeader(final String successMessageHeader) {
		this.successMessageHeader = successMessageHeader;
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#isShowErrorMessage()
	 */
	@Override
	public boolean isShowErrorMessage() {
		return showErrorMessage;
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#setShowErrorMessage(boolean)
	 */
	@Override
	public void setShowErrorMessage(final boolean showErrorMessage) {
		this.showErrorMessage = showErrorMessage;
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#isShowSuccessMessage()
	 */
	@Override
	public boolean isShowSuccessMessage() {
		return showSuccessMessage;
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#setShowSuccessMessage(boolean)
	 */
	@Override
	public void setShowSuccessMessage(final boolean showSuccessMessage) {
		this.showSuccessMessage = showSuccessMessage;
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#getTgList()
	 */
	@Override
	public List<SelectItem> getTgList() {
		return tgList;
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#setTgList(java.util.List)
	 */
	@Override
	public void setTgList(final List<SelectItem> tgList) {
		// Replaces the list object; later calls to initProductAssiotions and clearState clear and
		// refill whichever list is current.
		this.tgList = tgList;
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#getDestTgList()
	 */
	@Override
	public List<SelectItem> getDestTgList() {
		return destTgList;
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#setDestTgList(java.util.List)
	 */
	@Override
	public void setDestTgList(final List<SelectItem> destTgList) {
		// saveAssociation reads this list, so whatever is set here decides which groups are saved.
		this.destTgList = destTgList;
	}

	/**
	 * @see de.zenlevia.pvlight.client.managedbeans.alise.IMultiTerminalgruppeProduktzuordnungBean#getProductSelection()
	 */
	@Override
	public IProductSelectionBean getProductSelection() {
		return productSelection;
	}

}
