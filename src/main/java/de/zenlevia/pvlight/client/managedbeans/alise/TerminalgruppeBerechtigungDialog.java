package de.zenlevia.pvlight.client.managedbeans.alise;

/**
 * Dialoge der Berechtigungen einer Terminalgruppen-Produktzuordnung: nur der Löschdialog einer Zeile.
 */
public enum TerminalgruppeBerechtigungDialog {
    ROW_BER_DIALOG_DELETE;
}
