/*
 * Contract of a page bean with a source and a destination list of terminal-group select items, a
 * nested product selection, save and reset actions, and error and success messages, including a
 * success header.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

public interface IMultiTerminalgruppeProduktzuordnungBean {

    /**
     * Fixed view name constant, which callers and implementations can use as a navigation outcome.
     */
    public static final String VIEW_NAME = "multiTerminalgruppeProduktzuordnung";

    public String init();

    public void saveAssociation(ActionEvent e);

    public void resetAssociation(ActionEvent e);

    public void hideErrorMessage();

    public void hideSuccessMessage();

    public String getErrorMessage();

    public void setErrorMessage(String errorMessage);

    public String getSuccessMessage();

    public void setSuccessMessage(String successMessage);

    public String getSuccessMessageHeader();

    public void setSuccessMessageHeader(String successMessageHeader);

    public boolean isShowErrorMessage();

    public void setShowErrorMessage(boolean showErrorMessage);

    public boolean isShowSuccessMessage();

    public void setShowSuccessMessage(boolean showSuccessMessage);

    public List<SelectItem> getTgList();

    public void setTgList(List<SelectItem> tgList);

    public List<SelectItem> getDestTgList();

    public void setDestTgList(List<SelectItem> destTgList);

    /**
     * Gives access to the nested product selection bean, which carries its own error message.
     */
    public IProductSelectionBean getProductSelection();

}
