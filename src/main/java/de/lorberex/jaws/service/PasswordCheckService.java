package de.lorberex.jaws.service;

/**
 * Prüft Passwörter gegen die Regeln aus den Konfigurationsparametern.
 */
public interface PasswordCheckService {

    /**
     * Liest die Regeln neu.
     */
    void initialize();

    /**
     * Die Regeln als Text für den Tooltip.
     */
    String getTooltip();

    boolean isValid(String passwort);

    /**
     * Die verletzten Regeln der letzten Prüfung.
     */
    String getValidationDetails();
}
