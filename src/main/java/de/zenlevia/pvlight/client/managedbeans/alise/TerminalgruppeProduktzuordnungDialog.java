/*
 * Enum with a single constant that names the row delete dialog.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

public enum TerminalgruppeProduktzuordnungDialog {
	ROW_DIALOG_DELETE;
}
