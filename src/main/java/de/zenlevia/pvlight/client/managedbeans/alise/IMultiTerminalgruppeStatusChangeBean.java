/*
 * Contract of a page bean that keeps terminal groups in an active and an inactive select list. It
 * has save and reset actions for the state, error and success messages, and a nested product
 * selection.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

public interface IMultiTerminalgruppeStatusChangeBean {

    /**
     * Fixed view name constant, which callers and implementations can use as a navigation outcome.
     */
    public static final String VIEW_NAME = "multiTerminalgruppeStatusChange";

    public String init();

    public void saveState(ActionEvent e);

    public void resetState(ActionEvent e);

    public void hideErrorMessage();

    public void hideSuccessMessage();

    public String getErrorMessage();

    public void setErrorMessage(String errorMessage);

    public String getSuccessMessage();

    public void setSuccessMessage(String successMessage);

    public List<SelectItem> getTgStatusActiveList();

    public void setTgStatusActiveList(List<SelectItem> tgStatusActiveList);

    public List<SelectItem> getTgStatusInActiveList();

    public void setTgStatusInActiveList(List<SelectItem> tgStatusInActiveList);

    public IProductSelectionBean getProductSelection();
}
