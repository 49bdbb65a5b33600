/*
 * Backing bean that tracks which enum-keyed dialogs are open, plus one current row shared by all
 * of them. Opening a row dialog sets that row, and hiding any dialog clears it.
 */
package de.zenlevia.pvlight.client.managedbeans.utility;

import de.zenlevia.pvlight.client.spring.BackingBean;

import java.util.HashMap;
import java.util.Map;

@BackingBean
public class DialogBean<T, E extends Enum<?>> implements IRowDialogSupport<T, E> {

    private T currentRow;
    private Map<E, Boolean> visibleStates = new HashMap<E, Boolean>();

    @Override
    public void setCurrentRow(T currentRow) {
        this.currentRow = currentRow;
    }

    @Override
    public T getCurrentRow() {
        return currentRow;
    }

    @Override
    public void setDialogVisible(E dialogId, boolean visible) {
        // Hiding removes the entry, so an unknown dialog and a hidden one both read as not
        // visible; it also resets the current row for every dialog.
        visibleStates.put(dialogId, visible);

        if (!visible) {
            visibleStates.remove(dialogId);
            setCurrentRow(null);
        }
    }

    @Override
    public boolean isDialogVisible(E dialogId) {
        if (visibleStates.containsKey(dialogId)) {
            return visibleStates.get(dialogId);
        }
        return false;
    }

    @Override
    public void showDialog(E dialogId) {
        visibleStates.put(dialogId, true);
    }

    @Override
    public void showRowDialog(E dialogId, T currentRow) {
        setCurrentRow(currentRow);
        showDialog(dialogId);
    }

}
