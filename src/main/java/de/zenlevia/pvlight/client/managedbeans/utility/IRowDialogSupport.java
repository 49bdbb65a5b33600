/*
 * Adds a current table row that a dialog is opened for.
 */
package de.zenlevia.pvlight.client.managedbeans.utility;

public interface IRowDialogSupport<T, E extends Enum<?>> extends IDialogSupport<E> {

    void setCurrentRow(T currentRow);

    T getCurrentRow();

    void showRowDialog(E dialogId, T currentRow);

}
