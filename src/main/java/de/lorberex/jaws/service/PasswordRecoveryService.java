package de.lorberex.jaws.service;

/**
 * Merkt sich die gemailten Codes für vergessene Passwörter.
 */
public interface PasswordRecoveryService {

    void saveRecoveryCode(String code, String username);

    /**
     * @return der Benutzername zum Code oder null, wenn es den Code nicht gibt
     */
    String getUsernameForCode(String code);

    void deleteCode(String code);
}
