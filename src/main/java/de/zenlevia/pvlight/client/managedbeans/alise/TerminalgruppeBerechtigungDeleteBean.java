/*
 * Deletes a single terminal group permission and reports the result both as a JSF message and as
 * text in deleteError or deleteSuccess. showDeleteRowDialog remembers the row and opens the
 * confirmation dialog through DialogBean. delete then refuses rows whose terminal group status is
 * set; for the others it calls the control service through erase and removeTGBerechtigungElement
 * and then refreshes the details bean. dialogVisiblity is true while a row is remembered, and
 * resetSelectedRow clears it.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeBerechtigung;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeBerechtigung;
import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.rmi.service.IAliseWsControlService;
import de.lorberex.jaws.client.FacesUtils;
import de.zenlevia.pvlight.client.managedbeans.utility.DialogBean;
import de.zenlevia.pvlight.client.spring.BackingBean;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.jsf.FacesContextUtils;

@BackingBean
public class TerminalgruppeBerechtigungDeleteBean {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(TerminalgruppeBerechtigungDeleteBean.class);
    /**
     * Message texts shown in the page; they are cleared when the bean is created and by the hide
     * methods.
     */
    private String deleteError = "";
    private String deleteSuccess = "";
    
    @Autowired
    private IAliseWsControlService aliseService;
    private TerminalgruppeBerechtigung selectedRow;
    
    @Autowired
    private DialogBean<TerminalgruppeBerechtigung, TerminalgruppeBerechtigungDialog> dialogBean;
    private String VIEW_NAME = "terminalgruppeBerechtigung";
    
    @Autowired
    private ITerminalgruppeProduktzuordnungDetailsBean produktzuordnungDetailsBean;


    @PostConstruct
    protected void init() {
        deleteError = "";
        deleteSuccess = "";
    }

    @Transactional
    public String delete(ITerminalgruppeBerechtigung ber2delete) {
        // A null row does nothing and returns the empty outcome.
        if (ber2delete != null) {
            // A status of true means the group is active, as the log below states, and the
            // deletion is refused.
            if (!ber2delete.getTerminalgruppeProduktzuordnung().getTerminalgruppeStatus()) {
                // erase reports failures as messages and tells whether the service call succeeded;
                // only then is the deletion logged. The refresh below runs either way.
                if (erase((TerminalgruppeBerechtigung) ber2delete))
                    LOGGER.info("Berechtigung {} has been deleted", ber2delete.getTgBerechtigungId().toString());
                produktzuordnungDetailsBean.refreshDtos();
                return VIEW_NAME;
            } else {
                showDeleteError("terminalgruppenproduktzuordnung.loeschen.error");
                LOGGER.error("Entfernen der TerminalgruppenBerechtigung {} nicht möglich. Terminalgruppe {} ist Aktiv.",
                        ber2delete.getTgBerechtigungId(),
                        ber2delete.getTerminalgruppeProduktzuordnung().getTerminalgruppe().getId());
                // Empty outcome here, with the error text held in deleteError.
                return "";
            }

        }
        return "";
    }

    /**
     * AliseException is handled here and gives false. Any other exception propagates to erase.
     */
    private boolean removeTGBerechtigungElement(final TerminalgruppeBerechtigung row2delete) {
        try {
            this.aliseService.deleteTerminalgruppeBerechtigung(row2delete);
            return true;
        } catch (AliseException e) {
            LOGGER.error("Entfernen der TerminalgruppeBerechtigung {} nicht möglich. Kontaktieren Sie bitte den Administrator.", row2delete.getTgBerechtigungId());
            showDeleteError("terminalgruppenpBerechtigung.loeschen.error");
            return false;
        }
    }

    private boolean erase(final TerminalgruppeBerechtigung row2delete) {
        try {
            if (!removeTGBerechtigungElement(row2delete))
                return false;
            // Reached only when the service call returned normally.
            showDeleteSuccess("terminalgruppenpBerechtigung.loeschen.ok");
            return true;
        }catch(Exception e) {
            showDeleteError("terminalgruppenpBerechtigung.loeschen.error");
            LOGGER.error("Error beim Entfernen", e);
            e.printStackTrace();
            return false;
        }
    }

    private void showDeleteError (String msg) {
        FacesUtils.errorMessage(msg, null, null);
        // The same key is resolved again from the Spring application context for the current
        // locale, so the page can also show it as plain text.
        this.deleteError = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
                .getMessage(msg, null, FacesUtils.getLocale());
    }
    
    private void showDeleteSuccess (String msg) {
        FacesUtils.infoMessage(msg, null, null);
        this.deleteSuccess = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
                .getMessage(msg, null, FacesUtils.getLocale());
    }
    
    public String showDeleteRowDialog(final ITerminalgruppeBerechtigung row) {
        // The cast requires the concrete TerminalgruppeBerechtigung, which is the type DialogBean
        // is declared with.
        selectedRow = (TerminalgruppeBerechtigung) row;
        dialogBean.showRowDialog(TerminalgruppeBerechtigungDialog.ROW_BER_DIALOG_DELETE, selectedRow);
        // Null keeps the current view, so the dialog opens over it.
        return null;
    }

    public void hideDeleteSuccess() {
        deleteSuccess = "";
    }

    public void hideDeleteError() {
        deleteError = "";
    }

    public String getDeleteError() {
        return deleteError;
    }

    public void setDeleteError(final String deleteError) {
        this.deleteError = deleteError;
    }

    public String getDeleteSuccess() {
        return deleteSuccess;
    }

    public void setDeleteSuccess(final String deleteSuccess) {
        this.deleteSuccess = deleteSuccess;
    }

    /**
     * Tied to selectedRow, so the dialog stays visible until resetSelectedRow runs.
     */
    public boolean dialogVisiblity() {
        return selectedRow != null;
    }

    public TerminalgruppeBerechtigung getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(final TerminalgruppeBerechtigung selectedRow) {
        this.selectedRow = selectedRow;
    }

    public void resetSelectedRow() {
        this.selectedRow = null;
    }
}
