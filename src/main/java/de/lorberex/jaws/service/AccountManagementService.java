package de.lorberex.jaws.service;

import de.lorberex.jaws.client.dto.AccountDto;

import java.util.Collection;

/**
 * Verwaltung der Benutzerkonten.
 */
public interface AccountManagementService {

    Collection<AccountDto> allAccountsDto();

    /**
     * @return das Konto oder null, wenn es den Benutzernamen nicht gibt
     */
    AccountDto accountDtoForUsername(String username);

    AccountDto getCurrentUser();

    /**
     * Legt das Konto mit Person und Rollen an; das Passwort steht schon als Hash im DTO.
     */
    void createAccount(AccountDto account);

    /**
     * Übernimmt Person, Rollen, Aktiv-Kennzeichen und, wenn gesetzt, den Passwort-Hash.
     */
    void updateAccount(AccountDto account);

    boolean isUsernameUnique(AccountDto account);

    void deleteAccounForUsernamet(String username);

    /**
     * Setzt ein neues (Initial-)Passwort im Klartext; gespeichert wird sein Hash.
     */
    void setPassword(String username, String passwort);
}
