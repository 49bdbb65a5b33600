/*
 * Controls the visibility of dialogs identified by constants of an enum type.
 */
package de.zenlevia.pvlight.client.managedbeans.utility;

public interface IDialogSupport<E extends Enum<?>> {

    void setDialogVisible(E dialogId, boolean visible);

    boolean isDialogVisible(E dialogId);

    void showDialog(E dialogId);

}
