/*
 * Maps Account entities to AccountDto with Dozer and writes DTO changes back to accounts. Create
 * and update share uebernehmen, which copies the username, active flag, optional password hash,
 * person fields and the roles looked up by id. Create starts from a fresh Person and marks the
 * password as initial, while update edits the loaded account in place. Deletion first detaches the
 * account's acknowledgements and then removes the account.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.client.SecurityUtil;
import de.lorberex.jaws.client.dto.AccountDto;
import de.lorberex.jaws.client.dto.RolleDto;
import de.lorberex.jaws.dao.AccountDao;
import de.lorberex.jaws.dao.RolleDao;
import de.lorberex.jaws.model.benutzerverwaltung.Account;
import de.lorberex.jaws.model.benutzerverwaltung.Person;
import de.lorberex.jaws.model.benutzerverwaltung.Rolle;
import de.lorberex.jaws.service.AccountManagementService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class AccountManagementServiceImpl implements AccountManagementService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AccountManagementServiceImpl.class);

    @Autowired
    private AccountDao accountDao;

    @Autowired
    private RolleDao rolleDao;

    @Autowired
    private DozerBeanMapper mapper;

    @Override
    public Collection<AccountDto> allAccountsDto() {
        List<AccountDto> dtos = new ArrayList<>();
        for (Account account : accountDao.findAll()) {
            dtos.add(mapper.map(account, AccountDto.class));
        }
        return dtos;
    }

    @Override
    public AccountDto accountDtoForUsername(String username) {
        Account account = accountDao.findAccountByUsername(username);
        // Returns null for an unknown username instead of throwing, so getCurrentUser also returns
        // null when the signed-in name has no account.
        return account == null ? null : mapper.map(account, AccountDto.class);
    }

    @Override
    public AccountDto getCurrentUser() {
        return accountDtoForUsername(SecurityUtil.currentUsername());
    }

    @Override
    public void createAccount(AccountDto dto) {
        Account account = new Account();
        // The Person is created first because uebernehmen writes the person fields into
        // account.getPerson().
        account.setPerson(new Person());
        account.setInitialPasswort(true);
        uebernehmen(dto, account);
        accountDao.persist(account);
        LOGGER.info("Benutzer {} angelegt", dto.getUsername());
    }

    @Override
    public void updateAccount(AccountDto dto) {
        Account account = accountDao.findById(dto.getId());
        uebernehmen(dto, account);
        LOGGER.info("Benutzer {} geändert", dto.getUsername());
    }

    private void uebernehmen(AccountDto dto, Account account) {
        account.setUsername(dto.getUsername());
        account.setAktiv(dto.isAktiv());
        // A null password keeps the stored hash, so an update without a new password leaves the
        // login unchanged; the DTO value is stored as given, already hashed.
        if (dto.getPasswort() != null) {
            account.setPasswort(dto.getPasswort());
        }
        Person person = account.getPerson();
        person.setGeschlecht(dto.getPerson().getGeschlecht());
        person.setVorname(dto.getPerson().getVorname());
        person.setNachname(dto.getPerson().getNachname());
        person.setEmail(dto.getPerson().getEmail());
        // The roles are replaced as a whole: an empty role list in the DTO removes every role, and
        // each listed id is resolved with rolleDao.findById.
        List<Rolle> rollen = new ArrayList<>();
        for (RolleDto rolle : dto.getRollen()) {
            rollen.add(rolleDao.findById(rolle.getId()));
        }
        account.setRollen(rollen);
    }

    @Override
    public boolean isUsernameUnique(AccountDto dto) {
        Account account = accountDao.findAccountByUsername(dto.getUsername());
        // The name counts as unique when no account has it or when the match is the same account.
        // Example: saving id 7 under its own name finds id 7 and returns true, while a new DTO
        // with a null id that finds id 7 returns false.
        return account == null || account.getId().equals(dto.getId());
    }

    @Override
    public void deleteAccounForUsernamet(String username) {
        Account account = accountDao.findAccountByUsername(username);
        // Quittungen bleiben, ohne Verweis auf den gelöschten Benutzer.
        accountDao.getEm().createQuery("update Quittung q set q.account = null where q.account = :account")
                .setParameter("account", account).executeUpdate();
        // The bulk update above has to run first; otherwise acknowledgement rows would still
        // reference the account being removed.
        accountDao.remove(account);
        LOGGER.info("Benutzer {} gelöscht", username);
    }

    @Override
    public void setPassword(String username, String passwort) {
        Account account = accountDao.findAccountByUsername(username);
        // Unlike the create and update paths, this method hashes the plain password itself and
        // marks the password as initial again.
        account.setPasswort(SecurityUtil.hashPasswort(passwort));
        account.setInitialPasswort(true);
    }
}
